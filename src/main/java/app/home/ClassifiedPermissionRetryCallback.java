package app.home;

import android.support.v4.app.FragmentActivity;

import app.core.ToastUtils;
import com.melvotor.nurseryrhymes.home.ClassifiedFragment;

import java.util.List;

public final class ClassifiedPermissionRetryCallback<T> implements d.r.a.a_2 {

    public final ClassifiedFragment fragment;
    public final f.b.a.a_2 action;

    public ClassifiedPermissionRetryCallback(ClassifiedFragment fragment, f.b.a.a_2 action) {
        this.fragment = fragment;
        this.action = action;
    }

    /**
     * The argument must be a List of permission names or the cast throws. The action runs and the
     * failure message shows before any rationale.
     */
    @Override
    public void a(Object obj) {
        List<String> it = (List<String>) obj;
        this.action.a();
        ToastUtils.showToast(this.fragment.getActivity(), "权限请求失败");
        if (d.r.a.b_2.a(this.fragment, it)) {
            FragmentActivity activity = this.fragment.getActivity();
            // The rationale dialog is shown only while the fragment is still attached.
            if (activity != null) {
                ClassifiedFragment.showPermissionRationaleFor(this.fragment, activity, it);
            }
        }
    }
}
