/*
 * Grant action for a tap in the recommend list. If the player already holds the tapped song it
 * pauses. Otherwise it queues that song alone at index 0, sets mode 1, and toasts on the recommend
 * fragment.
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

public final class PlayMusicPermissionAction extends Lambda implements Function0 {

    public final PlayItemClickListener owner;
    public final Object songInfo;

    public PlayMusicPermissionAction(PlayItemClickListener owner, Object songInfo) {
        super(0);
        this.owner = owner;
        this.songInfo = songInfo;
    }

    @Override
    public Object invoke() {
        // The cast relies on PlayItemClickListener creating this action only after its instanceof
        // SongInfo check.
        if (MusicManager.Holder.INSTANCE.isCurrentSong(((SongInfo) songInfo).id)) {
            MusicManager.Holder.INSTANCE.pause();
        } else {
            // While the player reports state 3 no toast is shown, but play and setMode still run.
            if (MusicManager.Holder.INSTANCE.getState() != 3) {
                FragmentToast.show(owner.host, "开始播放", Toast.LENGTH_SHORT);
            }
            MusicManager.Holder.INSTANCE.play(CollectionsKt.arrayListOf((SongInfo) songInfo),
                    0);
            MusicManager.Holder.INSTANCE.setMode(1);
        }
        return Unit.INSTANCE;
    }
}
