package app.home;

import java.util.List;

import kotlin.jvm.functions.Function0;
import permission.ResultCallback;

public final class PermissionGrantedCallback<T> implements ResultCallback {

    public final Function0 callback;

    public PermissionGrantedCallback(Function0 callback) {
        this.callback = callback;
    }

    /**
     * Ignores the granted permission list and just runs the stored action.
     */
    @Override
    public void onResult(Object o) {
        @SuppressWarnings("unchecked")
        List<String> permissions = (List<String>) o;
        callback.invoke();
    }
}
