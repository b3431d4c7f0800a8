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

import app.ViewIds;
import app.core.PermissionRationale;
import com.flyco.tablayout.SlidingTabLayout;
import com.jiujiu.whitenoise.R;
import com.melvotor.nurseryrhymes.widget.WaveView;

import d.j.a.b.MusicManager;
import d.j.a.c.d_2;
import d.o.a.d.c$s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 分类Fragment
 */
public final class CategoryFragment extends Fragment {

    public ArrayList<Fragment> fragments;
    public String[] titles;

    public boolean permissionGranted;

    /**
     * Fixed at 1; any handler of the settings result must match this code.
     */
    public final int requestCode = 1;

    public d_2 currentSong;

    /**
     * Cleared in onDestroyView so views from a destroyed layout are not reused.
     */
    public HashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty view is labelled here and tapping it runs EmptyViewClickListener.
        final View view = inflater.inflate(R.layout.fragment_home_classified, container, false);
        View emptyTopTextView = (view.findViewById(ViewIds.emptyView)).findViewById(R.id.topTextView);
        ((TextView) emptyTopTextView).setText("未获取到数据 (￣∇￣)");
        View emptyBottomTextView = (view.findViewById(ViewIds.emptyView)).findViewById(R.id.bottomTextView);
        ((TextView) emptyBottomTextView).setText("点击刷新 (^_^)a~");
        (view.findViewById(ViewIds.emptyView)).setOnClickListener(new EmptyViewClickListener(this, view));

        ViewPager viewPager = (ViewPager) view.findViewById(ViewIds.viewPager);
        // Keeps up to 13 pages on each side alive, so switching tabs does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(13);
        WaveView waveView = (WaveView) view.findViewById(ViewIds.waveView);
        // Wave, selected text and indicator all use the "blue" color, #87ceeb.
        waveView.setColor(parseTabColor("blue"));
        SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(ViewIds.tabLayout);
        tabLayout.setTextSelectColor(parseTabColor("blue"));
        tabLayout = (SlidingTabLayout) view.findViewById(ViewIds.tabLayout);
        tabLayout.setIndicatorColor(parseTabColor("blue"));
        // Loading starts only after the storage permission request below is answered.
        this.startLoadingWithPermission(view);

        (view.findViewById(ViewIds.topBarLayout)).setOnClickListener(new TopBarClickListener(this));
        MusicManager mm = MusicManager.getInstance();
        MusicPlayerListener listener = new MusicPlayerListener(this, view);
        // A new listener is registered each time the view is created.
        mm.a(listener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        final HashMap hash = this.viewCache;
        if (hash != null) {
            hash.clear();
        }
    }

    /**
     * Shows the loading view and hides the empty view before asking for both storage permissions.
     * Granted goes to PermissionGrantedCallback; denied goes to PermissionRetryCallback.
     */
    public final void startLoadingWithPermission(View view) {
        // 加载开始时显示加载中,消失空列表
        LinearLayout loadingView = (LinearLayout) view.findViewById(ViewIds.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        LinearLayout emptyView = (LinearLayout) view.findViewById(ViewIds.emptyView);
        emptyView.setVisibility(View.GONE);

        PermissionGrantedCallback permissionGrantedCallback = new PermissionGrantedCallback(this, view);
        PermissionDeniedCallback permissionDeniedCallback = new PermissionDeniedCallback(view);

        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

        d.r.a.e.a.a_2 requestOption = ((d.r.a.c_2) d.r.a.b_2.a(this)).a();
        String[] permissionRes = Arrays.copyOf(permissions, permissions.length);
        ((d.r.a.e.i) requestOption).a(permissionRes).a((d.r.a.e_2) new PermissionRationale("缓存声音需要：")).a(new PermissionGrantedAction(permissionGrantedCallback))
                .b(new PermissionRetryCallback<>(this, permissionDeniedCallback)).start();
    }

    public final void showPermissionRationale(Context context, List<String> permissions) {
        // The message lists the denied permissions after a fixed prefix.
        String msg = d.b.a.a.a_2.a("请授予这个权限，否则基础功能无法正常使: ", c$s.a(context, permissions));
        (new AlertDialog.Builder(context)).setCancelable(false).setTitle("警告").setMessage(msg).setPositiveButton("去授权", new AlertPositiveListener(this))
                .setNegativeButton("拒绝", RejectClickListener.INSTANCE).show();
    }

    public final void openSettingsForPermission() {
        ((d.r.a.e.i) ((d.r.a.c_2) d.r.a.b_2.a(this)).a()).a().a(requestCode);
    }

    /**
     * Unknown names fall back to #7b68ee; a null name throws NullPointerException from the string
     * switch.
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
     * fragments and titles must run in parallel; a titles array shorter than fragments throws on
     * getPageTitle.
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
            // -2 is POSITION_NONE, so every page is rebuilt after notifyDataSetChanged.
            return -2;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }

    /**
     * Static accessors let the listener classes read and write this fragment's fields.
     */
    public static final d_2 getCurrentSong(CategoryFragment $this) {
        return $this.currentSong;
    }

    public static final void showPermissionRationaleOf(CategoryFragment $this, Context context, List permissions) {
        $this.showPermissionRationale(context, permissions);
    }

    public static final void setCurrentSong(CategoryFragment $this, d_2 song) {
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

    public static final void setFragments(CategoryFragment $this, ArrayList arrayList) {
        $this.fragments = arrayList;
    }

    public static final void setTitles(CategoryFragment $this, String[] strings) {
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
}
