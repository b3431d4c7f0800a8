package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jiujiu.whitenoise.R;

/**
 * Skips loading if there is no context, if the Activity is finishing or destroyed, or if request.f
 * is empty.
 */
public class ImageRequestLoader implements d.j.a.f.a.e_2 {
    @Override
    public void a(d.j.a.f.a.g_2 request) {
        Context context = request.a;
        if (context == null) {
            context = null;
        }
        boolean can = true;
        if (context != null) {
            if (context instanceof Activity) {
                can = !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
            }
        } else {
            can = false;
        }
        if (!can) {
            return ;
        }
        if (TextUtils.isEmpty(request.f)) {
            return;
        }
        // When request.b is 0, R.drawable.default_art is used instead.
        d.c.a.h.f_2 options = (new d.c.a.h.f_2())
                .a(request.b == 0 ? R.drawable.default_art : request.b)
                .a(d.c.a.d.b.r.c);

        d.c.a.m requestManager = d.c.a.c_2.d(context);
        requestManager.a(options);
        d.c.a.k requestBuilder = requestManager.b();
        requestBuilder.F = request.f;
        requestBuilder.L = true;
        // The target is sized from request.c and request.d and reports back through request.
        BitmapTarget bitmapTarget = new BitmapTarget(this, request.c, request.d, request);
        requestBuilder.a(bitmapTarget);
    }
}
