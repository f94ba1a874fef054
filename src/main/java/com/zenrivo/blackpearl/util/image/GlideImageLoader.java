/*
 * Carries out an ImageRequest with Glide along one of three paths. A request with a
 * DrawableListener loads into a bare target and hands the drawable to the listener. A request
 * marked load-with-callback only preloads into the cache and reports success or failure. Otherwise
 * the image goes into the request's ImageView, with callback reports if a callback is set. Every
 * path starts from the same base request built from URL, placeholder, error image and optional
 * corner rounding.
 */
package com.zenrivo.blackpearl.util.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;
import com.zenrivo.blackpearl.GlideApp;
import com.zenrivo.blackpearl.GlideRequest;
import com.zenrivo.blackpearl.GlideRequests;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void load(final ImageRequest request) {
        // The listener path takes precedence over the callback flags, and it has no failure
        // report: the listener only hears of success.
        if (request.hasListener()) {
            buildRequest(request, GlideApp.with(request.getContext()))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            request.getListener().onReady(resource);
                        }
                    });
        } else if (request.isLoadWithCallback()) {
            // Without a callback, a preload request starts no load at all.
            if (request.getCallback() != null)
                buildRequest(request, GlideApp.with(request.getContext()))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                request.getCallback().onFailure();
                                // Returning false lets Glide go on with its own handling, such as
                                // showing the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                request.getCallback().onSuccess();
                                return false;
                            }
                        }).preload();
        } else {
            if (request.getCallback() != null)
                buildRequest(request, GlideApp.with(request.getContext()))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                request.getCallback().onFailure();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                request.getCallback().onSuccess();
                                return false;
                            }
                        }).into(request.getImageView());
            else
                buildRequest(request, GlideApp.with(request.getContext())).into(request.getImageView());
        }
    }

    private GlideRequest<Drawable> buildRequest(ImageRequest request, GlideRequests requestManager) {
        GlideRequest<Drawable> builder;
        // An empty or null URL loads the placeholder resource itself as the image, not as a
        // placeholder shown while loading.
        if (TextUtils.isEmpty(request.getUrl()))
            builder = requestManager.load(request.getPlaceholderResId());
        else
            builder = requestManager.load(request.getUrl());

        // 0 means no error image was set, since the builder's int field defaults to zero.
        if (request.getErrorResId() != 0)
            builder = builder.error(request.getErrorResId());

        if (request.isCircleCrop())
            return builder.transform(new CircleTransform(request.getContext()));
        else
            return builder;

    }

}
