package app.core;

import music.model.SongInfo;

/**
 * Called by UnlockedSongRepository after an unlock is saved successfully.
 */
public interface SongUnlockListener {
    void onSongUnlocked(SongInfo songInfo);
}
