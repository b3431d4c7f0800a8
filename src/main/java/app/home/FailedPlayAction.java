/*
 * No-argument lambda that shows a short 无法播放 toast through the context field of its PlayHost
 * owner, then returns Unit. It does nothing else.
 */
package app.home;

import android.widget.Toast;

import common.toast.FragmentToast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 失败播放
 */
public final class FailedPlayAction extends Lambda implements Function0 {

    public final PlayHost owner;

    public FailedPlayAction(PlayHost owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        FragmentToast.show(owner.context, "无法播放", Toast.LENGTH_SHORT);
        return Unit.INSTANCE;
    }
}
