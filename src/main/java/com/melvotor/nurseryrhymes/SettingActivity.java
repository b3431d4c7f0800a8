/*
 * Settings screen that sets its layout with light status-bar text and attaches a click listener to
 * its back button and four rows. start opens it, and showToast shows a long toast.
 */
package com.melvotor.nurseryrhymes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.jiujiu.whitenoise.R;

import java.util.HashMap;

import unnamed.SettingClickListener;

public final class SettingActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    /**
     * Static form of showToast that forwards to the instance method.
     */
    public static final void showToast(SettingActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * A null context is ignored; the Intent carries no extras, so the screen takes no input.
     */
    public static final void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }

    public final void showToast(String msg) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, msg, 1).show();
    }

    /**
     * Caches each view by id after the first lookup; a missing id gives null and is searched again
     * on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // The five views wired below must exist in this layout. One SettingClickListener class
        // serves all of them, told apart by index 0 to 4, each given this activity.
        setContentView(R.layout.activity_setting);
        ((ImageView) _$_findCachedViewById(R.id.backBtn)).setOnClickListener(new SettingClickListener(0, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.sizeLayout)).setOnClickListener(new SettingClickListener(1, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.updateLayout)).setOnClickListener(new SettingClickListener(2, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.ysLayout)).setOnClickListener(new SettingClickListener(3, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.yhLayout)).setOnClickListener(new SettingClickListener(4, this));
    }
}
