/*
 * Adapter row that pairs a view type with any payload. BaseQuickAdapter reads the type through
 * getItemType, while callers test data with instanceof.
 */
package app.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItem implements MultiItemEntity {

    public int itemType;
    public Object data;

    public MultiItem(int type, Object item) {
        this.itemType = type;
        this.data = item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
