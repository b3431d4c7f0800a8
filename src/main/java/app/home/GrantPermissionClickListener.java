/*
 * Dialog button listener that passes the click to ClassifiedFragment.requestPermissionFor for its
 * fragment; the dialog and button id are ignored.
 */
package app.home;

import android.content.DialogInterface;

import com.melvotor.nurseryrhymes.home.ClassifiedFragment;

public final class GrantPermissionClickListener implements DialogInterface.OnClickListener {

    public final ClassifiedFragment fragment;

    public GrantPermissionClickListener(ClassifiedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        ClassifiedFragment.requestPermissionFor(fragment);
    }
}
