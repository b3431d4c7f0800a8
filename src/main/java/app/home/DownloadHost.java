/*
 * A long-press handler for the tag page's song list. It reads the song from the pressed row's view
 * tag rather than from the adapter position. It then asks the fragment's
 * requestDownloadPermissions for WRITE_EXTERNAL_STORAGE, passing a DownloadSongAction bound to
 * that song and a DownloadFailedAction2.
 */
package app.home;

import android.Manifest;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotor.nurseryrhymes.home.ClassifiedFragment;

import music.model.SongInfo;

/**
 * Downloads a tag-page song after the storage permission check.
 */
public final class DownloadHost implements BaseQuickAdapter.OnItemLongClickListener {

    public final ClassifiedFragment fragment;

    public DownloadHost(ClassifiedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View v, int position) {
        Object songInfo = v.getTag();
        // Rows whose tag is not a SongInfo, including untagged rows, start no permission request.
        if (songInfo instanceof SongInfo) {
            fragment.requestDownloadPermissions(
                    new DownloadSongAction(this, (SongInfo) songInfo),
                    new DownloadFailedAction2(this),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Always consumes the long click, even when nothing was started.
        return true;
    }
}
