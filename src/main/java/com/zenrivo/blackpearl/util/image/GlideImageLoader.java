package com.zenrivo.blackpearl.util.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.c.a_2;
import com.bumptech.glide.c.b.p;
import com.bumptech.glide.f.a.g;
import com.bumptech.glide.f.a.i;
import com.bumptech.glide.f.b.b_2;
import com.bumptech.glide.f.d_2;
import com.zenrivo.blackpearl.GlideProvider;
import com.zenrivo.blackpearl.GlideRequest;
import com.zenrivo.blackpearl.GlideRequests;

/**
 * Glide-backed loader with three exclusive paths; a DrawableListener wins over callbacks, and the
 * callback mode wins over an ImageView load.
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void load(final ImageRequest request) {
        // The drawable goes to the listener through a custom target; no ImageView is filled in
        // this path.
        if (request.hasListener()) {
            buildRequest(request, GlideProvider.getDataBinderMapper(request.getContext()))
                    .into(new g<Drawable>() {
                        @Override
                        public void a(@NonNull Drawable resource, @Nullable b_2<? super Drawable> transition) {
                            request.getListener().onReady(resource);
                        }
                    });
        } else if (request.isLoadWithCallback()) {
            // In callback mode the image is only preloaded and the callback reports the outcome;
            // without a callback nothing is loaded.
            if (request.getCallback() != null)
                buildRequest(request, GlideProvider.getDataBinderMapper(request.getContext()))
                        .listener(new d_2<Drawable>() {
                            @Override
                            public boolean a(@Nullable p e, Object model, i<Drawable> target, boolean isFirstResource) {
                                request.getCallback().onFailure();
                                // Returning false lets Glide carry on with its normal handling
                                // after the callback, such as showing the error drawable.
                                return false;
                            }

                            @Override
                            public boolean a(Drawable resource, Object model, i<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                                request.getCallback().onSuccess();
                                return false;
                            }
                        }).preload();
        } else {
            // Plain loads go into the request's ImageView, with success and failure hooks added
            // only when a callback is set.
            if (request.getCallback() != null)
                buildRequest(request, GlideProvider.getDataBinderMapper(request.getContext()))
                        .listener(new d_2<Drawable>() {
                            @Override
                            public boolean a(@Nullable p e, Object model, i<Drawable> target, boolean isFirstResource) {
                                request.getCallback().onFailure();
                                return false;
                            }

                            @Override
                            public boolean a(Drawable resource, Object model, i<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                                request.getCallback().onSuccess();
                                return false;
                            }
                        }).into(request.getImageView());
            else
                buildRequest(request, GlideProvider.getDataBinderMapper(request.getContext())).into(request.getImageView());
        }
    }

    private GlideRequest<Drawable> buildRequest(ImageRequest request, GlideRequests requestManager) {
        GlideRequest<Drawable> builder;
        // A null or empty url loads the placeholder resource as the image itself.
        if (TextUtils.isEmpty(request.getUrl()))
            builder = requestManager.load(request.getPlaceholderResId());
        else
            builder = requestManager.load(request.getUrl());

        // An error resource of 0 means none is set.
        if (request.getErrorResId() != 0)
            builder = builder.error(request.getErrorResId());

        // Circle crop uses CircleTransform with its default 4 dp corner radius.
        if (request.isCircleCrop())
            return builder.transform(new CircleTransform(request.getContext()));
        else
            return builder;

    }

}
