/*
 * LoadSongListRunnable posts this UI task. For a null or empty list it shows the profile
 * fragment's no-data view. Otherwise it flags the playing song and hands the list to the adapter.
 * Flags are set before setNewData, so the first bind already shows which song is playing.
 */
package app.home;

import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

import java.util.List;
import java.util.Objects;

import music.player.MusicManager;
import music.model.SongInfo;

/**
 * 更新数据
 */
public final class UpdateSongListRunnable implements Runnable {

    public final List songs;
    public final LoadSongListRunnable owner;

    public UpdateSongListRunnable(LoadSongListRunnable owner, List songs) {
        this.owner = owner;
        this.songs = songs;
    }

    @Override
    public final void run() {
        boolean active = songs == null || songs.isEmpty();
        if (active) {
            HomeProfileFragment.getQuickAdapter(owner.fragment)
                    .setEmptyView(HomeProfileFragment.getNotDataView(owner.fragment));
        } else {

            for (Object song : songs) {
                SongInfo songInfo = ((SongInfo) song);
                // A song is playing when its id equals the player's current path. A match sets the
                // fragment's loading flag to true, but the flag is not cleared here when nothing
                // matches.
                if (Objects.equals(songInfo.id, MusicManager.Holder.INSTANCE.getCurrentPath())) {
                    songInfo.playFlag = 1L;
                    HomeProfileFragment.setLoading(owner.fragment, true);
                } else {
                    songInfo.playFlag = 0L;
                }
            }
            HomeProfileFragment.getQuickAdapter(owner.fragment).setNewData(songs);
        }

    }
}
