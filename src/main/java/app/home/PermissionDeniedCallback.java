/*
 * AndPermission refusal action for the profile fragment. The failure lambda runs first, then a
 * 权限请求失败 toast appears. When the library reports a permission as always denied, the fragment's
 * permission dialog is shown so the user can act on it.
 */
package app.home;

import android.support.v4.app.FragmentActivity;

import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

import java.util.List;

import app.core.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import kotlin.jvm.functions.Function0;

public final class PermissionDeniedCallback implements Action<List<String>> {

    public final HomeProfileFragment fragment;
    public final Function0 callback;

    public PermissionDeniedCallback(HomeProfileFragment fragment, Function0 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Runs the failure action and a toast first. The rationale dialog follows only if
     * hasAlwaysDeniedPermission agrees and an activity is attached.
     */
    @Override
    public void onAction(List<String> permissions) {
        // The failure lambda runs before the fragment's attachment is checked, so it fires even
        // when no dialog can follow.
        callback.invoke();
        ToastUtils.showToast(fragment.getActivity(), "权限请求失败");
        if (AndPermission.hasAlwaysDeniedPermission(fragment, permissions)) {
            FragmentActivity it = fragment.getActivity();
            if (it != null) {
                // The refused permission list is passed through unchanged to the dialog helper.
                HomeProfileFragment.showPermissionDialog(fragment, it, permissions);
            }
        }
    }
}
