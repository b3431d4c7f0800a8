/*
 * Refusal callback for ProfilePlayClickListener's phone-state permission request. It shows a short
 * 无法播放 toast on the profile fragment and returns Unit.
 */
package app.home;

import android.widget.Toast;

import common.toast.FragmentToast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayFailedAction extends Lambda implements Function0 {

    public final ProfilePlayClickListener owner;

    public PlayFailedAction(ProfilePlayClickListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        FragmentToast.show(owner.fragment, "无法播放", Toast.LENGTH_SHORT);
        return Unit.INSTANCE;
    }
}
