/*
 * Stateless dialog button listener with one shared INSTANCE. A click on it adds no behaviour of
 * its own.
 */
package app.home;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface d, int w) {
        // NO OPERATION
    }

}
