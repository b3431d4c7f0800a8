package app.home;

import android.view.View;

import app.config.AppInitializer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 加载分类配置项
 */
public final class LoadTagConfigAction extends Lambda implements Function0 {

    public final CategoryFragment fragment;
    public final View view;

    public LoadTagConfigAction(CategoryFragment fragment, View view) {
        super(0);
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * Runs once the storage permissions are granted. Each call makes a new callback bound to this
     * fragment.
     */
    @Override
    public final Object invoke() {
        CategoryFragment.setPermissionGranted(fragment, true);
        AppInitializer.loadConfig(new ConfigLoadHost(this));
        return Unit.INSTANCE;
    }
}
