/*
 * When invoked, sets the recommend page's no-data view as its adapter's empty view, the same step
 * ConfigLoadCallback takes when the config load fails.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 显示空视图
 */
public final class ShowEmptyAction extends Lambda implements Function0 {

    public final RecommendFragment fragment;

    public ShowEmptyAction(RecommendFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        RecommendFragment.getAdapter(fragment).setEmptyView(RecommendFragment.getNotDataView(fragment));
        return Unit.INSTANCE;
    }
}
