/*
 * Reads the saved songs from SongRepository on whichever thread runs this task. It then posts an
 * UpdateSongListRunnable to the UI thread to fill the profile list.
 */
package app.home;

import android.app.Activity;

import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

import java.util.List;

import app.core.SongRepository;

/**
 * 加载数据
 */
public final class LoadSongListRunnable implements Runnable {

    public final HomeProfileFragment fragment;

    public LoadSongListRunnable(HomeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        List songs = SongRepository.getSongs();
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so the loaded list is dropped and the list is not
        // updated.
        if (activity != null) {
            activity.runOnUiThread(new UpdateSongListRunnable(this, songs));
        }
    }

}
