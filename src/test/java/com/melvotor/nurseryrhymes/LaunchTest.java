/*
 * Covers the whole start: the first SplashActivity shows the privacy dialog, accepting it leads to
 * MainActivity, and a MainActivity built with permissions and the music service shows three tabs.
 */
package com.melvotor.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jiujiu.whitenoise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchShowsPrivacyDialogThenReachesMainWithThreeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_add_like accepts the dialog.
        dialog.findViewById(R.id.tv_add_like).performClick();
        Intent next = awaitNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The splash's jump is only an intent, so startMain builds MainActivity itself.
        MainActivity main = startMain();
        assertEquals(3, tabCount(main));
    }
}
