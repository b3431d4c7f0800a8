/*
 * Works the other way from TabSelectCallback: the pager's selected page is copied to the bottom
 * tab strip, so swiping keeps the tabs in step.
 */
package modules.app.main;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.jiujiu.whitenoise.R;
import com.melvotor.nurseryrhymes.MainActivity;

/**
 * Keeps the bottom tabs on the page the pager shows.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Relies on page and tab indices matching one to one; scroll progress is ignored.
     */
    @Override
    public void onPageSelected(int position) {
        ((CommonTabLayout) activity._$_findCachedViewById(R.id.homeTabLayout)).setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
