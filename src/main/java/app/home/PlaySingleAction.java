/*
 * Plays one song every time: the queue becomes a one-item list at index 0 and mode 1 is set.
 * Unlike the tap actions, it does not pause when the song is already current. The 开始播放 toast goes
 * through the PlayHost context unless the player state is 3.
 */
package app.home;

import android.widget.Toast;

import common.toast.FragmentToast;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import music.model.SongInfo;
import music.player.MusicManager;

/**
 * 单曲播放
 */
public final class PlaySingleAction extends Lambda implements Function0 {

    public final PlayHost owner;
    public final SongInfo songInfo;

    public PlaySingleAction(PlayHost owner, SongInfo songInfo) {
        super(0);
        this.owner = owner;
        this.songInfo = songInfo;
    }

    @Override
    public Object invoke() {
        if (MusicManager.Holder.INSTANCE.getState() != 3) {
            FragmentToast.show(owner.context, "开始播放", Toast.LENGTH_SHORT);
        }
        MusicManager.Holder.INSTANCE.play(
                CollectionsKt.arrayListOf(songInfo),
                0);
        MusicManager.Holder.INSTANCE.setMode(1);
        return Unit.INSTANCE;
    }
}
