// Stand-in for the music-player library's bitmap callback (not available here).
package music.player;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
