package app.rhymes.core;

import android.content.Intent;

import com.melvotor.nurseryrhymes.MainActivity;
import com.melvotor.nurseryrhymes.SplashActivity;

/**
 * Posted when the GDT splash ad fails: opens the main screen and closes the splash. It does not go
 * through goToMain, whose splashContainer is set only on the CSJ path.
 */
public final class AdFailJumpTask implements Runnable {

    public final SplashActivity activity;

    public AdFailJumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
