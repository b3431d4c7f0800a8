package common.toast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Toast helper for fragments.
 */
public final class FragmentToast {
    /**
     * Shows text as a toast for duration. Does nothing while the fragment has no activity.
     */
    public static void show(Fragment fragment, CharSequence text, int duration) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Toast.makeText(activity, text, duration).show();
        }
    }

    private FragmentToast() {
    }
}
