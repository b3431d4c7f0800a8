/*
 * Keeps the user's saved songs in a static in-memory SongListModel. The list is backed by the
 * "saved_songs" JSON string in the "song" SharedPreferences file. The static block loads the
 * stored list once, on first use of the class, through AppUtils.gson. addSong then extends the
 * list, rewrites the whole JSON and, after a successful commit, notifies the registered listeners
 * in the order they were added.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvotor.nurseryrhymes.App;
import com.melvotor.nurseryrhymes.model.SongListModel;

import music.model.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我的歌曲
 */
public final class SongRepository {
    @Nullable
    public static SongListModel songList;
    public static final SharedPreferences preferences;
    @NotNull
    public static final ArrayList<SongAddedListener> listeners;

    public static List<SongInfo> getSongs() {
        return songList.getList();
    }

    public static void removeListener(@Nullable SongAddedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Sets songInfo.url to a path under the files directory named by songInfo.id. Then appends the
     * song and rewrites the whole list under "saved_songs". Duplicates are not checked. The song
     * stays in memory even if the commit fails.
     */
    public static void addSong(@NotNull SongInfo songInfo) {
        File file = App.Companion.getInstance().getFilesDir();
        // With a files directory of /data/x/files and id 42, the url becomes /data/x/files/42.
        songInfo.url = file.getAbsolutePath() + "/" + songInfo.id;
        List<SongInfo> songInfos = songList.getList();
        if (songInfos != null) {
            songInfos.add(songInfo);
        }
        String serSongInfo = AppUtils.gson.toJson(songList);
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes on the calling thread and reports success, so listeners hear only of saved
        // additions.
        boolean result = editor.putString("saved_songs", serSongInfo).commit();
        if (result) {
            // A listener must not add or remove listeners from onSongAdded, because the ArrayList
            // iterator would throw ConcurrentModificationException.
            Iterator<SongAddedListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                SongAddedListener l = iterator.next();
                l.onSongAdded(songInfo);
            }
        }
    }

    public static void addListener(@Nullable SongAddedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private SongRepository() {
    }

    public static final SongRepository instance;

    static {
        instance = new SongRepository();
        @SuppressWarnings("unchecked")
        List<SongInfo> list = new ArrayList();
        songList = new SongListModel(list);
        // App.Companion.getInstance() must be ready before the class is first touched, because
        // this runs in the static block.
        SharedPreferences prefsSetting = App.Companion.getInstance().getSharedPreferences("song", Context.MODE_PRIVATE);
        preferences = prefsSetting;
        String serSongs = preferences.getString("saved_songs", "");
        CharSequence sequence = serSongs;
        // A missing or empty stored string leaves the list empty.
        boolean isEmpty = sequence == null || sequence.length() == 0;
        if (!isEmpty) {
            SongListModel song_list = AppUtils.gson.fromJson(serSongs, SongListModel.class);
            if (song_list != null) {
                List<SongInfo> songsInfo = song_list.getList();
                if (songsInfo != null) {
                    List<SongInfo> songs = songList.getList();
                    if (songs != null) {
                        songs.addAll(songsInfo);
                    }
                }
            }
        }

        listeners = new ArrayList();
    }
}
