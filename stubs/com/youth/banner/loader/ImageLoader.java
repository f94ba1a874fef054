// Stand-in for the youth Banner's image loader base (com.youth.banner.loader, not served): the
// banner asks it for each page's ImageView and then to show the page's item in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
