package com.zenrivo.iqfun.binding;

import android.widget.ImageView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.util.image.ImageRequestFactory;

/**
 * Binding adapter: loads an image URL into an ImageView, the default cover while there is none.
 */
public class ImageLoader {
    public static void loadImage(ImageView view, String url) {
        ImageRequestFactory.newBuilder(view.getContext())
                .setUrl(url)
                .setPlaceholderResId(R.drawable.bg_default_cover)
                .setErrorResId(R.drawable.bg_default_cover)
                .into(view);
    }
}
