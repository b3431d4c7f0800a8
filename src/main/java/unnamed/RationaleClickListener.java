package unnamed;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

/** Button handler of the permission rationale dialog: 0 goes on with the request, 1 cancels it. */
public final class RationaleClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final RequestExecutor executor;

    public RationaleClickListener(int mode, RequestExecutor executor) {
        this.mode = mode;
        this.executor = executor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only modes 0 and 1 are handled; any other mode throws a NullPointerException.
        switch (this.mode) {
            default: {
                throw null;
            }
            case 1: {
                this.executor.cancel();
                return;
            }
            case 0: 
        }
        this.executor.execute();
    }
}
