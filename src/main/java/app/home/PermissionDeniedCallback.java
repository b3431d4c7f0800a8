package app.home;

import android.support.v4.app.FragmentActivity;

import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

import java.util.List;

import app.core.ToastUtils;
import kotlin.jvm.functions.Function0;
import permission.PermissionUtils;
import permission.ResultCallback;

public final class PermissionDeniedCallback<T> implements ResultCallback {

    public final HomeProfileFragment fragment;
    public final Function0 callback;

    public PermissionDeniedCallback(HomeProfileFragment fragment, Function0 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Runs the failure action and a toast first. The rationale dialog follows only if
     * shouldShowRationale agrees and an activity is attached.
     */
    @Override
    public void onResult(Object o) {
        @SuppressWarnings("unchecked")
        List<String> permissions = (List<String>) o;
        callback.invoke();
        ToastUtils.showToast(fragment.getActivity(), "权限请求失败");
        if (PermissionUtils.shouldShowRationale(fragment, permissions)) {
            FragmentActivity it = fragment.getActivity();
            if (it != null) {
                HomeProfileFragment.showPermissionDialog(fragment, it, permissions);
            }
        }
    }
}
