package app.home;

import android.content.DialogInterface;

public final class RetryLoadClickListener implements DialogInterface.OnClickListener {

    public final RecommendFragment fragment;

    public RetryLoadClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Runs the phone-state permission request on the recommend page again.
        RecommendFragment.access$requestPhoneStatePermission(fragment);
    }
}
