/*
 * AndPermission grant action that only runs the stored success lambda. The granted permission list
 * is ignored.
 */
package app.home;

import java.util.List;

import com.yanzhenjie.permission.Action;

import kotlin.jvm.functions.Function0;

public final class PermissionGrantedCallback implements Action<List<String>> {

    public final Function0 callback;

    public PermissionGrantedCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAction(List<String> permissions) {
        callback.invoke();
    }
}
