/*
 * Drives the progress dialog and toasts for one song download. Start and percent events update the
 * dialog text; completion stores the song in SongRepository, closes the dialog and reports
 * success; failure closes the dialog and reports failure.
 */
package app.home;

import android.widget.Toast;

import app.core.ActivityHolder;
import app.core.SongRepository;
import common.toast.FragmentToast;
import dialog.ProgressDialog;

/**
 * 下载音乐回调
 */
public final class SongDownloadCallback extends ActivityHolder.DownloadAdapter {

    public final DownloadSongAction action;
    public final ProgressDialog progressDialog;

    public SongDownloadCallback(DownloadSongAction action, ProgressDialog progressDialog) {
        this.action = action;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onPercentChanged(int percent) {
        // 下载进度
        if (progressDialog != null) {
            // For example, percent 42 gives the text 正在下载：42%.
            progressDialog.update(percent, "正在下载：" + percent + "%", false);
        }
    }

    @Override
    public void onStarted() {
        // 下载开始
        if (progressDialog != null) {
            progressDialog.update(0, "正在下载：0%", false);
        }
    }

    @Override
    public void onCompleted() {
        // 下载完成
        SongRepository.addSong(action.songInfo);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        FragmentToast.show(action.host.fragment, "下载成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailed() {
        // 下载失败
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        FragmentToast.show(action.host.fragment, "下载失败", Toast.LENGTH_SHORT);
    }
}
