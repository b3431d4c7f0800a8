package app.home;

import android.content.DialogInterface;

public final class AlertPositiveListener implements DialogInterface.OnClickListener {

    public final CategoryFragment fragment;

    public AlertPositiveListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the app's permission settings page from the category page's rationale dialog.
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        CategoryFragment.openSettings(fragment);
    }
}
