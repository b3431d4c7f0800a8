package app.rhymes.core;

import android.text.style.ClickableSpan;
import android.view.View;

import com.melvotor.nurseryrhymes.SplashActivity;
import com.melvotor.nurseryrhymes.UserPrivacyActivity;

/**
 * The 《用户服务协议》 link of the privacy dialog: opens the user agreement.
 */
public final class UserAgreementSpan extends ClickableSpan {

    public final SplashActivity activity;

    public UserAgreementSpan(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        UserPrivacyActivity.start(activity, true);
    }
}
