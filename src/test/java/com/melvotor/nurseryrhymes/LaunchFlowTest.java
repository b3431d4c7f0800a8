/*
 * Checks SplashActivity's first-launch privacy dialog and how the splash continues under each
 * splashAd source in the served config. The has_show_user_privacy flag in the "SP" preferences
 * decides whether the dialog shows, and launchAgain sets it first. serveSplash restarts the stub
 * server on port 18080 with a config naming source 0, 1 or 2. Each test ends by checking that the
 * next started activity is MainActivity, advancing the looper clock with idle or await to reach
 * jumps that wait on a timer.
 */
package com.melvotor.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiujiu.whitenoise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import app.rhymes.core.PrivacyPolicySpan;
import app.rhymes.core.UserAgreementSpan;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest extends AppTestBase {

    @Test
    public void firstLaunchDialogOpensAgreementAndPolicyThenAnswerIsRecorded() {
        // No flag is stored yet, so this is a first launch.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back cannot close the dialog without an answer.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView content = dialog.findViewById(R.id.contentView);

        assertEquals("用户协议", openPage(splash, content, UserAgreementSpan.class, "《用户服务协议》"));
        assertEquals("隐私政策", openPage(splash, content, PrivacyPolicySpan.class, "《隐私保护政策》"));

        // This presses tv_add_unlike, the other button from the one LaunchTest presses; the flag
        // is still stored and MainActivity still follows.
        dialog.findViewById(R.id.tv_add_unlike).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("has_show_user_privacy", false));
        assertMain(awaitNextActivity(splash));
    }

    @Test
    public void laterLaunchShowsNoDialog() {
        // With the flag already set, the splash goes straight on without asking.
        prefs().edit().putBoolean("has_show_user_privacy", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertMain(awaitNextActivity(splash));
    }

    /** Lacking permissions, the splash asks for them; once granted, the stand-in has no ad and main opens after the 2 s minimum. */
    @Test
    public void gdtSplashRequestsPermissionsAndJumpsAfterTheMinimumWait() throws IOException {
        serveSplash(1);
        SplashActivity splash = launchAgain();
        String[] asked = awaitPermissionRequest(splash);
        // The splash asks for three permissions in one request.
        assertEquals(3, asked.length);
        // 1024 is the splash's request code; 0 is PERMISSION_GRANTED for each of the three.
        splash.onRequestPermissionsResult(1024, asked, new int[]{0, 0, 0});
        // After 1.5 s of clock nothing has been started, which rules out an immediate jump.
        // awaitNextActivity then advances 100 ms per pass until the jump comes.
        idle(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertMain(awaitNextActivity(splash));
    }

    @Test
    public void gdtSplashWithPermissionDeniedOpensTheSettingsPage() throws IOException {
        serveSplash(1);
        SplashActivity splash = launchAgain();
        // Denying only the second of the three permissions is enough to send the user to the app's
        // details settings and finish the splash.
        splash.onRequestPermissionsResult(1024, awaitPermissionRequest(splash), new int[]{0, -1, 0});
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    /** The stand-in SDK answers no ad at once; the 2 s timeout must not jump a second time. */
    @Test
    public void csjSplashWithNoAdJumpsOnceAndTheTimeoutStaysQuiet() throws IOException {
        serveSplash(2);
        SplashActivity splash = launchAgain();
        assertMain(awaitNextActivity(splash));
        // 3 s of clock passes the 2 s timeout; no second start and no toast may follow.
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSplashSourceJumpsWithoutAd() throws IOException {
        serveSplash(0);
        assertMain(awaitNextActivity(launchAgain()));
    }

    @Test
    public void serverDownStillReachesMain() {
        // With nothing served, the config cannot load, yet the splash still reaches MainActivity.
        StubServer.stop();
        assertMain(awaitNextActivity(launchAgain()));
    }

    /** Without an ad the splash waits 2 s; back and home during that wait neither close it nor stop the jump. */
    @Test
    public void backAndHomeAreIgnored() throws IOException {
        serveSplash(0);
        SplashActivity splash = launchAgain();
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            // A true return on ACTION_DOWN means the splash consumed the key; the matching
            // ACTION_UP completes the press.
            assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(splash.isFinishing());
        assertMain(awaitNextActivity(splash));
    }

    private static SharedPreferences prefs() {
        // The "SP" file holds the privacy answer flag.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE);
    }

    private static SplashActivity launchAgain() {
        // Marks the dialog as answered, so these tests reach the splash ad logic directly.
        prefs().edit().putBoolean("has_show_user_privacy", true).commit();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Serves a config whose splash ad names the given source, at the app's own config URL. */
    private static void serveSplash(int source) throws IOException {
        // The file is registered for deletion after the directory, and deleteOnExit deletes in
        // reverse order, so the directory is already empty when its turn comes.
        Path dir = Files.createTempDirectory("config");
        dir.toFile().deleteOnExit();
        // For source 1 this gives
        // {"splashAd":{"source":1,"appId":"stub-app","adId":"stub-splash"}}.
        String json = "{\"splashAd\":{\"source\":" + source + ",\"appId\":\"stub-app\",\"adId\":\"stub-splash\"}}";
        Files.write(dir.resolve("config.json"), json.getBytes(StandardCharsets.UTF_8)).toFile().deleteOnExit();
        StubServer.stop();
        StubServer.start(18080, dir.toFile());
    }

    /** Waits for the splash's permission request (code 1024), takes its system dialog off the started list. */
    private static String[] awaitPermissionRequest(SplashActivity splash) {
        await(() -> shadowOf(splash).getLastRequestedPermission() != null);
        // Discarding this intent keeps later next-activity checks limited to what the splash
        // itself starts.
        shadowOf(splash).getNextStartedActivity();
        assertEquals(1024, shadowOf(splash).getLastRequestedPermission().requestCode);
        return shadowOf(splash).getLastRequestedPermission().requestedPermissions;
    }

    /** Clicks the span over the given title and returns the title of the page it opens. */
    private static String openPage(SplashActivity splash, TextView content, Class<? extends ClickableSpan> type,
            String title) {
        Spanned text = (Spanned) content.getText();
        // Takes the first span of the type, then checks that the text it covers is exactly the
        // expected title.
        ClickableSpan span = text.getSpans(0, text.length(), type)[0];
        assertEquals(title, text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        span.onClick(content);
        // The span starts the page by intent; building UserPrivacyActivity from that intent shows
        // which page it asked for.
        Intent page = shadowOf(splash).getNextStartedActivity();
        UserPrivacyActivity activity = Robolectric.buildActivity(UserPrivacyActivity.class, page).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The page title is the first child of the layout's root view.
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    private static void assertMain(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void idle(long millis) {
        // Advances the main looper clock by the given time, running every task that falls due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
