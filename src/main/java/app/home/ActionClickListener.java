/*
 * Click listener that, on each click, reloads the host RecommendFragment's tag data through its
 * static reloadTagData helper.
 */
package app.home;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final RecommendFragment host;

    public ActionClickListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        RecommendFragment.reloadTagData(host);
    }

}
