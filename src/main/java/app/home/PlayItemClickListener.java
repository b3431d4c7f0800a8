/*
 * Tap handler for the recommend list that plays or pauses the tapped song behind a
 * READ_PHONE_STATE permission request. The tapped view's tag supplies the SongInfo.
 * PlayMusicPermissionAction runs on grant and PlayFailedPermissionAction on refusal.
 */
package app.home;

import android.Manifest;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import music.model.SongInfo;

public final class PlayItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final RecommendFragment host;

    public PlayItemClickListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View v, int position) {
        Object songInfo = v.getTag();
        // Taps on views whose tag is not a SongInfo, null included, do nothing.
        if (songInfo instanceof SongInfo) {
            // 判断是否有权限，如果没有权限，那么先获取权限
            RecommendFragment.requestCallPermissionsStatic(host,
                    new PlayMusicPermissionAction(this, songInfo),
                    new PlayFailedPermissionAction(this),
                    Manifest.permission.READ_PHONE_STATE);
        }
    }
}
