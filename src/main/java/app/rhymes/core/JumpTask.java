package app.rhymes.core;

import android.content.Intent;

import com.melvotor.nurseryrhymes.MainActivity;
import com.melvotor.nurseryrhymes.SplashActivity;

/**
 * Posted by scheduleJump when no splash ad is shown: opens the main screen and closes the splash.
 * It does not go through goToMain, whose splashContainer may be null here.
 */
public final class JumpTask implements Runnable {

    public final SplashActivity activity;

    public JumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
