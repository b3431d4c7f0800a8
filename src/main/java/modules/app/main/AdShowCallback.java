package modules.app.main;

import com.melvotor.nurseryrhymes.MainActivity;

/**
 * Handed to AdHelper.showAd; run only when a reward ad is ready, it shows that ad. force is true
 * when the user asked for the locked song (a download), false when the player merely switched to it.
 */
public final class AdShowCallback implements Runnable {

    public final MainActivity activity;
    public final boolean force;

    public AdShowCallback(MainActivity activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    @Override
    public final void run() {
        MainActivity.showRewardAd(activity);
    }
}
