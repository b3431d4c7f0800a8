/*
 * No-argument lambda given as the refusal callback for the download's storage-permission request.
 * It shows a short 下载失败 toast on the host fragment and returns Unit.
 */
package app.home;

import android.widget.Toast;

import common.toast.FragmentToast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadFailedAction extends Lambda implements Function0 {

    public final DownloadLongClickListener owner;

    public DownloadFailedAction(DownloadLongClickListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        FragmentToast.show(owner.host, "下载失败", Toast.LENGTH_SHORT);
        return Unit.INSTANCE;
    }
}
