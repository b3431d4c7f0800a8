/*
 * Grant action for a tap in the profile list that toggles one song. If the player already holds
 * this song it pauses. Otherwise it replaces the queue with a one-item list, starts at index 0 and
 * sets mode 1.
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

public final class PlayMusicAction extends Lambda implements Function0 {

    public final Object songInfo;
    public final ProfilePlayClickListener owner;

    public PlayMusicAction(ProfilePlayClickListener owner, Object songInfo) {
        super(0);
        this.owner = owner;
        this.songInfo = songInfo;
    }

    @Override
    public Object invoke() {
        // Comparing by id means that tapping the song already loaded pauses it instead of
        // restarting it from the beginning.
        if (MusicManager.Holder.INSTANCE.isCurrentSong(((SongInfo) songInfo).id)) {
            MusicManager.Holder.INSTANCE.pause();
        } else {
            // The 开始播放 toast is skipped while the player reports state 3, but playback is still
            // requested.
            if (MusicManager.Holder.INSTANCE.getState() != 3) {
                FragmentToast.show(owner.fragment, "开始播放", Toast.LENGTH_SHORT);
            }
            MusicManager.Holder.INSTANCE.play(CollectionsKt.arrayListOf((SongInfo) songInfo),
                    0);
            MusicManager.Holder.INSTANCE.setMode(1);
        }
        return Unit.INSTANCE;
    }
}
