/*
 * Handles clicks on a SlidingTabLayout's tabs, taking the tab index from the clicked view's place
 * in the tab container. It moves the layout's ViewPager and the listener host's ViewPager to that
 * page, or reports a reselect when that page is already current.
 */
package app.tabs.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.jiujiu.whitenoise.R;

import modules.app.main.TabSelectCallback;

public class SlidingTabClickListener implements View.OnClickListener {

	public final SlidingTabLayout tabLayout;

	public SlidingTabClickListener(SlidingTabLayout tabLayout) {
		this.tabLayout = tabLayout;
	}

	@Override
	public void onClick(View v) {
		int position = SlidingTabLayout.getTabsContainer(tabLayout).indexOfChild(v);
		// indexOfChild gives -1 when the view is not a direct child of the container, so such
		// clicks are ignored.
		if (position != -1) {
			if (SlidingTabLayout.getViewPager(tabLayout).getCurrentItem() != position) {
				// Snap mode passes false so the pager jumps without a smooth scroll.
				if (SlidingTabLayout.isSnapOnTabClick(tabLayout)) {
					SlidingTabLayout.getViewPager(tabLayout).setCurrentItem(position, false);
				} else {
					SlidingTabLayout.getViewPager(tabLayout).setCurrentItem(position);
				}
				if (SlidingTabLayout.getListener(tabLayout) != null) {
					((ViewPager) ((TabSelectCallback) SlidingTabLayout.getListener(tabLayout)).host._$_findCachedViewById(R.id.viewPager)).setCurrentItem(position);
				}
			} else {
				// the tab is already selected: report a reselect
				if (SlidingTabLayout.getListener(tabLayout) != null) ((TabSelectCallback) SlidingTabLayout.getListener(tabLayout)).onTabReselect(position);
			}
		}
	}
}
