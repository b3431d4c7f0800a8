/*
 * Click handler on the profile fragment that opens the settings screen through
 * SettingActivity.start. It passes the fragment's current activity, which is null once the
 * fragment is detached.
 */
package app.home;

import android.view.View;

import com.melvotor.nurseryrhymes.SettingActivity;
import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

public final class SettingsClickListener implements View.OnClickListener {

    public final HomeProfileFragment fragment;

    public SettingsClickListener(HomeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity.start(fragment.getActivity());
    }
}
