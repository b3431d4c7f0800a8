package app.home;

import app.config.AppInitializer;
import com.melvotor.nurseryrhymes.model.BearConfigModel;

/**
 * 分类配置项加载完成
 */
public final class ConfigLoadHost extends AppInitializer.ConfigCallback {

    public final LoadTagConfigAction action;

    public ConfigLoadHost(LoadTagConfigAction action) {
        this.action = action;
    }

    @Override
    public final void onConfigLoaded(BearConfigModel bearConfigModel) {
        super.onConfigLoaded(bearConfigModel);
        // TagDataLoader needs the audio prefix, so a config without it shows the empty view.
        if (bearConfigModel == null) {
            new ShowTagEmptyAction(action.view).invoke();
            return;
        }
        // Parses the assets JSON on a new thread off the caller's thread.
        new Thread(new TagDataLoader(this, bearConfigModel)).start();
    }

    @Override
    public final void onLoadStateChanged(boolean success) {
        // A failed load shows the empty view, which retries on tap.
        if (!success) {
            new ShowTagEmptyAction(action.view).invoke();
        }
    }
}
