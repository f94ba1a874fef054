/*
 * Read-only description of one image load, built through the nested Builder and handed to a shared
 * ImageLoader. Builder.into fixes the target view, copies the builder fields into a new request
 * and starts loading at once. The loader is created lazily as a GlideImageLoader and held in a
 * static field, so all requests share it.
 */
package com.zenrivo.blackpearl.util.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

//构建 伪图片加载器的统一API
public class ImageRequest {
    private Context context;
    private String url;
    private ImageView imageView;
    private int errorResId;
    private int placeholderResId;
    private static ImageLoader defaultLoader;
    private ImageCallback callback;
    private boolean loadWithCallback;
    private DrawableListener listener;
    private boolean circleCrop;

    public ImageRequest(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.placeholderResId = builder.placeholderResId;
        this.imageView = builder.imageView;
        this.listener = builder.listener;
        this.errorResId = builder.errorResId;
        this.callback = builder.callback;
        this.loadWithCallback = builder.loadWithCallback;
        this.circleCrop = builder.circleCrop;
    }

    private ImageLoader getLoader() {
        // The first request to load creates the GlideImageLoader, and every later request reuses
        // it.
        if (defaultLoader == null) {
            defaultLoader = new GlideImageLoader();
        }
        return defaultLoader;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean hasListener() {
        return listener != null;
    }

    public DrawableListener getListener() {
        return listener;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public ImageCallback getCallback() {
        return callback;
    }

    public boolean isLoadWithCallback() {
        return loadWithCallback;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    private void load() {
        getLoader().load(this);
    }

    /**
     * Reports only whether a load finished or failed, without the image.
     */
    public interface ImageCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Receives the loaded drawable itself instead of having a view filled.
     */
    public interface DrawableListener {
        void onReady(Drawable resource);
    }

    public static class Builder {
        private Context context;
        private String url;
        private int placeholderResId;
        private int errorResId;
        private ImageView imageView;
        private ImageCallback callback;
        private boolean loadWithCallback;
        private DrawableListener listener;
        private boolean circleCrop;

        /**
         * The context is required up front, because the loader takes Glide's request manager from
         * it.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }


        public void into(ImageView imageView) {
            this.imageView = imageView;
            // into is the terminal step: it sets the view last so the request carries it, then
            // loads immediately and returns nothing.
            new ImageRequest(this).load();
        }
    }
}
