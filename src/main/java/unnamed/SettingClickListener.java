/*
 * Each click runs one settings action picked by the mode number, casting the held object to
 * SettingActivity. Modes 3 and 4 open UserPrivacyActivity, 2 opens OpinionActivity, 1 shows a
 * toast and 0 finishes the activity.
 */
package unnamed;

import android.view.View;

import com.melvotor.nurseryrhymes.OpinionActivity;
import com.melvotor.nurseryrhymes.SettingActivity;
import com.melvotor.nurseryrhymes.UserPrivacyActivity;

/** Click handler of the settings screen, one mode per entry. */
public final class SettingClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public SettingClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Values outside 0 to 4 throw a NullPointerException when clicked.
        switch (this.mode) {
            default: {
                throw null;
            }
            // Modes 4 and 3 differ only in the boolean passed to UserPrivacyActivity's start.
            case 4: {
                UserPrivacyActivity.Companion.start((SettingActivity)this.activity, true);
                return;
            }
            case 3: {
                UserPrivacyActivity.Companion.start((SettingActivity)this.activity, false);
                return;
            }
            case 2: {
                OpinionActivity.start((SettingActivity)this.activity);
                return;
            }
            case 1: {
                SettingActivity.showToast((SettingActivity)this.activity, "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
                return;
            }
            // Mode 0 leaves the switch and calls finish().
            case 0: 
        }
        ((SettingActivity)this.activity).finish();
    }
}
