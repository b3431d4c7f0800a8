// Stand-in for the GDT (Tencent) ad SDK's SplashAD (SDK not available here). Like the real
// constructor it starts the fetch at once; the stand-in SDK has no ads, so the listener always
// gets onNoAD (code 5004, no ad), posted on the main thread. Nothing is shown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {
    /** The SDK's "no ad" error code. */
    private static final int NO_AD = 5004;

    public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId,
            final SplashADListener listener, int fetchDelay) {
        final String message = "no ad for placement " + posId + " (stand-in SDK)";
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, message)));
    }

    /** The extras of a loaded ad; null, since no ad is ever loaded. */
    public Map<String, String> getExt() {
        return null;
    }
}
