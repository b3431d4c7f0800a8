/*
 * Player listener for the recommend fragment that keeps the markState highlight on its list in
 * step with playback. It uses three pieces of fragment state: the song remembered by onSongSet,
 * the adapter, and a data-pending flag meaning a row is currently marked. onPlayStart marks the
 * row and sets the flag when the remembered song is current. A start of another song, onPlayStop
 * and onPlayEnd clear the flag and post a UI task that unmarks every row.
 */
package app.home;

import android.app.Activity;

import music.player.MusicManager;
import music.player.MusicPlayListener;
import music.model.SongInfo;

public final class RecommendMusicListener implements MusicPlayListener {

    public final RecommendFragment host;

    public RecommendMusicListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSongPrepared(SongInfo info) {

    }

    @Override
    public void onSongSet(SongInfo info) {
        // Only songs with a null or empty description are remembered. A song with any description
        // text leaves the previously remembered song in place.
        if (info != null && (info.description == null || info
                .description.length() == 0)) {
            RecommendFragment.setSongInfo(host, info);
        }
    }

    @Override
    public void onPlayStart() {
        SongInfo song = RecommendFragment.getSongInfo(host);
        // A null remembered song is treated like a different song, so nothing gets marked until
        // onSongSet has stored one.
        if (song == null
                || !MusicManager.Holder.INSTANCE.isCurrentSong(song.id)) {
            // 如果需要更新
            if (RecommendFragment.isDataPending(host)) {
                RecommendFragment.setDataPending(host, false);
                // Unmarking also needs a remembered song. The flag is cleared either way, so a
                // later stop or end does nothing.
                if (RecommendFragment.getSongInfo(host) != null) {
                    Activity activity = host.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new ClearMarksRunnable(this));
                    }
                }
            }
        } else {
            // 正在播放标记
            Activity activity = host.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new MarkPlayingRunnable(song,
                        this));
            }
            // Setting the flag lets a later stop, end or start of another song know that rows need
            // unmarking.
            RecommendFragment.setDataPending(host, true);
        }
    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayStop() {
        // 清除播放标记
        if (RecommendFragment.isDataPending(host)) {
            RecommendFragment.setDataPending(host, false);
            // These are the same conditions as in onPlayStart. Stop posts RefreshMarksRunnable,
            // which clears every row's mark.
            if (RecommendFragment.getSongInfo(host) != null) {
                Activity activity = host.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new RefreshMarksRunnable(this));
                }
            }
        }
    }

    @Override
    public void onPlayEnd() {
        // 清除播放标记
        if (RecommendFragment.isDataPending(host)) {
            RecommendFragment.setDataPending(host, false);
            // End posts ResetMarksRunnable, which resets the marks in the same way as the stop
            // path.
            if (RecommendFragment.getSongInfo(host) != null) {
                Activity activity = host.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ResetMarksRunnable(this));
                }
            }
        }
    }

}
