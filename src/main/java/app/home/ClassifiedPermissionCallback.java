/*
 * Handles a failed permission request for ClassifiedFragment: it runs the given action, toasts a
 * failure message, and when AndPermission reports a permission as permanently denied and the
 * fragment still has an activity, it shows the fragment's rationale dialog.
 */
package app.home;

import android.support.v4.app.FragmentActivity;

import app.core.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.melvotor.nurseryrhymes.home.ClassifiedFragment;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ClassifiedPermissionCallback implements Action<List<String>> {

    public final ClassifiedFragment fragment;
    public final Function0 action;

    public ClassifiedPermissionCallback(ClassifiedFragment fragment, Function0 action) {
        this.fragment = fragment;
        this.action = action;
    }

    /**
     * The action runs and the failure message shows before any rationale.
     */
    @Override
    public void onAction(List<String> it) {
        action.invoke();
        ToastUtils.showToast(fragment.getActivity(), "权限请求失败");
        if (AndPermission.hasAlwaysDeniedPermission(fragment, it)) {
            FragmentActivity activity = fragment.getActivity();
            // getActivity returns null once the fragment is detached, and the dialog is skipped in
            // that case.
            if (activity != null) {
                ClassifiedFragment.showPermissionRationaleFor(fragment, activity, it);
            }
        }
    }
}
