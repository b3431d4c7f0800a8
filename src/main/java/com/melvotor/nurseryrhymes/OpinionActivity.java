/*
 * Screen that sets its layout with light status-bar text and hands its back button, edit area,
 * text input and send button to listener objects that receive this activity. start opens it, and
 * showToast shows a long toast.
 */
package com.melvotor.nurseryrhymes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.jiujiu.whitenoise.R;

import modules.app.main.OpinionTextWatcher;

import java.util.HashMap;

import unnamed.OpinionClickListener;

public final class OpinionActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    /**
     * Static form of showToast that forwards to the instance method.
     */
    public static final void showToast(OpinionActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * A null context is ignored; the Intent carries no extras, so the screen takes no input.
     */
    public static final void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, OpinionActivity.class));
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
        // The views wired below must exist in this layout. One OpinionClickListener class serves
        // three of them, told apart by index 0, 1 or 2.
        setContentView(R.layout.activity_opinion);
        ((ImageView) _$_findCachedViewById(R.id.backBtn)).setOnClickListener(new OpinionClickListener(0, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.editLayout)).setOnClickListener(new OpinionClickListener(1, this));
        ((EditText) _$_findCachedViewById(R.id.editView)).addTextChangedListener(new OpinionTextWatcher(this));
        ((TextView) _$_findCachedViewById(R.id.sendBtn)).setOnClickListener(new OpinionClickListener(2, this));
    }
}
