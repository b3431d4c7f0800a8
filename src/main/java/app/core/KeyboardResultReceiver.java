/*
 * Receives the result of a soft-keyboard request. For result codes 1 and 3, it toggles the
 * keyboard through the InputMethodManager taken from the application context.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.melvotor.nurseryrhymes.App;

public final class KeyboardResultReceiver extends ResultReceiver {
    /**
     * onReceiveResult runs on the thread of the Handler given here.
     */
    public KeyboardResultReceiver(Handler mHandler) {
        super(mHandler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == 1 || resultCode == 3) {
            InputMethodManager mInputMethodManager = (InputMethodManager) App.getContext().getSystemService("input_method");
            mInputMethodManager.toggleSoftInput(2, 0);
        }
    }
}
