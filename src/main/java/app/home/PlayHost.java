/*
 * Handles item clicks on a tag-page song list by asking the hosting fragment for the phone-state
 * permission, with one action to play the tapped song and another for failure.
 */
package app.home;

import android.Manifest;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotor.nurseryrhymes.home.ClassifiedFragment;

import music.model.SongInfo;

/**
 * Plays a tag-page song after the phone-state permission check.
 */
public final class PlayHost implements BaseQuickAdapter.OnItemClickListener {

    public final ClassifiedFragment context;

    public PlayHost(ClassifiedFragment context) {
        this.context = context;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View v, int position) {
        // The song is read from the clicked row's view tag, not from the adapter's position, so a
        // row whose tag is null or not a SongInfo is ignored.
        Object songInfo = v.getTag();
        if (songInfo instanceof SongInfo) {
            context.requestCallStatePermissions(
                    new PlaySingleAction(this, (SongInfo) songInfo),
                    new FailedPlayAction(this),
                    Manifest.permission.READ_PHONE_STATE);
        }
    }
}
