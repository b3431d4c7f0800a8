package app.home;

import android.support.v4.app.FragmentActivity;

import app.core.ToastUtils;

import java.util.List;

public final class HomePermissionCallback<T> implements d.r.a.a_2 {

    public final RecommendFragment fragment;
    public final f.b.a.a_2 action;

    public HomePermissionCallback(RecommendFragment fragment, f.b.a.a_2 action) {
        this.fragment = fragment;
        this.action = action;
    }

    /**
     * The argument must be a List of permission names. The action and failure message come first,
     * then the rationale if needed.
     */
    @Override
    public void a(Object obj) {
        List<String> it = (List<String>) obj;
        action.a();
        ToastUtils.showToast(fragment.getActivity(), "权限请求失败");
        if (d.r.a.b_2.a(fragment, it)) {
            FragmentActivity activity = fragment.getActivity();
            // Skipped when the fragment is no longer attached.
            if (activity != null) {
                RecommendFragment.access$showPermissionRationaleStatic(fragment, activity, it);
            }
        }
    }
}
