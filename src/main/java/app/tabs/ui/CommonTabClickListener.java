/*
 * Handles clicks on a CommonTabLayout's tabs. It reads the tab index from the clicked view's tag
 * and selects that tab. It then moves the listener host's ViewPager to the same page, or reports a
 * reselect when that tab is already current.
 */
package app.tabs.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.jiujiu.whitenoise.R;

import modules.app.main.TabSelectCallback;

public class CommonTabClickListener implements View.OnClickListener {

	public final CommonTabLayout tabLayout;

	public CommonTabClickListener(CommonTabLayout tabLayout) {
		this.tabLayout = tabLayout;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer; a missing tag unboxes null and throws.
		int  position = (Integer) v.getTag();
		if (CommonTabLayout.getCurrentTab(tabLayout) != position) {
			tabLayout.setCurrentTab(position);
			if (CommonTabLayout.getListener(tabLayout) != null) {
				((ViewPager) ((TabSelectCallback) CommonTabLayout.getListener(tabLayout)).host._$_findCachedViewById(R.id.viewPager)).setCurrentItem(position);
			}
		} else {
			// the tab is already selected: report a reselect
			if (CommonTabLayout.getListener(tabLayout) != null) ((TabSelectCallback) CommonTabLayout.getListener(tabLayout)).onTabReselect(position);
		}
	}
}
