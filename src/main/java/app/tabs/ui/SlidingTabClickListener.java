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
		// The position is the view's child index. -1 means the view is not a child, and the click
		// is ignored.
		int position = SlidingTabLayout.a(tabLayout).indexOfChild(v);
		if (position != -1) {
			if (SlidingTabLayout.b(tabLayout).getCurrentItem() != position) {
				// A true result switches pages without smooth scrolling.
				if (SlidingTabLayout.c(tabLayout)) {
					SlidingTabLayout.b(tabLayout).setCurrentItem(position, false);
				} else {
					SlidingTabLayout.b(tabLayout).setCurrentItem(position);
				}
				// The callback is optional. When it is set, its host's pager follows to the same
				// position.
				if (SlidingTabLayout.d(tabLayout) != null) {
					((ViewPager) ((TabSelectCallback) SlidingTabLayout.d(tabLayout)).host._$_findCachedViewById(R.id.viewPager)).setCurrentItem(position);
				}
			} else {
				// the tab is already selected: report a reselect
				if (SlidingTabLayout.d(tabLayout) != null) ((TabSelectCallback) SlidingTabLayout.d(tabLayout)).onTabReselect(position);
			}
		}
	}
}
