/*
 * Refusal callback for PlayItemClickListener's phone-state permission request in the recommend
 * list. It shows a short 无法播放 toast on the recommend fragment and returns Unit.
 */
package app.home;

import android.widget.Toast;

import common.toast.FragmentToast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayFailedPermissionAction extends Lambda implements Function0 {

    public final PlayItemClickListener owner;

    public PlayFailedPermissionAction(PlayItemClickListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        FragmentToast.show(owner.host, "无法播放", Toast.LENGTH_SHORT);
        return Unit.INSTANCE;
    }
}
