/*
 * ProfileMusicListener.onPlayEnd posts this UI task. It sets playFlag to 0 on every saved song
 * from SongRepository and redraws the profile list. A null song list skips the loop, but the
 * adapter is still notified.
 */
package app.home;

import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

import java.util.List;

import app.core.SongRepository;
import music.model.SongInfo;

/**
 * 重置正在播放状态
 */
public final class ResetPlayingRunnable implements Runnable {

    public final ProfileMusicListener owner;

    public ResetPlayingRunnable(ProfileMusicListener owner) {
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
