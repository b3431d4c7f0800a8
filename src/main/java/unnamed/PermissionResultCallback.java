/*
 * Runs when a permission request completes. It casts the held objects to MainActivity and Bundle
 * and initialises the activity's fragments in both handled modes, so fragment setup happens on
 * either path.
 */
package unnamed;

import android.os.Bundle;

import com.melvotor.nurseryrhymes.MainActivity;

import app.core.ToastUtils;
import com.yanzhenjie.permission.Action;

/**
 * Handles a permission request result. Both modes initialise the main
 * activity's fragments; mode 1 also shows a failure toast.
 */
public final class PermissionResultCallback<T> implements Action {
    /**
     * Only 0 and 1 are handled; any other value throws a NullPointerException when the action
     * runs.
     */
    public final int mode;
    public final Object activity;
    public final Object bundle;

    public PermissionResultCallback(int mode, Object activity, Object bundle) {
        this.mode = mode;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void onAction(Object result) {
        switch (this.mode) {
            default: {
                throw null;
            }
            case 1: {
                // Fragments are set up before the toast, so the screen still loads on this path.
                MainActivity.initFragments((MainActivity)this.activity, (Bundle)((Object)this.bundle));
                ToastUtils.showToast((MainActivity)this.activity, "\u6743\u9650\u8bf7\u6c42\u5931\u8d25");
                return;
            }
            case 0: 
        }
        MainActivity.initFragments((MainActivity)this.activity, (Bundle)((Object)this.bundle));
    }
}
