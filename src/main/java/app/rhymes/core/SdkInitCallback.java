package app.rhymes.core;

import com.melvotor.nurseryrhymes.SplashActivity;
import com.melvotor.nurseryrhymes.model.SplashAdModel;

import app.config.AppInitializer;

/**
 * Picks the splash ad from the loaded config. A loaded config always brings onSplashAd, a failed
 * load only onLoadStateChanged(false), so exactly one of the two moves the splash on.
 */
public final class SdkInitCallback extends AppInitializer.ConfigCallback {

    public final SplashActivity activity;

    public SdkInitCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Source 1 is GDT and 2 is CSJ; no splash config or any other source jumps without an ad.
     */
    @Override
    public void onSplashAd(SplashAdModel model) {
        int source = model == null ? 0 : model.getSource();
        switch (source) {
            case 1:
                SplashActivity.loadGdtAd(activity, model.getAppId(), model.getAdId());
                break;
            case 2:
                SplashActivity.loadCsjAd(activity, model.getAppId(), model.getAdId());
                break;
            default:
                SplashActivity.scheduleJump(activity);
                break;
        }
    }

    /**
     * When the config could not be loaded, the splash moves on without an ad.
     */
    @Override
    public void onLoadStateChanged(boolean success) {
        if (!success) {
            SplashActivity.scheduleJump(activity);
        }
    }
}
