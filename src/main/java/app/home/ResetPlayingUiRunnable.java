/*
 * ProfileMusicListener.onPlayStop posts this UI task. It sets playFlag to 0 on each saved song
 * from SongRepository and then redraws the profile list. A null list skips the loop, but the
 * adapter is notified anyway.
 */
package app.home;

import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

import java.util.List;

import app.core.SongRepository;
import music.model.SongInfo;

/**
 * 重置正在播放状态
 * */
public final class ResetPlayingUiRunnable implements Runnable {

    public final ProfileMusicListener owner;

    public ResetPlayingUiRunnable(ProfileMusicListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        List<SongInfo> songs = SongRepository.getSongs();
        if (songs != null) {
            for (SongInfo song : songs) {
                song.playFlag = 0L;
            }
        }
        HomeProfileFragment.getQuickAdapter(owner.fragment).notifyDataSetChanged();
    }
}
