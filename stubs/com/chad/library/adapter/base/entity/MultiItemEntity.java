// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (library not available here).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type registered with BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
