/*
 * The reverse of PageChangeListener: a tab pick sets the pager's current item to the same index.
 */
package modules.app.main;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jiujiu.whitenoise.R;
import com.melvotor.nurseryrhymes.MainActivity;

/**
 * Moves the pager to the tab the user picked.
 */
public final class TabSelectCallback implements OnTabSelectListener {

    public final MainActivity host;

    public TabSelectCallback(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onTabSelect(int position) {
        ((ViewPager) host._$_findCachedViewById(R.id.viewPager)).setCurrentItem(position);
    }

    /**
     * Tapping the tab already shown does nothing.
     */
    @Override
    public void onTabReselect(int position) {
    }
}
