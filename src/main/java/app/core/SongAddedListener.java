package app.core;

import d.j.a.c.d_2;

/**
 * Called by SongRepository after a song is added and the commit succeeds.
 */
public interface SongAddedListener {
    void onSongAdded(d_2 songInfo);
}
