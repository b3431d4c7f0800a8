// Stand-in for FlycoTabLayout's CommonTabLayout (library not available here).
// One tab per CustomTabEntity, each an icon (selected or unselected) above its title, sharing the
// width equally. Tab views are clicked through the project's app.tabs.ui.CommonTabClickListener,
// which reads the current tab and the listener through its static accessors.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import app.tabs.ui.CommonTabClickListener;

public class CommonTabLayout extends FrameLayout {
    private static final int ICON_SIZE_DP = 24;

    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        // The tl_ attributes in attrs are never read here, so indicator, text colour and icon
        // settings from XML have no effect, unlike the library.
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The current tab, for CommonTabClickListener. */
    public static int getCurrentTab(CommonTabLayout tabLayout) {
        return tabLayout.currentTab;
    }

    /** The listener given to setOnTabSelectListener, or null, for CommonTabClickListener. */
    public static OnTabSelectListener getListener(CommonTabLayout tabLayout) {
        return tabLayout.listener;
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // A null list throws NullPointerException and an empty one gives no tabs here, while the
        // library throws IllegalStateException for either.
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        tabsContainer.removeAllViews();
        int iconSize = Math.round(ICON_SIZE_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.tabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setText(this.tabEntities.get(i).getTabTitle());
            tab.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // CommonTabClickListener reads the position from the tag.
            tab.setTag(i);
            tab.setOnClickListener(new CommonTabClickListener(this));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only the icon and the selected state change here, while the library also recolours each
     * title with its selected or unselected text colour.
     */
    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            boolean selected = i == currentTab;
            ViewGroup tab = (ViewGroup) tabsContainer.getChildAt(i);
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            tab.setSelected(selected);
        }
    }
}
