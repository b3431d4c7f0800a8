package app.core;

import android.app.AlertDialog;
import android.content.Context;

import d.o.a.d.c$s;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PermissionRationale implements d.r.a.e_2 {
    @NotNull
    public final String message;

    /**
     * Shows a non-cancelable dialog with the message followed by the permission names. 授权 passes 0
     * and 拒绝 passes 1, each together with executor.
     */
    public void a(@NotNull Context context, Object permissions, @NotNull d.r.a.f_2 executor) {
        List names = c$s.a(context, (List) permissions);
        (new AlertDialog.Builder(context)).setCancelable(false).setMessage(message + ' ' + names).setPositiveButton("授权", new unnamed.RationaleClickListener(0, executor)).setNegativeButton("拒绝", new unnamed.RationaleClickListener(1, executor)).show();
    }

    public PermissionRationale(@NotNull String message) {
        this.message = message;
    }
}
