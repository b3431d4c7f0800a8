package app.home.model;

import app.tabs.ui.TabItem;

/**
 * Plain tab entry; the constructor stores all three values without checks.
 */
public class CategoryItem implements TabItem {

    public String title;
    public int sortOrder;
    public int count;

    public CategoryItem(String title, int sortOrder, int count) {
        this.title = title;
        this.sortOrder = sortOrder;
        this.count = count;
    }

}
