/*
 * A Glide target sized to the requested width and height. It passes the decoded image as a Bitmap
 * to the callback held on the ImageLoaderOptions request, and does nothing when that callback is
 * null.
 */
package app.core;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import music.player.BitmapCallback;
import music.player.ImageLoaderOptions;

import org.jetbrains.annotations.NotNull;

public class BitmapTarget extends SimpleTarget {
    @NotNull
    public final ImageLoaderOptions request;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast relies on the request being built with asBitmap, as ImageRequestLoader does.
        Bitmap bitmap = (Bitmap) resource;
        BitmapCallback callback = request.bitmapCallback;
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }

    /**
     * The loader argument is not stored; only the size and the request are kept.
     */
    public BitmapTarget(ImageRequestLoader loader, int w, int h, @NotNull ImageLoaderOptions request) {
        super(w, h);
        this.request = request;
    }
}
