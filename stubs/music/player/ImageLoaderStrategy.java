// Stand-in for the music-player library's image-loader plug-in interface (not available here).
// The app hands its implementation to MusicManager.init; the player loads song covers through it.
package music.player;

public interface ImageLoaderStrategy {
    void loadImage(ImageLoaderOptions options);
}
