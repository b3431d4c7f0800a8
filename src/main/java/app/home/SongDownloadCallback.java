package app.home;

import app.core.ActivityHolder;
import app.core.SongRepository;
import d.l.a.c_2;

/**
 * 下载音乐回调
 */
public final class SongDownloadCallback extends ActivityHolder.DownloadAdapter {

    /**
     * Receives the action so completion can store its songInfo and show messages on its host
     * fragment.
     */
    public final DownloadSongAction action;
    /**
     * May be null; every callback checks it before touching the dialog.
     */
    public final c_2 progressDialog;

    public SongDownloadCallback(DownloadSongAction action, c_2 progressDialog) {
        this.action = action;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onPercentChanged(int percent) {
        // 下载进度
        if (progressDialog != null) {
            // Percent is shown as given, e.g. 42 becomes "正在下载：42%".
            progressDialog.a(percent, "正在下载：" + percent + "%", false);
        }
    }

    @Override
    public void onStarted() {
        // 下载开始
        if (progressDialog != null) {
            progressDialog.a(0, "正在下载：0%", false);
        }
    }

    @Override
    public void onCompleted() {
        // 下载完成
        SongRepository.addSong(action.songInfo);
        if (progressDialog != null) {
            progressDialog.b();
        }
        d.b.a.a.a_2.a(action.host.fragment, "下载成功", 0);
    }

    @Override
    public void onFailed() {
        // 下载失败
        if (progressDialog != null) {
            progressDialog.b();
        }
        d.b.a.a.a_2.a(action.host.fragment, "下载失败", 0);
    }
}
