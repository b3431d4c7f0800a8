package app.home;

import android.view.View;

import kotlin.collections.CollectionsKt;
import music.model.SongInfo;
import music.player.MusicManager;

public final class TopBarClickListener implements View.OnClickListener {

    public final CategoryFragment fragment;

    public TopBarClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pauses the page's current sound while it plays, otherwise plays it again. Nothing happens
     * before the storage permissions are granted or a sound was set.
     */
    @Override
    public final void onClick(View v) {
        SongInfo song = CategoryFragment.getCurrentSong(fragment);
        if (song == null || !CategoryFragment.isPermissionGranted(fragment)) {
            return;
        }
        if (MusicManager.Holder.INSTANCE.isCurrentSong(song.id)) {
            MusicManager.Holder.INSTANCE.pause();
        } else {
            MusicManager.Holder.INSTANCE.play(CollectionsKt.arrayListOf(song), 0);
            MusicManager.Holder.INSTANCE.setMode(1);
        }
    }
}
