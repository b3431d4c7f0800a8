/*
 * Shows a dialog that explains a permission request. The dialog text is the message followed by
 * the permissions' readable names. Its 授权 and 拒绝 buttons each give the RequestExecutor to a
 * RationaleClickListener, with the codes 0 and 1 respectively.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PermissionRationale implements Rationale<List<String>> {
    @NotNull
    public final String message;

    public void showRationale(@NotNull Context context, List<String> permissions, @NotNull RequestExecutor executor) {
        // The names list is joined through List.toString, so message "M" with two permissions
        // reads "M [A, B]". Because the dialog is not cancelable, back and outside taps don't
        // close it; only its buttons do.
        List<String> names = Permission.transformText(context, permissions);
        (new AlertDialog.Builder(context)).setCancelable(false).setMessage(message + ' ' + names).setPositiveButton("授权", new unnamed.RationaleClickListener(0, executor)).setNegativeButton("拒绝", new unnamed.RationaleClickListener(1, executor)).show();
    }

    public PermissionRationale(@NotNull String message) {
        this.message = message;
    }
}
