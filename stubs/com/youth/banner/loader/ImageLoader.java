// Stand-in for the youth Banner library's ImageLoader (library not available here).
// Banner creates one ImageView per image and hands it, with the image's path, to displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
