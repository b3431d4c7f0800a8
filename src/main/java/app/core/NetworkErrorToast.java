/*
 * A shared Runnable that shows a short "网络异常" toast on the held MainActivity. RewardAdListener
 * posts it through runOnUiThread.
 */
package app.core;

import android.widget.Toast;

public final class NetworkErrorToast implements Runnable {
    public final static NetworkErrorToast instance = new NetworkErrorToast();

    @Override
    public final void run() {
        Toast.makeText(ActivityHolder.currentActivity, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
