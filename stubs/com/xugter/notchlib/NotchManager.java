// Stand-in for the xugter notch library's manager (not served; its real names are unknown, so the
// names tell what NewReadActivity uses it for): the instance, set-up, whether a window has a notch, its height.
package com.xugter.notchlib;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

public class NotchManager {
    private static final NotchManager INSTANCE = new NotchManager();

    public static NotchManager getInstance() {
        return INSTANCE;
    }

    /** Set-up before the checks; the display-cutout API needs none. */
    public void init() {
    }

    /** Whether the window's display has a notch (a display cutout, Android 9+). */
    public boolean hasNotch(Window window) {
        return cutout(window) != null;
    }

    /** The notch's height in pixels: the cutout's top inset, 0 without one. */
    public int getNotchHeight(Window window) {
        DisplayCutout cutout = cutout(window);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    private static DisplayCutout cutout(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
