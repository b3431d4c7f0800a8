package app.home;

import android.view.View;

public final class EmptyViewClickListener implements View.OnClickListener {

    public final CategoryFragment fragment;
    public final View view;

    public EmptyViewClickListener(CategoryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * Tapping the empty view asks for the storage permissions and loads again.
     */
    @Override
    public final void onClick(View v) {
        CategoryFragment.startLoadingWithPermissionOf(fragment, view);
    }
}
