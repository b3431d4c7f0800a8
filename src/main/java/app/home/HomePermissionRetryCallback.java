/*
 * Retry path for a denied RecommendFragment request: the action runs, a failure toast shows, then
 * the rationale dialog if AndPermission reports a permanent denial.
 */
package app.home;

import android.support.v4.app.FragmentActivity;

import app.core.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class HomePermissionRetryCallback implements Action<List<String>> {

    public final RecommendFragment fragment;
    public final Function0 action;

    public HomePermissionRetryCallback(RecommendFragment fragment, Function0 action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onAction(List<String> it) {
        action.invoke();
        ToastUtils.showToast(fragment.getActivity(), "权限请求失败");
        if (AndPermission.hasAlwaysDeniedPermission(fragment, it)) {
            FragmentActivity activity = fragment.getActivity();
            // Without an attached activity there is nothing to host the dialog, so it is skipped.
            if (activity != null) {
                RecommendFragment.showPermissionRationaleStatic(fragment, activity, it);
            }
        }
    }
}
