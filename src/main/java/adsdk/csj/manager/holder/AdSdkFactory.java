package adsdk.csj.manager.holder;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the CSJ (Pangle, TT) ad SDK: the first call initialises it with the given app id, and
 * every call returns its ad manager.
 */
public final class AdSdkFactory {

    private static boolean initialized;

    public static TTAdManager getAdManager(Context context, String appId) {
        if (!initialized) {
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build());
            initialized = true;
        }
        return TTAdSdk.getAdManager();
    }

    private AdSdkFactory() {
    }
}
