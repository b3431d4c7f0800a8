package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import org.jetbrains.annotations.Nullable;

public final class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setText(msg);
            toast.show();
        }
        AppUtils.logDebug("TToast", "toast msg: " + msg);
    }

    @Nullable
    @SuppressLint("ShowToast")
    public static Toast getToast(Context context) {
        if (context == null) {
            return toast;
        }
        if (toast == null) {
            synchronized (ToastUtils.class) {
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return toast;
    }

    private ToastUtils() {
    }

    @Nullable
    public static Toast toast;
}
