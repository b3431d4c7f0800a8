/*
 * A callback that SongRepository.addSong invokes with the added song once the updated list is
 * committed.
 */
package app.core;

import music.model.SongInfo;

public interface SongAddedListener {
    void onSongAdded(SongInfo songInfo);
}
