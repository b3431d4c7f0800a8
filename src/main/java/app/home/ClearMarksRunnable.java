/*
 * RecommendMusicListener posts this task to the UI thread. It sets markState to 0 on every
 * SongInfo row of the recommend adapter, then redraws the whole list once.
 */
package app.home;

import java.util.List;

import app.home.model.MultiItem;
import music.model.SongInfo;

/**
 * 清除播放标记
 */
public final class ClearMarksRunnable implements Runnable {

    public final RecommendMusicListener owner;

    public ClearMarksRunnable(RecommendMusicListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        List items = RecommendFragment.getAdapter(owner.host).getData();
        for (MultiItem it : (List<MultiItem>) items) {
            // Rows whose payload is not a SongInfo keep their state and are only redrawn.
            if (it.data instanceof SongInfo) {
                SongInfo item = (SongInfo) it.data;
                item.markState = 0;
            }
        }
        RecommendFragment.getAdapter(owner.host).notifyDataSetChanged();
    }
}
