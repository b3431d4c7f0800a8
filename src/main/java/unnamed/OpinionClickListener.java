/*
 * Dispatches clicks on a feedback screen by a mode number fixed at construction, casting the held
 * object to OpinionActivity on each click. Mode 2 checks whether the input field holds any text
 * and shows one of two toasts. Mode 1 focuses that field, estimates the keyboard height from the
 * window's visible frame, and asks the input method service to show the keyboard only when none
 * seems open. Mode 0 finishes the activity. The keyboard estimate keeps a baseline in the static
 * SharedCounter.decorViewDelta, which lasts across clicks and instances.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jiujiu.whitenoise.R;
import com.melvotor.nurseryrhymes.App;
import com.melvotor.nurseryrhymes.OpinionActivity;

import app.core.KeyboardResultReceiver;
import app.core.SharedCounter;

/**
 * Click handler of the feedback screen: 0 closes it, 1 focuses the input and
 * opens the keyboard if it is not shown yet, 2 submits the feedback text.
 */
public final class OpinionClickListener implements View.OnClickListener {
    /**
     * Values other than 0, 1 and 2 throw a NullPointerException when clicked.
     */
    public final int mode;
    public final Object activity;

    public OpinionClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                throw null;
            }
            case 2: {
                EditText editView = (EditText)((OpinionActivity)this.activity)._$_findCachedViewById(R.id.editView);
                CharSequence text = editView.getText();
                // Any character, even a single space, counts as content; only an empty field gets
                // the second toast.
                if (text.length() > 0) {
                    OpinionActivity.showToast((OpinionActivity)this.activity, "\u53d1\u9001\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u53cd\u9988");
                } else {
                    OpinionActivity.showToast((OpinionActivity)this.activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u53cd\u9988\u5185\u5bb9");
                }
                return;
            }
            case 1: {
                ((EditText)((OpinionActivity)this.activity)._$_findCachedViewById(R.id.editView)).requestFocus();
                View decorView = ((OpinionActivity)this.activity).getWindow().getDecorView();
                int keyboardHeight;
                if (decorView != null) {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("getDecorViewInvisibleHeight: ");
                    stringBuilder.append(decorView.getBottom() - rect.bottom);
                    Log.d("KeyboardUtils", stringBuilder.toString());
                    // Height of the window hidden below the visible frame; for example, a decor
                    // bottom of 2340 and a frame bottom of 2214 give 126.
                    int invisibleHeight = Math.abs(decorView.getBottom() - rect.bottom);
                    Resources resources = Resources.getSystem();
                    int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    // Without a navigation_bar_height dimension the threshold is 0, so any hidden
                    // height counts as keyboard.
                    int navigationBarHeight = identifier != 0 ? resources.getDimensionPixelSize(identifier) : 0;
                    // Anything hidden beyond the navigation bar is the keyboard;
                    // otherwise remember the hidden height as the baseline.
                    if (invisibleHeight > navigationBarHeight) {
                        // With a stored baseline of 126 and 900 pixels now hidden, the keyboard
                        // height is 774.
                        keyboardHeight = invisibleHeight - SharedCounter.decorViewDelta;
                    } else {
                        SharedCounter.decorViewDelta = invisibleHeight;
                        keyboardHeight = 0;
                    }
                } else {
                    keyboardHeight = 0;
                }
                // A positive height means a keyboard already seems open, so it is not requested
                // again.
                if (keyboardHeight <= 0) {
                    EditText input = (EditText)((OpinionActivity)this.activity)._$_findCachedViewById(R.id.editView);
                    InputMethodManager inputMethodManager = (InputMethodManager)App.getInstance().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        input.clearFocus();
                        input.setFocusable(true);
                        input.setFocusableInTouchMode(true);
                        input.requestFocus();
                        // Flag 2 is InputMethodManager.SHOW_FORCED; the receiver gets the result
                        // on a Handler bound to the calling thread's looper.
                        inputMethodManager.showSoftInput(input, 2, new KeyboardResultReceiver(new Handler()));
                    }
                }
                return;
            }
            // Mode 0 leaves the switch and finishes the activity.
            case 0: 
        }
        ((OpinionActivity)this.activity).finish();
    }
}
