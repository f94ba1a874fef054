// Stand-in for the data-binding adapters' ViewBindingAdapter (com.android.databinding:adapters).
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }
}
