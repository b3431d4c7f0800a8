/*
 * Acts only in onSongSet; every other callback is empty, so errors and play-state changes do
 * nothing on the main screen.
 */
package modules.app.main;

import com.melvotor.nurseryrhymes.MainActivity;

import music.model.SongInfo;
import music.player.MusicPlayListener;

/**
 * Player listener of the main screen: switching to a locked song offers the reward ad.
 */
public final class MusicStateListener implements MusicPlayListener {

    public final MainActivity activity;

    public MusicStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSongPrepared(SongInfo song) {
    }

    @Override
    public void onSongSet(SongInfo song) {
        // Any unlocked value other than 1, such as 0, counts as locked and calls tryShowAd with
        // false; a null song is ignored.
        if (song != null && song.unlocked != 1) {
            activity.tryShowAd(song, false);
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayPaused() {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onPlayEnd() {
    }
}
