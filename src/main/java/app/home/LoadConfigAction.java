/*
 * Starts the config load when invoked, passing a ConfigLoadCallback that keeps this action, so the
 * callback and RecommendLoadTask reach the fragment through action.fragment.
 */
package app.home;

import app.config.AppInitializer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 加载配置项
 */
public final class LoadConfigAction extends Lambda implements Function0 {

    public final RecommendFragment fragment;

    public LoadConfigAction(RecommendFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // 加载配置项
        AppInitializer.loadConfig(new ConfigLoadCallback(this));
        return Unit.INSTANCE;
    }
}
