package modules.app.main.ads;

import android.app.Activity;

import com.melvotor.nurseryrhymes.MainActivity;

import app.config.AppInitializer;
import app.core.ToastUtils;
import modules.app.main.AdShowCallback;
import music.model.SongInfo;

/**
 * Ad switches of the main screen, taken from the loaded config. It only decides whether an ad is
 * shown; it never unlocks a song or grants a reward itself.
 */
public final class AdHelper {

    public static final AdHelper INSTANCE = new AdHelper();

    private AdHelper() {
    }

    /**
     * True when the loaded config names no reward-ad source (AppInitializer.settings.isAdFree).
     */
    public final boolean isAdBlocked() {
        return AppInitializer.settings.isAdFree();
    }

    public final boolean isAdEnabled() {
        return !isAdBlocked();
    }

    /**
     * Shows the reward ad through callback when one is ready and returns true. Otherwise it tells
     * the user that the song needs an ad and returns false; the song stays locked.
     */
    public final boolean showAd(boolean adReady, SongInfo song, AdShowCallback callback) {
        if (adReady) {
            callback.run();
            return true;
        }
        ToastUtils.showToast(callback.activity, "《" + song.name + "》需要观看广告解锁，广告还没有准备好，请稍后再试");
        return false;
    }

    /**
     * Coming back from the background (the activity was stopped, and its pages are built), a held
     * reward ad may have expired, so the reward state is checked again.
     */
    public final void onActivityResumed(Activity activity) {
        if (isAdEnabled() && activity instanceof MainActivity) {
            MainActivity main = (MainActivity) activity;
            if (!main.isForeground() && MainActivity.getFragments(main) != null) {
                main.refreshRewardState();
            }
        }
    }
}
