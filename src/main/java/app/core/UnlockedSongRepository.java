/*
 * Tracks songs unlocked by a reward ad in a static SongListModel stored as JSON under
 * "unlock_songs". It shares the "song" SharedPreferences file with SongRepository but uses a
 * different key. The static block loads the stored list once. unlockSong marks the song, appends
 * it, rewrites the whole JSON and notifies SongUnlockListeners only after a successful commit.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvotor.nurseryrhymes.App;
import com.melvotor.nurseryrhymes.model.SongListModel;

import music.model.SongInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 已解锁歌曲
 */
public final class UnlockedSongRepository {
    @NotNull
    public static SongListModel unlockedSongs;
    public static final SharedPreferences preferences;
    /**
     * Duplicates are rejected by equals in addUnlockListener. Listeners are held strongly until
     * removed.
     */
    @NotNull
    public static final ArrayList<SongUnlockListener> unlockListeners;

    public static List<SongInfo> getUnlockedSongs() {
        return unlockedSongs.getList();
    }

    public static void removeUnlockListener(@Nullable SongUnlockListener listener) {
        if (listener != null) {
            unlockListeners.remove(listener);
        }
    }

    public static void addUnlockListener(@Nullable SongUnlockListener listener) {
        if (listener != null && !unlockListeners.contains(listener)) {
            unlockListeners.add(listener);
        }
    }

    /**
     * Sets unlocked to 1, appends the song and rewrites the whole list under "unlock_songs".
     * Duplicates are not checked here. RewardAdListener calls this only when unlocked was 0.
     */
    public static void unlockSong(@NotNull SongInfo songInfo) {
        // The flag is set before serializing, so the saved entry carries unlocked 1.
        songInfo.unlocked = 1;
        List<SongInfo> songs = unlockedSongs.getList();
        if (songs != null) {
            songs.add(songInfo);
        }
        String serSongInfo = AppUtils.gson.toJson(unlockedSongs);
        SharedPreferences.Editor editor = preferences.edit();
        // If the commit fails, the song stays unlocked in memory and in the list, but nothing is
        // saved and no listener is told. Listeners must not change unlockListeners during the
        // callback, because the iterator would throw ConcurrentModificationException.
        boolean result = editor.putString("unlock_songs", serSongInfo).commit();
        if (result) {
            Iterator<SongUnlockListener> iterator = unlockListeners.iterator();

            while (iterator.hasNext()) {
                SongUnlockListener l = iterator.next();
                l.onSongUnlocked(songInfo);
            }
        }

    }

    private UnlockedSongRepository() {
    }

    public static final UnlockedSongRepository instance;

    static {
        instance = new UnlockedSongRepository();
        @SuppressWarnings("unchecked")
        List<SongInfo> list = new ArrayList();
        unlockedSongs = new SongListModel(list);
        // Runs in the static block, so App.Companion.getInstance() must be set before this class
        // is first used.
        SharedPreferences prefsSetting = App.Companion.getInstance().getSharedPreferences("song", Context.MODE_PRIVATE);
        preferences = prefsSetting;
        String serSongs = preferences.getString("unlock_songs", "");
        CharSequence sequence = serSongs;
        boolean isEmpty = sequence == null || sequence.length() == 0;
        if (!isEmpty) {
            SongListModel song_list = AppUtils.gson.fromJson(serSongs, SongListModel.class);
            if (song_list != null) {
            // This local hides the static field of the same name, hence the class-qualified
            // reference below.
            List<SongInfo> unlockedSongs = song_list.getList();
            if (unlockedSongs != null) {
                List<SongInfo> songs = UnlockedSongRepository.unlockedSongs.getList();
                if (songs != null) {
                    songs.addAll(unlockedSongs);
                }
            }
        }

        }

        unlockListeners = new ArrayList();
    }
}
