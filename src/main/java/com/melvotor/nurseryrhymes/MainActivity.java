/*
 * Hosts the main screen: three pages in a ViewPager kept in step with a bottom CommonTabLayout,
 * plus rewarded video ads from two SDKs that interrupt and resume music playback. onCreate sets
 * the layout, reconnects the media browser and asks for runtime permissions, handing
 * savedInstanceState to the permission callbacks. initFragments builds or restores the pages,
 * attaches tab, page and music listeners and starts the first ad refresh. rewardState picks which
 * SDK's ad is in play: refreshRewardState reloads the config while that ad is unusable,
 * loadGdtRewardAd and loadTtRewardAd request an ad, and showRewardAd plays it and resets the state
 * to 0, which asks for another reload. The activity is its own GDT listener, so its onAD callbacks
 * track loading and pause or resume MusicManager.Holder.INSTANCE.
 */
package com.melvotor.nurseryrhymes;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.jiujiu.whitenoise.R;
import com.melvotor.nurseryrhymes.home.HomeProfileFragment;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yanzhenjie.permission.AndPermission;

import adsdk.csj.manager.holder.AdSdkFactory;

import modules.app.main.AdShowCallback;
import modules.app.main.MusicStateListener;
import modules.app.main.PageChangeListener;
import modules.app.main.RewardAdConfigCallback;
import modules.app.main.TabSelectCallback;
import modules.app.main.TtRewardAdListener;
import modules.app.main.ads.AdHelper;
import app.home.CategoryFragment;
import app.home.RecommendFragment;
import app.home.model.CategoryItem;
import app.core.ActivityHolder;
import app.core.AppUtils;
import app.core.ToastUtils;
import app.config.AppInitializer;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import modules.music.player.manager.MediaBrowserHelper;
import music.model.SongInfo;
import music.player.MusicManager;

import unnamed.PermissionResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class MainActivity extends AppCompatActivity implements RewardVideoADListener {
    /**
     * Created lazily by _$_findCachedViewById; maps a view id to the view found for it.
     */
    public HashMap _$_findViewCache;
    /**
     * Null until initFragments runs; holds pages in tab order (recommend, CategoryFragment,
     * profile), and the pager adapter reads it directly.
     */
    public ArrayList<Fragment> fragments;
    public Fragment profileFragment;
    /**
     * The two icon arrays below are indexed in parallel with these titles, so all three must keep
     * the same length and order.
     */
    public final String[] tabTitles = {"推荐", "声音", "我的"};
    public final int[] tabUnselectIcons = {R.drawable.tab_speech_unselect, R.drawable.tab_contact_unselect, R.drawable.tab_home_unselect};
    public final int[] tabSelectIcons = {R.drawable.tab_speech_select, R.drawable.tab_contact_select, R.drawable.tab_home_select};
    public final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public Fragment recommendFragment;
    public Fragment speechFragment;
    /**
     * True from onResume until onStop, so it stays true while the activity is paused but still
     * visible; isForeground returns it.
     */
    public boolean resumed;
    public TTAdNative ttAdNative;
    public TTRewardVideoAd ttRewardVideoAd;
    /**
     * appId and codeId keep the last ids passed to either loader, blank ones included, even when
     * the load was skipped.
     */
    public String appId = "";
    public String codeId = "";
    public RewardVideoAD gdtRewardVideoAd;
    /**
     * Cleared whenever a new GDT ad object is created and set only by onADLoad; both
     * refreshRewardState and showRewardAd require it before using the GDT ad.
     */
    public boolean gdtVideoLoaded;
    // 1: GDT reward video, 2: Pangle reward video, anything else: none
    public int rewardState;
    /**
     * While true, onADClose leaves music paused instead of resuming it.
     */
    public boolean rewardPlayed;
    /**
     * In the code shown, it is read and written only through the static accessors below.
     */
    public boolean ttVideoReady;
    public final String TAG = MainActivity.class.getSimpleName();

    /**
     * Static accessors that take the activity as an explicit argument; the setters only assign the
     * field and trigger no refresh or reload.
     */
    public static final ArrayList getFragments(MainActivity activity) {
        return activity.fragments;
    }

    public static final boolean getTtVideoReady(MainActivity activity) {
        return activity.ttVideoReady;
    }

    public static final String[] getTabTitles(MainActivity activity) {
        return activity.tabTitles;
    }

    public static final TTRewardVideoAd getTtRewardVideoAd(MainActivity activity) {
        return activity.ttRewardVideoAd;
    }

    public static final boolean getRewardPlayed(MainActivity activity) {
        return activity.rewardPlayed;
    }

    public static final void initFragments(MainActivity activity, Bundle savedInstanceState) {
        activity.initFragments(savedInstanceState);
    }

    public static final void setTtVideoReady(MainActivity activity, boolean ttVideoReady) {
        activity.ttVideoReady = ttVideoReady;
    }

    public static final void setRewardState(MainActivity activity, int rewardState) {
        activity.rewardState = rewardState;
    }

    public static final void setRewardPlayed(MainActivity activity, boolean rewardPlayed) {
        activity.rewardPlayed = rewardPlayed;
    }

    public static final void setTtRewardVideoAd(MainActivity activity, TTRewardVideoAd ttRewardVideoAd) {
        activity.ttRewardVideoAd = ttRewardVideoAd;
    }

    /**
     * Reuses any page the FragmentManager restored under the class-simple-name keys written by
     * onSaveInstanceState, so a recreated activity does not attach second copies beside the
     * restored ones. Then wires tabs and pager to each other, registers a music listener,
     * publishes this activity as ActivityHolder.currentActivity and runs the first ad refresh.
     */
    public final void initFragments(Bundle savedInstanceState) {
        Fragment item;
        Fragment item2;
        Fragment item3;
        // On a fresh start all three stay null, so every page is created new.
        if (savedInstanceState != null) {
            item = getSupportFragmentManager().getFragment(savedInstanceState, HomeProfileFragment.class.getSimpleName());
            item2 = getSupportFragmentManager().getFragment(savedInstanceState, RecommendFragment.class.getSimpleName());
            item3 = getSupportFragmentManager().getFragment(savedInstanceState, CategoryFragment.class.getSimpleName());
        } else {
            item3 = null;
            item = null;
            item2 = null;
        }
        this.profileFragment = item == null ? new HomeProfileFragment() : item;
        this.recommendFragment = item2 == null ? new RecommendFragment() : item2;
        this.speechFragment = item3 == null ? new CategoryFragment() : item3;
        // This order fixes page positions: 0 recommend, 1 CategoryFragment, 2 profile, matching
        // tabTitles.
        this.fragments = CollectionsKt.arrayListOf(this.recommendFragment, this.speechFragment, this.profileFragment);
        int length = this.tabTitles.length;
        // Each title pairs with the selected and unselected icon at the same index; a shorter icon
        // array would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            this.tabEntities.add(new CategoryItem(this.tabTitles[i], this.tabSelectIcons[i], this.tabUnselectIcons[i]));
        }
        ((CommonTabLayout) _$_findCachedViewById(R.id.homeTabLayout)).setTabData(this.tabEntities);
        ((CommonTabLayout) _$_findCachedViewById(R.id.homeTabLayout)).setOnTabSelectListener(new TabSelectCallback(this));
        ((ViewPager) _$_findCachedViewById(R.id.viewPager)).addOnPageChangeListener(new PageChangeListener(this));
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        // With three pages, a limit of 3 keeps every page alive whichever one is current.
        viewPager.setOffscreenPageLimit(3);
        ViewPager viewPager2 = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The adapter reads fragments on demand, so the list must already be set when the adapter
        // is attached here.
        viewPager2.setAdapter(new MainPagerAdapter(supportFragmentManager));
        ViewPager viewPager3 = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        viewPager3.setCurrentItem(0);
        // onDestroy clears the whole MusicManager listener list, which removes this listener
        // again.
        MusicManager.Holder.INSTANCE.addListener(new MusicStateListener(this));
        ActivityHolder.currentActivity = this;
        // With rewardState still at its default 0, this goes straight to the config load.
        refreshRewardState();
    }

    /**
     * Does nothing while AdHelper reports ads blocked or when startSong is null. Otherwise it
     * tells AdHelper.showAd whether either SDK has an ad on hand, and reloads the ad config only
     * when showAd returns false.
     */
    public final void tryShowAd(SongInfo startSong, boolean force) {
        if (AdHelper.INSTANCE.isAdBlocked()) {
            return;
        }
        if (!(startSong == null || AdHelper.INSTANCE.showAd(this.gdtVideoLoaded || this.ttRewardVideoAd != null, startSong, new AdShowCallback(this, force)))) {
            refreshRewardState();
        }
    }

    /**
     * Loads the config again, whose RewardAdConfigCallback then loads a reward ad, whenever the ad
     * chosen by rewardState is not usable, and
     * returns quietly while it is. A GDT ad is usable only if it is loaded, not yet shown and more
     * than 10 seconds from expiry. For example, an expiry at 600000 ms elapsed stops counting as
     * usable at 590000. A TT ad is usable while one is held.
     */
    public final void refreshRewardState() {
        switch (this.rewardState) {
            case 1:
                RewardVideoAD rewardVideoAD = this.gdtRewardVideoAd;
                boolean stillValid = (rewardVideoAD == null || !this.gdtVideoLoaded || rewardVideoAD.hasShown() || SystemClock.elapsedRealtime() >= rewardVideoAD.getExpireTimestamp() - 10000L) ? false : true;
                if (stillValid) {
                    return;
                }
                registerNetworkListener();
                return;
            // A held TT ad counts as usable however long it has been held; only its absence
            // triggers a reload.
            case 2:
                if (this.ttRewardVideoAd == null) {
                    registerNetworkListener();
                    return;
                }
                return;
            // State 0, set after an ad is shown or a load is skipped, and any other unknown value
            // always reload.
            default:
                registerNetworkListener();
                return;
        }
    }

    /**
     * Asks AppInitializer.loadConfig for the config and hands the result to a
     * RewardAdConfigCallback built around this activity.
     */
    public final void registerNetworkListener() {
        AppInitializer.loadConfig(new RewardAdConfigCallback(this));
    }

    /**
     * Looks a view up once per id and caches it. A null from findViewById is stored as well, but
     * get then returns null again, so a missing id is searched on every call.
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
        // Dark status-bar text and icons for this screen.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_main);
        // Reconnect the media browser if it is not connected yet
        MediaBrowserHelper browserHelper = MediaBrowserHelper.getInstance();
        if (!browserHelper.connected) {
            // The old controller callback is unregistered before the disconnect, so the previous
            // session's callback does not stay attached, then the browser connects again.
            MediaControllerCompat mediaController = browserHelper.mediaController;
            if (mediaController != null) {
                mediaController.unregisterCallback(browserHelper.controllerCallback);
            }
            browserHelper.mediaBrowser.disconnect();
            browserHelper.mediaBrowser.connect();
        }
        // Requested together; one PermissionResultCallback class handles both outcomes, told apart
        // by 0 for granted and 1 for denied, and each receives savedInstanceState.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};
        AndPermission.with(this).runtime().permission(permissions).onGranted(new PermissionResultCallback(0, this, savedInstanceState)).onDenied(new PermissionResultCallback<>(1, this, savedInstanceState)).start();
    }

    /**
     * Plays the ad chosen by rewardState. For state 1 the GDT ad is re-checked with a 1-second
     * margin before expiry, where refreshRewardState uses 10 seconds: with expiry at 600000 ms
     * elapsed it still plays at 595000. Any state other than 1 or 2 does nothing.
     */
    public static final void showRewardAd(MainActivity activity) {
        int rewardState = activity.rewardState;
        if (rewardState != 1) {
            if (rewardState == 2) {
                activity.rewardState = 2;
                TTRewardVideoAd ttRewardVideoAd = activity.ttRewardVideoAd;
                // A TT ad is used once: the reference is dropped right after showing it, and
                // resetting to 0 makes refreshRewardState load the config again.
                if (ttRewardVideoAd != null) {
                    ttRewardVideoAd.showRewardVideoAd(activity);
                    activity.ttRewardVideoAd = null;
                    activity.rewardState = 0;
                    activity.refreshRewardState();
                } else {
                    ToastUtils.showToast(activity, "\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a");
                    Toast.makeText(activity,
                            "\u6fc0\u52b1\u89c6\u5c4f\u9003\u8d70\u4e86\uff0c(^_^)a\n\u8bf7\u7ee7\u7eed\u6536\u542c\u58f0\u97f3~",
                            1).show();
                    MusicManager.Holder.INSTANCE.resumeAfterAd();
                }
            }
        } else {
            activity.rewardState = 1;
            RewardVideoAD rewardVideoAD = activity.gdtRewardVideoAd;
            // A null GDT ad skips all three specific toasts and falls through to the generic one
            // below.
            if (rewardVideoAD != null) {
                if (activity.gdtVideoLoaded) {
                    if (!rewardVideoAD.hasShown()) {
                        if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000L) {
                            AppUtils.logDebug(activity.TAG, "showGDTAd");
                            rewardVideoAD.showAD();
                            // After a successful show the method returns here, skipping the
                            // fallback toast and music resume below.
                            activity.rewardState = 0;
                            activity.refreshRewardState();
                            return;
                        }
                        ToastUtils.showToast(activity,
                                "\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u5df2\u8fc7\u671f\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01");
                    } else {
                        ToastUtils.showToast(activity,
                                "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01");
                    }
                } else {
                    ToastUtils.showToast(activity,
                            "\u6210\u529f\u52a0\u8f7d\u5e7f\u544a\u540e\u518d\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01");
                }
            }
            // Reached by every GDT case that did not show: a general long toast, music resumes and
            // the state resets so the config is loaded again.
            Toast.makeText(activity,
                    "\u6fc0\u52b1\u89c6\u5c4f\u9003\u8d70\u4e86\uff0c(^_^)a\n\u8bf7\u7ee7\u7eed\u6536\u542c\u58f0\u97f3~",
                    1).show();
            MusicManager.Holder.INSTANCE.resumeAfterAd();
            activity.rewardState = 0;
            activity.refreshRewardState();
        }
    }

    /**
     * Stores the ids, then requests a TT reward video only if both are non-blank; a blank id sets
     * rewardState to 0 without loading. The request uses the application context, asks for
     * 1080x1920 images with deep links supported, and its result goes to a new TtRewardAdListener.
     */
    public static final void loadTtRewardAd(MainActivity activity, String appId, String codeId) {
        activity.appId = appId;
        activity.codeId = codeId;
        if (StringsKt.isBlank(appId) || StringsKt.isBlank(codeId)) {
            activity.rewardState = 0;
            return;
        }
        TTAdManager tTAdManager = AdSdkFactory.getAdManager(activity, activity.appId);
        AdSdkFactory.getAdManager(activity, activity.appId).requestPermissionIfNecessary(activity);
        activity.ttAdNative = tTAdManager.createAdNative(activity.getApplicationContext());
        AdSlot adSlot = new AdSlot.Builder().setCodeId(activity.codeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setOrientation(1).build();
        TTAdNative tTAdNative = activity.ttAdNative;
        if (tTAdNative != null) {
            tTAdNative.loadRewardVideoAd(adSlot, new TtRewardAdListener(activity));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. While music plays, back sends the task to the background and
        // consumes the event so playback continues.
        if (4 == keyCode) {
            MusicManager instance = MusicManager.Holder.INSTANCE;
            if (instance.isPlaying()) {
                moveTaskToBack(false);
                return true;
            }
        }
        // Otherwise back stops playback before the default back handling runs.
        if (4 == keyCode) {
            MusicManager.Holder.INSTANCE.stopPlayback();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Undoes setup from onCreate and initFragments: releases the media browser helper, clears
        // every MusicManager listener, not only this activity's, and drops the current-activity
        // reference.
        MediaBrowserHelper.getInstance().release();
        MusicManager.Holder.INSTANCE.listeners.clear();
        ActivityHolder.currentActivity = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdHelper.INSTANCE.onActivityResumed(this);
        this.resumed = true;
    }

    public final boolean isForeground() {
        return this.resumed;
    }

    /**
     * Same blank-id rule as loadTtRewardAd. The activity is passed as the ad's listener, and the
     * previous ad object is replaced; gdtVideoLoaded is cleared before loadAD so only a later
     * onADLoad marks this new ad usable.
     */
    public static final void loadGdtRewardAd(MainActivity activity, String appId, String placement) {
        activity.appId = appId;
        activity.codeId = placement;
        if (StringsKt.isBlank(appId) || StringsKt.isBlank(placement)) {
            activity.rewardState = 0;
            return;
        }
        activity.gdtRewardVideoAd = new RewardVideoAD(activity, activity.appId, activity.codeId, activity);
        activity.gdtVideoLoaded = false;
        RewardVideoAD rewardVideoAD = activity.gdtRewardVideoAd;
        if (rewardVideoAD != null) {
            rewardVideoAD.loadAD();
        }
    }

    @Override
    public void onReward() {
        AppUtils.logDebug(this.TAG, "onReward");
    }

    @Override
    public void onADShow() {
        AppUtils.logDebug(this.TAG, "onADShow");
        // Music pauses each time a GDT ad is shown.
        MusicManager.Holder.INSTANCE.pause();
    }

    @Override
    public void onADExpose() {
        AppUtils.logDebug(this.TAG, "onADExpose");
    }

    @Override
    public void onADClick() {
        AppUtils.logDebug(this.TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        AppUtils.logDebug(this.TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        AppUtils.logDebug(this.TAG, "onADClose");
        // Music resumes on close only while ads are enabled and rewardPlayed is false; otherwise
        // it stays paused.
        if (AdHelper.INSTANCE.isAdEnabled() && !this.rewardPlayed) {
            MusicManager.Holder.INSTANCE.resumeAfterAd();
        }
    }

    @Override
    public void onVideoCached() {
        AppUtils.logDebug(this.TAG, "onVideoCached");
    }

    @Override
    public void onADLoad() {
        // Marks the ad loaded only while a GDT ad object exists. getExpireTimestamp is on the
        // elapsedRealtime clock, so the toast converts it to wall time by adding the remaining
        // time to now: with expiry 600000, elapsed 500000 and wall time T, it shows T + 100000 ms.
        RewardVideoAD rewardVideoAD = this.gdtRewardVideoAd;
        if (rewardVideoAD != null) {
            this.gdtVideoLoaded = true;
            StringBuilder builder = new StringBuilder("load ad success ! expireTime = ");
            builder.append(new Date((System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp()) - SystemClock.elapsedRealtime()));
            ToastUtils.showToast(this, builder.toString());
        }
    }

    @Override
    public void onError(AdError adError) {
        // Shows the SDK error code and message as a toast; gdtVideoLoaded and rewardState are not
        // touched here.
        ToastUtils.showToast(this, String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", Arrays.copyOf(new Object[]{adError.getErrorCode(), adError.getErrorMsg()}, 2)));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves each added page under its class simple name, the keys initFragments reads back.
        // Pages not yet added, or all of them before initFragments has run, are skipped and get
        // created fresh on restore.
        if (outState != null && this.fragments != null) {
            FragmentManager fm = getSupportFragmentManager();
            ArrayList<Fragment> arrayList = this.fragments;
            for (Fragment f : arrayList) {
                if (f.isAdded()) {
                    fm.putFragment(outState, f.getClass().getSimpleName(), f);
                }
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        this.resumed = false;
        super.onStop();
    }

    /**
     * Serves pages straight from the outer fragments list, so count, order and titles follow that
     * list and tabTitles by index.
     */
    private final class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Object obj = fragments.get(position);
            return (Fragment) obj;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MainActivity.this.tabTitles[position];
        }
    }
}
