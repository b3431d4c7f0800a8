/*
 * Dialog button listener that asks the profile fragment to reload its data through the static
 * HomeProfileFragment.reloadData helper. Both the dialog and the button index are ignored.
 */
package app.home;

import android.content.DialogInterface;

import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

public final class PermissionRetryClickListener implements DialogInterface.OnClickListener {

    public final HomeProfileFragment fragment;

    public PermissionRetryClickListener(HomeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        HomeProfileFragment.reloadData(fragment);
    }

}
