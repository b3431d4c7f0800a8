package app.home;

import android.content.DialogInterface;

public final class RetryLoadClickListener implements DialogInterface.OnClickListener {

    public final RecommendFragment fragment;

    public RetryLoadClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Opens the app's permission settings page, as the recommend page's rationale asks.
        RecommendFragment.openSettings(fragment);
    }
}
