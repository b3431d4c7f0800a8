/*
 * A Glide transformation that keeps the left two fifths of an image at full height, copied pixel
 * for pixel into a pooled bitmap; it ignores outWidth and outHeight. Equality, the hash and the
 * disk cache key all come from a fixed ID, so every instance counts as the same transformation for
 * caching.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

import org.jetbrains.annotations.NotNull;

public class RecCropTransformation extends BitmapTransformation {
    @NotNull
    private final String ID = "com.melvotor.nurseryrhymes.base.RecCropTransformation.1";

    @Override
    public Bitmap transform(Context context, BitmapPool pool, @NotNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer math: a source 1000 wide gives 400, and one 7 wide gives 2.
        int width = toTransform.getWidth() * 2 / 5;
        int height = toTransform.getHeight();
        // Falls back to ARGB_8888 when the source reports no config.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(width, height, config);
        // Bitmaps from the pool may come back marked opaque; this marks the result as having
        // alpha, so transparent source pixels are honored.
        bitmap.setHasAlpha(true);
        RectF targetRect = new RectF(0f, 0f, width, height);
        // Source and target rectangles have the same size, so the draw crops without scaling.
        Rect srcRect = new Rect(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(toTransform, srcRect, targetRect, null);
        return bitmap;
    }

    /**
     * Any two instances are equal, which matches the shared hash below; Glide's memory cache
     * therefore treats them as one transformation.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof RecCropTransformation ? true : false;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    /**
     * The disk cache key is the ID encoded with Key.CHARSET. Changing the ID string leaves earlier
     * disk entries unused.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Key.CHARSET));

    }
}
