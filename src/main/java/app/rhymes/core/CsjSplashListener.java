package app.rhymes.core;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.melvotor.nurseryrhymes.SplashActivity;

/**
 * Load and interaction listener of the CSJ splash ad. Every outcome marks the ad as handled first,
 * so the 2 s timeout message of loadCsjAd no longer jumps a second time.
 */
public final class CsjSplashListener implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    public final SplashActivity activity;

    public CsjSplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        SplashActivity.setAdShown(activity, true);
        SplashActivity.goToMain(activity);
    }

    @Override
    public void onTimeout() {
        SplashActivity.setAdShown(activity, true);
        SplashActivity.showToast(activity, "开屏广告加载超时");
        SplashActivity.goToMain(activity);
    }

    /**
     * Puts the ad view into the splash container; skipping it or the end of its countdown opens
     * the main screen.
     */
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        SplashActivity.setAdShown(activity, true);
        SplashActivity.getTimeoutHandler(activity).removeCallbacksAndMessages(null);
        FrameLayout container = SplashActivity.getSplashContainer(activity);
        container.removeAllViews();
        container.addView(ad.getSplashView());
        ad.setSplashInteractionListener(this);
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
        SplashActivity.goToMain(activity);
    }

    @Override
    public void onAdTimeOver() {
        SplashActivity.goToMain(activity);
    }
}
