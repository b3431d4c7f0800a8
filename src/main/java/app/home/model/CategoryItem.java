/*
 * Tab entry for FlycoTabLayout's CustomTabEntity that stores a title and two icon ints and returns
 * them unchanged from the three getters. The fields are public and mutable, so a change shows up
 * on the next getter call.
 */
package app.home.model;

import com.flyco.tablayout.listener.CustomTabEntity;

public class CategoryItem implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public CategoryItem(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }

}
