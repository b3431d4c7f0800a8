/*
 * Lets the banner widget draw each slide through Glide: the path object is handed to Glide as the
 * image source and loaded as a Drawable into the slide's view.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图加载库
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        //Glide 加载图片简单用法
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
        requestBuilder.load(path);
        // The view must be an ImageView; any other View type fails this cast.
        requestBuilder.into((ImageView) imageView);
    }

}
