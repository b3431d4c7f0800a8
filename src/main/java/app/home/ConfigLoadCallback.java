/*
 * Reacts to the config load that LoadConfigAction starts: on success it passes the model to the
 * base class and builds the recommend list on a new thread; on failure it shows the no-data view.
 */
package app.home;

import app.config.AppInitializer;
import com.melvotor.nurseryrhymes.model.BearConfigModel;

/**
 * 配置项加载完成
 */
public final class ConfigLoadCallback extends AppInitializer.ConfigCallback {

    public final LoadConfigAction action;

    public ConfigLoadCallback(LoadConfigAction action) {
        this.action = action;
    }

    @Override
    public final void onConfigLoaded(BearConfigModel bearConfigModel) {
        super.onConfigLoaded(bearConfigModel);
        // A plain Thread runs RecommendLoadTask, and that task posts its result back with
        // runOnUiThread.
        new Thread(new RecommendLoadTask(this)).start();
    }

    @Override
    public final void onLoadStateChanged(boolean success) {
        // A failed load sets the no-data view as the adapter's empty view.
        if (!success) {
            // 拿到的数据为空的话
            RecommendFragment.getAdapter(action.fragment).setEmptyView(RecommendFragment.getNotDataView(action.fragment));
        }
    }
}
