// Stand-in for the music-player library's player-event listener (not available here).
// MusicManager calls every method on the main thread.
package music.player;

import music.model.SongInfo;

public interface MusicPlayListener {
    void onError(int code, String message);

    void onSongPrepared(SongInfo songInfo);

    void onSongSet(SongInfo songInfo);

    void onPlayStart();

    void onPlayPaused();

    void onPlayStop();

    void onPlayEnd();
}
