/*
 * Runs the wrapped action once AndPermission grants the song request; the list of granted
 * permissions is not used.
 */
package app.home;

import com.yanzhenjie.permission.Action;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SongReloadCallback implements Action<List<String>> {

    public final Function0 action;

    public SongReloadCallback(Function0 action) {
        this.action = action;
    }

    @Override
    public void onAction(List<String> permissions) {
        action.invoke();
    }
}
