// Stand-in for ImmersionBar (the served 3.x needs androidx, which clashes with the support library).
// Sets or clears the light-status-bar flag (dark status bar icons and text) on the window's decor
// view; the flag takes effect on API 23 and later.
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;

public final class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public void init() {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
