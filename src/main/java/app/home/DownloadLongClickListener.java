/*
 * Long-press handler for the recommend list that starts a song download behind a
 * WRITE_EXTERNAL_STORAGE permission request. The pressed view's tag supplies the SongInfo.
 * DownloadAction runs on grant and DownloadFailedAction on refusal.
 */
package app.home;

import android.Manifest;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import music.model.SongInfo;

public final class DownloadLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

    public final RecommendFragment host;

    public DownloadLongClickListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View v, int position) {
        Object songInfo = v.getTag();
        if (songInfo instanceof SongInfo) {
            SongInfo song = (SongInfo) songInfo;
            // A song whose locked field equals 1 is skipped silently, while any other value,
            // including 0, goes on to the permission request.
            if (song.locked != 1) {
                RecommendFragment.requestStoragePermissionsStatic(host,
                        new DownloadAction(this, songInfo),
                        new DownloadFailedAction(this),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

        }
        // Returning true consumes the long press in every case, even when the tag was not a song
        // and nothing started.
        return true;
    }

}
