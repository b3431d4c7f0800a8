/*
 * Tap handler for the profile list of saved songs that routes playback through the fragment's
 * READ_PHONE_STATE permission request. The tapped view's tag must be a SongInfo. PlayMusicAction
 * runs on grant and PlayFailedAction on refusal, and both keep this listener to reach the
 * fragment.
 */
package app.home;

import android.Manifest;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

import music.model.SongInfo;

public final class ProfilePlayClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final HomeProfileFragment fragment;

    public ProfilePlayClickListener(HomeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View v, int position) {
        Object songInfo = v.getTag();
        // Any other tag, including null, is ignored without feedback.
        if (songInfo instanceof SongInfo) {
            // 判断是否有权限，如果没有权限，那么先获取权限
            HomeProfileFragment.requestPermissions(fragment,
                    new PlayMusicAction(this, songInfo),
                    new PlayFailedAction(this),
                    Manifest.permission.READ_PHONE_STATE);
        }
    }
}
