/*
 * When invoked, shows a short 下载失败 toast on the host's fragment through FragmentToast, the same
 * message SongDownloadCallback shows for a failed download, and returns Unit.
 */
package app.home;

import android.widget.Toast;

import common.toast.FragmentToast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 下载失败
 */
public final class DownloadFailedAction2 extends Lambda implements Function0 {

    public final DownloadHost host;

    public DownloadFailedAction2(DownloadHost host) {
        super(0);
        this.host = host;
    }

    @Override
    public final Object invoke() {
        FragmentToast.show(host.fragment, "下载失败", Toast.LENGTH_SHORT);
        return Unit.INSTANCE;
    }
}
