// Stand-in for the CSJ ad SDK's TTAdNative (SDK not available here).
package com.bytedance.sdk.openadsdk;

/**
 * Only the splash and reward video loads are declared here, while the SDK's TTAdNative also has
 * loads for other ad kinds.
 */
public interface TTAdNative {
    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
