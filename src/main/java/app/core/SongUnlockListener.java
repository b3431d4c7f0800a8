package app.core;

import d.j.a.c.d_2;

/**
 * Called by UnlockedSongRepository after an unlock is saved successfully.
 */
public interface SongUnlockListener {
    void onSongUnlocked(d_2 songInfo);
}
