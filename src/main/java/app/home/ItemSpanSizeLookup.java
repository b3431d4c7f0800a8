/*
 * Span lookup for the recommend grid: rows of item type 2 take one span and every other type takes
 * two. With a two-span grid, type-2 rows pair up side by side while the others fill a whole row
 * each.
 */
package app.home;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.home.model.MultiItem;

public final class ItemSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {

    public final RecommendFragment host;

    public ItemSpanSizeLookup(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public final int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        MultiItem item = (MultiItem) RecommendFragment.getAdapter(host).getData().get(position);
        return item.itemType == 2 ? 1 : 2;
    }


}
