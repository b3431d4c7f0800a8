/*
 * RecommendMusicListener.onPlayStart posts this task to highlight the playing song in the
 * recommend list. It walks every adapter row and sets markState on SongInfo rows by comparing ids
 * with the captured song. It then calls notifyDataSetChanged once so all changed rows redraw
 * together.
 */
package app.home;

import java.util.List;
import java.util.Objects;

import app.home.model.MultiItem;
import music.model.SongInfo;

/**
 * 标记正在播放的歌曲
 */
public final class MarkPlayingRunnable implements Runnable {

    /**
     * This is the song reference captured when playback started. Replacing the fragment's
     * remembered song later does not change what this run compares against.
     */
    public final SongInfo songInfo;
    public final RecommendMusicListener owner;

    public MarkPlayingRunnable(SongInfo songInfo, RecommendMusicListener owner) {
        this.songInfo = songInfo;
        this.owner = owner;
    }

    @Override
    public final void run() {
        List items = RecommendFragment.getAdapter(owner.host).getData();
        for (MultiItem it : (List<MultiItem>) items) {
            if (it.data instanceof SongInfo) {
                SongInfo item = (SongInfo) it.data;
                // Rows matching the playing song's id are marked and the rest unmarked; a null
                // id only matches null ids.
                if (Objects.equals(item.id, songInfo.id)) {
                    item.markState = 1;
                } else {
                    item.markState = 0;
                }
            }
        }
        RecommendFragment.getAdapter(owner.host).notifyDataSetChanged();
    }
}
