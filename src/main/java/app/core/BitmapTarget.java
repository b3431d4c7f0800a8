package app.core;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

/**
 * Hands the loaded bitmap to request's callback, if one is set. w and h go to the superclass.
 */
public class BitmapTarget extends d.c.a.h.a.f_2 {
    @NotNull
    public final d.j.a.f.a.g_2 request;

    @Override
    public void a(Object resource, d.c.a.h.b.b_2 transition) {
        // The cast assumes the resource is a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        d.j.a.f.a.b_2 callback = request.e;
        if (callback != null) {
            callback.a(bitmap);
        }
    }

    public BitmapTarget(ImageRequestLoader loader, int w, int h, @NotNull d.j.a.f.a.g_2 request) {
        super(w, h);
        this.request = request;
    }
}
