// Stand-in implementation of the CSJ ad SDK's ad manager (SDK not available here): its TTAdNative
// answers every load with the listener's onError (code 20001, no ad), posted on the main thread.
// It never delivers a TTSplashAd or TTRewardVideoAd, so no ad is shown and no reward is granted.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class NoAdManager implements TTAdManager {
    /** The SDK's "no ad" error code. */
    static final int NO_AD = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                mainHandler.post(() -> listener.onError(NO_AD, noAdMessage(adSlot)));
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                mainHandler.post(() -> listener.onError(NO_AD, noAdMessage(adSlot)));
            }
        };
    }

    /** Nothing to ask: this stand-in SDK needs no permission. */
    @Override
    public void requestPermissionIfNecessary(Context context) {
    }

    private static String noAdMessage(AdSlot adSlot) {
        return "no ad for code id " + adSlot.getCodeId() + " (stand-in SDK)";
    }
}
