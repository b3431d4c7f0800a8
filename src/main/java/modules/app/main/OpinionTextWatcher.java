package modules.app.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jiujiu.whitenoise.R;
import com.melvotor.nurseryrhymes.OpinionActivity;

/**
 * Dims the send button whenever an edit leaves the feedback text empty, the same test the send
 * click makes. The button stays clickable, so an empty send still gets its hint toast.
 */
public final class OpinionTextWatcher implements TextWatcher {

    public final OpinionActivity activity;

    public OpinionTextWatcher(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((TextView) activity._$_findCachedViewById(R.id.sendBtn)).setAlpha(s.length() > 0 ? 1f : 0.5f);
    }
}
