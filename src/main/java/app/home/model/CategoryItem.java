package app.home.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Plain tab entry; the constructor stores all three values without checks.
 */
public class CategoryItem implements CustomTabEntity {

    public String title;
    public int sortOrder;
    public int count;

    public CategoryItem(String title, int sortOrder, int count) {
        this.title = title;
        this.sortOrder = sortOrder;
        this.count = count;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return sortOrder;
    }

    @Override
    public int getTabUnselectedIcon() {
        return count;
    }

}
