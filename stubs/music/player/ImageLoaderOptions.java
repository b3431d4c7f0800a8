// Stand-in for the music-player library's image-load request (not available here).
package music.player;

import android.content.Context;

public class ImageLoaderOptions {
    public Context context;
    /** 0 lets the loader pick its own placeholder. */
    public int placeholderResId;
    public int targetWidth;
    public int targetHeight;
    public BitmapCallback bitmapCallback;
    public String url;
}
