package com.melvotor.nurseryrhymes;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiujiu.whitenoise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app with Robolectric as the host (README: "Start the app"): serves stubs/server on
 * loopback, launches SplashActivity, follows it into MainActivity and prints what each screen shows.
 * Left out of the test run; run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("SplashActivity", splash.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("Privacy dialog", dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.tv_add_like).performClick();
        System.out.println("-> " + awaitNextActivity(splash).getComponent().getClassName());
        MainActivity main = startMain();
        // The Recommend grid fills once the config and the asset are read.
        await(() -> ((ViewGroup) main.findViewById(R.id.recyclerView)).getChildCount() > 1);
        print("MainActivity", main.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen + " ==\n" + texts(root));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
