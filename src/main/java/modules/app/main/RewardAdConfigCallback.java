package modules.app.main;

import com.melvotor.nurseryrhymes.MainActivity;
import com.melvotor.nurseryrhymes.model.RewardVideoAdModel;

import app.config.AppInitializer;

/**
 * Loads the reward ad that the config names: source 1 is GDT, 2 is TT. Any other source, or no
 * reward config, loads nothing.
 */
public final class RewardAdConfigCallback extends AppInitializer.ConfigCallback {

    public final MainActivity activity;

    public RewardAdConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardAd(RewardVideoAdModel model) {
        if (model == null) {
            return;
        }
        switch (model.getSource()) {
            case 1:
                MainActivity.setRewardState(activity, 1);
                MainActivity.loadGdtRewardAd(activity, model.getAppId(), model.getAdId());
                break;
            case 2:
                MainActivity.setRewardState(activity, 2);
                MainActivity.loadTtRewardAd(activity, model.getAppId(), model.getAdId());
                break;
            default:
                break;
        }
    }
}
