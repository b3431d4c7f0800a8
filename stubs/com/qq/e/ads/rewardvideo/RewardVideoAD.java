// Stand-in for the GDT (Tencent) ad SDK's RewardVideoAD (SDK not available here). The stand-in
// SDK has no ads: loadAD() always ends in the listener's onError (code 5004, no ad), posted on the
// main thread, so no video is ever loaded, shown or rewarded.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    /** The SDK's "no ad" error code. */
    private static final int NO_AD = 5004;

    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = new AdError(NO_AD, "no ad for placement " + posId + " (stand-in SDK)");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    /** Nothing happens: no ad is ever loaded. */
    public void showAD() {
    }

    /** Whether the loaded ad was shown; never, since none is loaded. */
    public boolean hasShown() {
        return false;
    }

    /** The loaded ad's expiry on the elapsedRealtime clock; 0, since none is loaded. */
    public long getExpireTimestamp() {
        return 0L;
    }
}
