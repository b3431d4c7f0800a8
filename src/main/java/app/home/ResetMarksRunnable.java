/*
 * RecommendMusicListener.onPlayEnd posts this UI task. It sets markState to 0 on every SongInfo
 * row of the recommend adapter and redraws the list once. Rows with other payloads are skipped.
 */
package app.home;

import java.util.List;

import app.home.model.MultiItem;
import music.model.SongInfo;

/**
 * 播放结束后清除标记
 */
public final class ResetMarksRunnable implements Runnable {

    public final RecommendMusicListener owner;

    public ResetMarksRunnable(RecommendMusicListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        List items = RecommendFragment.getAdapter(owner.host).getData();
        for (MultiItem it :
                (List<MultiItem>) items) {
            if (it.data instanceof SongInfo) {
                SongInfo item = (SongInfo) it.data;
                item.markState = 0;
            }
        }
        // The whole list is refreshed because the marked row's position is not tracked.
        RecommendFragment.getAdapter(owner.host).notifyDataSetChanged();
    }
}
