/*
 * Gives callers a fresh ImageRequest.Builder for the given context.
 */
package com.zenrivo.blackpearl.util.image;

import android.content.Context;

//统一 伪图片加载器的工厂
public class ImageRequestFactory {

    public static ImageRequest.Builder newBuilder(Context context) {
        return new ImageRequest.Builder(context);
    }
}
