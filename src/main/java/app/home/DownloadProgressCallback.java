/*
 * Download listener that drives the progress dialog built by DownloadAction and reports the
 * outcome as a toast on the recommend fragment. On completion the song is added to SongRepository
 * before the dialog closes. On failure the dialog closes without saving anything.
 */
package app.home;

import android.widget.Toast;

import app.core.ActivityHolder;
import app.core.SongRepository;
import common.toast.FragmentToast;
import dialog.ProgressDialog;
import music.model.SongInfo;

public final class DownloadProgressCallback extends ActivityHolder.DownloadAdapter {

    public final DownloadAction owner;
    public final ProgressDialog callback;

    public DownloadProgressCallback(DownloadAction owner, ProgressDialog callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPercentChanged(int percent) {
        // Each callback null-checks the dialog, so a missing dialog only skips UI updates. A
        // percent of 42 gives the text 正在下载：42%.
        if (callback != null) {
            callback.update(percent, "正在下载：" + percent + "%", false);
        }
    }

    @Override
    public void onStarted() {
        if (callback != null) {
            callback.update(0, "正在下载：0%", false);
        }
    }

    @Override
    public void onCompleted() {
        // owner.songInfo is the Object stored by DownloadAction, and the cast assumes it holds a
        // SongInfo.
        SongRepository.addSong((SongInfo) owner.songInfo);
        if (callback != null) {
            callback.dismiss();
        }
        FragmentToast.show(owner.owner.host, "下载成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailed() {
        if (callback != null) {
            callback.dismiss();
        }
        FragmentToast.show(owner.owner.host, "下载失败", Toast.LENGTH_SHORT);
    }

}
