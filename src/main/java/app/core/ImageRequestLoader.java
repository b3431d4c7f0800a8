package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jiujiu.whitenoise.R;

import music.player.ImageLoaderOptions;
import music.player.ImageLoaderStrategy;

/**
 * Skips loading if there is no context, if the Activity is finishing or destroyed, or if request.url
 * is empty.
 */
public class ImageRequestLoader implements ImageLoaderStrategy {
    @Override
    public void loadImage(ImageLoaderOptions request) {
        Context context = request.context;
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
        if (TextUtils.isEmpty(request.url)) {
            return;
        }
        // When request.placeholderResId is 0, R.drawable.default_art is used instead.
        RequestOptions options = (new RequestOptions())
                .placeholder(request.placeholderResId == 0 ? R.drawable.default_art : request.placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        RequestManager requestManager = Glide.with(context);
        requestManager.applyDefaultRequestOptions(options);
        RequestBuilder requestBuilder = requestManager.asBitmap();
        requestBuilder.load(request.url);
        // The target is sized from request.targetWidth and request.targetHeight and reports back
        // through request.
        BitmapTarget bitmapTarget = new BitmapTarget(this, request.targetWidth, request.targetHeight, request);
        requestBuilder.into(bitmapTarget);
    }
}
