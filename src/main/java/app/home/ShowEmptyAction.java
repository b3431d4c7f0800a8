package app.home;

/**
 * 显示空视图
 */
public final class ShowEmptyAction extends f.b.b.f_2 implements f.b.a.a_2 {

    public final RecommendFragment fragment;

    public ShowEmptyAction(RecommendFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Sets the no-data view as the adapter's empty view.
     */
    @Override
    public final Object a() {
        RecommendFragment.getAdapter(fragment).setEmptyView(RecommendFragment.getNotDataView(fragment));
        return f.f_2.a;
    }
}
