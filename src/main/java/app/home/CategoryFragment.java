/*
 * Builds the category tab page: it inflates the layout, colours the wave and tab strip, and
 * requests storage permissions before any tabs load. The loaded tab fragments and titles live in
 * the fields, and reloadCurrentView shows them through a fresh TabsAdapter. Each created view
 * registers its own MusicPlayerListener with the shared MusicManager, and onDestroyView removes
 * that same instance, so the two steps must stay paired. The static helpers at the end let the
 * package's callback classes reach the fields and methods.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.PermissionRationale;
import com.flyco.tablayout.SlidingTabLayout;
import com.jiujiu.whitenoise.R;
import com.melvotor.nurseryrhymes.widget.WaveView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;

import music.model.SongInfo;
import music.player.MusicManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 分类Fragment
 */
public final class CategoryFragment extends Fragment {

    /**
     * Paired by index with titles: TabsAdapter counts pages from fragments and reads
     * titles[position], so titles needs at least as many entries as fragments.
     */
    public ArrayList<Fragment> fragments;
    public String[] titles;

    /**
     * Exposed to the callback classes through setPermissionGranted and isPermissionGranted.
     */
    public boolean permissionGranted;

    /**
     * Passed when opening the AndPermission settings screen, so the result of that screen comes
     * back tagged with code 1.
     */
    public final int requestCode = 1;

    public SongInfo currentSong;

    /**
     * Cleared, when non-null, in onDestroyView so no entry outlives the layout it came from.
     */
    public HashMap viewCache;

    /**
     * The player listener of the current view; onDestroyView removes it from the player.
     */
    public MusicPlayerListener musicListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_home_classified, container, false);
        View emptyTopTextView = view.findViewById(R.id.emptyView).findViewById(R.id.topTextView);
        ((TextView) emptyTopTextView).setText("未获取到数据 (￣∇￣)");
        View emptyBottomTextView = view.findViewById(R.id.emptyView).findViewById(R.id.bottomTextView);
        ((TextView) emptyBottomTextView).setText("点击刷新 (^_^)a~");
        // The click listener is given both the fragment and this root view, which it needs after
        // onCreateView has returned.
        view.findViewById(R.id.emptyView).setOnClickListener(new EmptyViewClickListener(this, view));

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps up to 13 pages on each side of the current one alive, so swiping between tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(13);
        WaveView waveView = (WaveView) view.findViewById(R.id.waveView);
        // The wave and both tab strip colours come from the "blue" case, #87ceeb.
        waveView.setColor(parseTabColor("blue"));
        SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setTextSelectColor(parseTabColor("blue"));
        tabLayout.setIndicatorColor(parseTabColor("blue"));
        this.startLoadingWithPermission(view);

        view.findViewById(R.id.topBarLayout).setOnClickListener(new TopBarClickListener(this));
        MusicPlayerListener listener = new MusicPlayerListener(this, view);
        // A new listener is registered each time the view is created, and removed with the view.
        this.musicListener = listener;
        MusicManager.Holder.INSTANCE.addListener(listener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the exact instance onCreateView added, so the player stops calling into a view
        // that is gone.
        MusicManager.Holder.INSTANCE.listeners.remove(this.musicListener);

        final HashMap hash = this.viewCache;
        if (hash != null) {
            hash.clear();
        }
    }

    /**
     * Shows the loading view and hides the empty view before asking for both storage permissions.
     * Granted runs LoadTagConfigAction; denied goes to PermissionRetryCallback, which runs
     * ShowTagEmptyAction.
     */
    public final void startLoadingWithPermission(View view) {
        // 加载开始时显示加载中,消失空列表
        LinearLayout loadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);

        LoadTagConfigAction permissionGrantedCallback = new LoadTagConfigAction(this, view);
        ShowTagEmptyAction permissionDeniedCallback = new ShowTagEmptyAction(view);

        // Both storage permissions go in one request, sharing one rationale and one pair of grant
        // and deny callbacks.
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

        RuntimeOption requestOption = AndPermission.with(this).runtime();
        String[] permissionRes = Arrays.copyOf(permissions, permissions.length);
        requestOption.permission(permissionRes).rationale(new PermissionRationale("缓存声音需要：")).onGranted(new TabReloadCallback(permissionGrantedCallback))
                .onDenied(new PermissionRetryCallback(this, permissionDeniedCallback)).start();
    }

    /**
     * Permission.transformText turns the permission names into readable text for the message; the
     * dialog cannot be cancelled, so it closes only through a button, and the negative one does
     * nothing beyond closing it.
     */
    public final void showPermissionRationale(Context context, List<String> permissions) {
        String msg = "请授予这个权限，否则基础功能无法正常使: " + Permission.transformText(context, permissions);
        (new AlertDialog.Builder(context)).setCancelable(false).setTitle("警告").setMessage(msg).setPositiveButton("去授权", new AlertPositiveListener(this))
                .setNegativeButton("拒绝", NoopClickListener.INSTANCE).show();
    }

    /**
     * Opens the app's permission settings page through AndPermission, tagged with requestCode.
     */
    public final void openSettingsForPermission() {
        AndPermission.with(this).runtime().setting().start(requestCode);
    }

    /**
     * Maps a theme name to a fixed colour; any other name, such as "purple", falls to #7b68ee, and
     * a null name throws NullPointerException from the string switch.
     */
    public final int parseTabColor(String theme) {
        int themeColor;
        switch (theme) {
            case "dark-blue":
                themeColor = Color.parseColor("#4682b4");
                break;
            case "red":
                themeColor = Color.parseColor("#F08080");
                break;
            case "blue":
                themeColor = Color.parseColor("#87ceeb");
                break;
            case "pink":
                themeColor = Color.parseColor("#DDA0DD");
                break;
            case "green":
                themeColor = Color.parseColor("#43CD80");
                break;
            default:
                themeColor = Color.parseColor("#7b68ee");
        }
        return themeColor;
    }

    /**
     * Keeps the given list and array as they are, so later changes to them reach the adapter.
     */
    static final class TabsAdapter extends FragmentPagerAdapter {

        public final ArrayList<Fragment> fragments;
        public final String[] titles;

        public TabsAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            Object current = this.fragments.get(position);
            return (Fragment) current;
        }

        @Override
        public final int getItemPosition(Object obj) {
            // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page counts as
            // removed and is rebuilt rather than reused.
            return -2;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }

    /**
     * The static helpers from here on let the callback classes in this package read and set the
     * fragment's state and call its methods.
     */
    public static final SongInfo getCurrentSong(CategoryFragment $this) {
        return $this.currentSong;
    }

    public static final void showPermissionRationaleOf(CategoryFragment $this, Context context, List permissions) {
        $this.showPermissionRationale(context, permissions);
    }

    public static final void setCurrentSong(CategoryFragment $this, SongInfo song) {
        $this.currentSong = song;
    }

    public static final int parseTabColorOf(CategoryFragment $this, String theme) {
        return $this.parseTabColor(theme);
    }

    public static final ArrayList getFragments(CategoryFragment $this) {
        return $this.fragments;
    }

    public static final String[] getTitles(CategoryFragment $this) {
        return $this.titles;
    }

    public static final void setFragments(CategoryFragment $this, ArrayList<Fragment> arrayList) {
        $this.fragments = arrayList;
    }

    /**
     * Varargs: setTitles(f, "a", "b") stores a new two-element array, while passing an existing
     * array stores that same array.
     */
    public static final void setTitles(CategoryFragment $this, String... strings) {
        $this.titles = strings;
    }

    public static final void startLoadingWithPermissionOf(CategoryFragment $this, View view) {
        $this.startLoadingWithPermission(view);
    }

    public static final void setPermissionGranted(CategoryFragment $this, boolean granted) {
        $this.permissionGranted = granted;
    }

    public static final boolean isPermissionGranted(CategoryFragment $this) {
        return $this.permissionGranted;
    }

    public static final void openSettings(CategoryFragment $this) {
        $this.openSettingsForPermission();
    }

    /**
     * Shows the loaded fragments: a new TabsAdapter on the pager, the tab strip bound to it, and the
     * empty view when no fragment was built. Does nothing once the view is gone.
     */
    public static final void reloadCurrentView(CategoryFragment $this) {
        View view = $this.getView();
        if (view == null) {
            return;
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // A new adapter on each call, built on the child fragment manager because the pages are
        // fragments nested in this one.
        viewPager.setAdapter(new TabsAdapter($this.getChildFragmentManager(), getFragments($this), getTitles($this)));
        ((SlidingTabLayout) view.findViewById(R.id.tabLayout)).setViewPager(viewPager);
        view.findViewById(R.id.loadingView).setVisibility(View.GONE);
        // This method only shows the empty view; startLoadingWithPermission is what hides it when
        // a load begins.
        if (getFragments($this).isEmpty()) {
            view.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        }
    }
}
