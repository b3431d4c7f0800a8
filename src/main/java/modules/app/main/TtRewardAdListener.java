package modules.app.main;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.melvotor.nurseryrhymes.MainActivity;

import app.core.AppUtils;
import modules.app.main.ads.AdHelper;
import music.player.MusicManager;

/**
 * Load and interaction listener of the TT reward video. A loaded ad is held on the activity; the
 * music pauses while it shows and resumes on close, as for the GDT ad. The reward callback only
 * logs.
 */
public final class TtRewardAdListener implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    public final MainActivity activity;

    public TtRewardAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        AppUtils.logDebug(activity.TAG, "TT reward ad error " + code + ": " + message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        MainActivity.setTtRewardVideoAd(activity, ad);
        MainActivity.setTtVideoReady(activity, false);
        ad.setRewardAdInteractionListener(this);
    }

    @Override
    public void onRewardVideoCached() {
        MainActivity.setTtVideoReady(activity, true);
    }

    @Override
    public void onAdShow() {
        MusicManager.Holder.INSTANCE.pause();
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onAdClose() {
        if (AdHelper.INSTANCE.isAdEnabled() && !MainActivity.getRewardPlayed(activity)) {
            MusicManager.Holder.INSTANCE.resumeAfterAd();
        }
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        AppUtils.logDebug(activity.TAG, "TT onRewardVerify " + rewardVerify);
    }

    @Override
    public void onSkippedVideo() {
    }
}
