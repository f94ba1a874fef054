// Stand-in for the xugter notch library's manager (not served; its real names are unknown, so it
// keeps the names NewReadActivity calls): a() instance, b() set-up, a(window) has a notch, b(window) its height.
package com.xugter.notchlib;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    /** Set-up before the checks; the display-cutout API needs none. */
    public void b() {
    }

    /** Whether the window's display has a notch (a display cutout, Android 9+). */
    public boolean a(Window window) {
        return cutout(window) != null;
    }

    /** The notch's height in pixels: the cutout's top inset, 0 without one. */
    public int b(Window window) {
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
