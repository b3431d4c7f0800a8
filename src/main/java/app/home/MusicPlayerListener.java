package app.home;

import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.jiujiu.whitenoise.R;
import com.melvotor.nurseryrhymes.widget.WaveView;

import music.model.SongInfo;
import music.player.MusicPlayListener;

/**
 * Keeps the category page's current sound and colours in step with the player.
 */
public final class MusicPlayerListener implements MusicPlayListener {

    public final CategoryFragment fragment;
    public final View view;

    public MusicPlayerListener(CategoryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSongPrepared(SongInfo info) {
    }

    /**
     * Only category sounds carry a colour name; they become the page's current sound and recolour
     * the wave and the tab strip. Other songs leave the page unchanged.
     */
    @Override
    public void onSongSet(SongInfo info) {
        if (info != null && info.color != null) {
            CategoryFragment.setCurrentSong(fragment, info);
            int color = CategoryFragment.parseTabColorOf(fragment, info.color);
            ((WaveView) view.findViewById(R.id.waveView)).setColor(color);
            SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
            tabLayout.setTextSelectColor(color);
            tabLayout.setIndicatorColor(color);
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayPaused() {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onPlayEnd() {
    }
}
