/*
 * Glide transformation that center-crops a bitmap to the target size. It then draws the result
 * onto a pooled ARGB_8888 bitmap with rounded corners, not a full circle. The corner radius is
 * given in dp and converted to pixels with the system display density.
 */
package com.zenrivo.blackpearl.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Rounds the corners of the image.
 */
public class CircleTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private static float radius = 0.0f;

    public CircleTransform(Context context) {
        this(context, 4);
    }

    public CircleTransform(Context context, int dp) {
        super();
        // Converts dp to pixels: at a density of 2.0 the default 4 dp gives a radius of 8 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap image = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);

        return circleCrop(pool, image);
    }

    private static Bitmap circleCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one exists, and otherwise allocates a new
        // one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling paints the shape from the source pixels; the corners outside the rounded
        // rectangle are left undrawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0,source.getWidth(),source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
