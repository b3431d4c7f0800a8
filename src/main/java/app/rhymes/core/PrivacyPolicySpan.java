package app.rhymes.core;

import android.text.style.ClickableSpan;
import android.view.View;

import com.melvotor.nurseryrhymes.SplashActivity;
import com.melvotor.nurseryrhymes.UserPrivacyActivity;

/**
 * The 《隐私保护政策》 link of the privacy dialog: opens the privacy policy.
 */
public final class PrivacyPolicySpan extends ClickableSpan {

    public final SplashActivity activity;

    public PrivacyPolicySpan(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        UserPrivacyActivity.start(activity, false);
    }
}
