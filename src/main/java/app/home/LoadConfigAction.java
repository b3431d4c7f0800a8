package app.home;

import app.config.AppInitializer;

/**
 * 加载配置项
 */
public final class LoadConfigAction extends f.b.b.f_2 implements f.b.a.a_2 {

    public final RecommendFragment fragment;

    public LoadConfigAction(RecommendFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Each call makes a new callback bound to this fragment.
     */
    @Override
    public final Object a() {
        // 加载配置项
        AppInitializer appInitializer = AppInitializer.INSTANCE;
        AppInitializer.loadConfig(new ConfigLoadCallback(this));
        return f.f_2.a;
    }
}
