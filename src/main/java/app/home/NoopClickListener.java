/*
 * Shared stateless listener whose click does nothing, so a dialog button that uses it only closes
 * the dialog.
 */
package app.home;

import android.content.DialogInterface;

public final class NoopClickListener implements DialogInterface.OnClickListener {

    public static final NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
