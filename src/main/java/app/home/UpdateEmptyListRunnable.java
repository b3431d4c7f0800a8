/*
 * UI task for the recommend fragment. When the loaded list is null or empty it shows the adapter's
 * no-data view. Otherwise it replaces the adapter data with the list.
 */
package app.home;

import java.util.List;

/**
 * 更新数据
 */
public final class UpdateEmptyListRunnable implements Runnable {

    public final RecommendLoadTask owner;
    public final List songs;

    public UpdateEmptyListRunnable(RecommendLoadTask owner, List songs) {
        this.owner = owner;
        this.songs = songs;
    }

    @Override
    public final void run() {
        boolean active = songs == null || songs.isEmpty();
        if (active) {
            // The fragment is reached through the loader chain owner.listener.action.fragment.
            // This branch does not call setNewData, so rows already in the adapter stay in place.
            RecommendFragment.getAdapter(owner.listener.action.fragment).setEmptyView(
                    RecommendFragment.getNotDataView(owner.listener.action.fragment));
        } else {
            RecommendFragment.getAdapter(owner.listener.action.fragment).setNewData(
                    songs);
        }

    }
}
