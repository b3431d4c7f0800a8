package app.home;

import android.view.View;

import com.jiujiu.whitenoise.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 显示分类页的空视图
 */
public final class ShowTagEmptyAction extends Lambda implements Function0 {

    public final View view;

    public ShowTagEmptyAction(View view) {
        super(0);
        this.view = view;
    }

    /**
     * Hides the loading view and shows the empty view, which retries on tap.
     */
    @Override
    public final Object invoke() {
        view.findViewById(R.id.loadingView).setVisibility(View.GONE);
        view.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
