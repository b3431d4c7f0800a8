package com.melvotor.nurseryrhymes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import modules.music.player.manager.MusicService;
import server.StubServer;

/**
 * Serves stubs/server on loopback, as the config URL expects, and runs the main looper while the
 * app's background work (config, downloads, playback) finishes.
 */
public abstract class AppTestBase {

    public static final String[] ALL_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    @Before
    public void startServer() {
        StubServer.start(18080, new File("stubs/server"));
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL_PERMISSIONS);
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Waits until the activity starts another one and returns its intent. */
    public static Intent awaitNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Hands the player's media browser the binder of the stand-in music service, as Android would. */
    public static void bindMusicService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("android.media.browse.MediaBrowserService");
        android.os.IBinder binder = Robolectric.buildService(MusicService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, MusicService.class), binder);
    }

    public static MainActivity startMain() {
        grantAll();
        bindMusicService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> tabCount(main) == 3);
        return main;
    }

    public static int tabCount(MainActivity main) {
        android.view.ViewGroup tabs = main.findViewById(com.jiujiu.whitenoise.R.id.homeTabLayout);
        return ((android.view.ViewGroup) tabs.getChildAt(0)).getChildCount();
    }

    /** The row of a song grid that shows the song with the given id, or null while none does. */
    public static android.view.View row(android.support.v7.widget.RecyclerView list, String id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View child = list.getChildAt(i);
            if (child.getTag() instanceof music.model.SongInfo && id.equals(((music.model.SongInfo) child.getTag()).id)) {
                return child;
            }
        }
        return null;
    }
}
