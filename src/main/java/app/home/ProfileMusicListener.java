/*
 * Player listener for the profile fragment that keeps each saved song's playFlag in step with the
 * player and redraws the list when that changes. The fragment's loading flag records whether a
 * saved song is marked as playing: onPlayStart sets it on a match, and the clearing paths reset
 * it. Flags are written on the calling thread, while all adapter work is posted to the UI thread
 * through the fragment's activity. Error, prepare, set and pause events are ignored.
 */
package app.home;

import android.app.Activity;

import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

import java.util.List;
import java.util.Objects;

import unnamed.ProfileRefreshTask;
import app.core.SongRepository;
import music.player.MusicManager;
import music.player.MusicPlayListener;
import music.model.SongInfo;

public final class ProfileMusicListener implements MusicPlayListener {

    public final HomeProfileFragment fragment;

    public ProfileMusicListener(HomeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSongPrepared(SongInfo info) {

    }

    @Override
    public void onSongSet(SongInfo info) {

    }

    @Override
    public void onPlayStart() {
        List<SongInfo> songs = SongRepository.getSongs();
        boolean found = false;
        if (songs != null) {
            for (SongInfo song : songs) {
                // A song counts as playing when its id equals the player's current path. A null id
                // matches only a null path.
                if (Objects.equals(song.id, MusicManager.Holder.INSTANCE.getCurrentPath())) {
                    // The loop continues after a match, so every other song is set back to 0 in
                    // the same pass.
                    song.playFlag = 1L;
                    found = true;
                } else {
                    song.playFlag = 0L;
                }
            }
        }
        // A match always posts ProfileRefreshTask with 0. Without a match, ProfileRefreshTask with
        // 1 is posted only if a song was flagged before, so repeated starts of unsaved songs post
        // nothing.
        if (found) {
            HomeProfileFragment.setLoading(fragment, true);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ProfileRefreshTask(0, this));
            }
        } else {
            if (HomeProfileFragment.isLoading(fragment)) {
                HomeProfileFragment.setLoading(fragment, false);
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ProfileRefreshTask(1, this));
                }
            }
        }
    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayStop() {
        // The flag check makes stop handling run once: the first call clears the flag, and later
        // calls return early until a new match sets it again.
        if (HomeProfileFragment.isLoading(fragment)) {
            HomeProfileFragment.setLoading(fragment, false);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ResetPlayingUiRunnable(this));
            }
        }
    }

    @Override
    public void onPlayEnd() {
        // onPlayEnd handles the flag the same way as stop, but posts ResetPlayingRunnable.
        if (HomeProfileFragment.isLoading(fragment)) {
            HomeProfileFragment.setLoading(fragment, false);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ResetPlayingRunnable(this));
            }
        }
    }

}
