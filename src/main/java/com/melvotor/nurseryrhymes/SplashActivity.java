/*
 * Shows a splash screen that, on first launch, asks the user to accept the service agreement and
 * privacy policy and stores that answer in shared preferences before calling initAds. From there
 * either a GDT splash ad is shown after a runtime permission check, or a Csj splash ad is shown
 * under a 2000 ms timeout message, or, when the ad ids are empty, only a timed jump is scheduled.
 * Every path ends in MainActivity through goToMain or tryJumpToMain, and both finish this
 * activity. The static accessors give helper objects such as listeners and jump tasks access to
 * this activity. The lifecycle callbacks share readyToJump, loadState and stopped with those
 * paths.
 */
package com.melvotor.nurseryrhymes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import adsdk.csj.manager.holder.AdSdkFactory;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.jiujiu.whitenoise.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.rhymes.core.AdFailJumpTask;
import app.rhymes.core.CsjSplashListener;
import app.rhymes.core.JumpTask;
import app.rhymes.core.PrivacyPolicySpan;
import app.rhymes.core.SdkInitCallback;
import app.rhymes.core.UserAgreementSpan;
import app.config.AppInitializer;
import app.core.AppUtils;
import app.core.ToastUtils;
import app.core.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements WeakHandler.MessageListener, SplashADListener {
    public ViewGroup gdtContainer;
    public TextView skipView;
    public View splashHolder;
    /**
     * Delivers MSG_GO_MAIN to onMessage; its pending messages are cleared in onResume when a Csj
     * load is in progress and the activity had stopped.
     */
    public final WeakHandler timeoutHandler = new WeakHandler(this);
    public long startTime;
    public FrameLayout splashContainer;
    /**
     * Set only in onStop; onResume reads it in state 2 to leave for the main page once the user
     * comes back.
     */
    public boolean stopped;
    public TTAdNative adNative;
    /**
     * 开屏广告加载发生超时但是SDK没有及时回调结果的时候，做的一层保护。
     */
    public boolean adShown;
    private static final int AD_TIME_OUT = 2000;
    public String adAppId;
    public String adPosId;
    private static final int MSG_GO_MAIN = 1;

    /**
     * 0 before any ad load, 1 once loadGdtAd passes its id check, 2 once loadCsjAd does; onResume
     * branches on this value.
     */
    public int loadState = 0;

    // 供辅助类调用的静态访问方法
    public static void loadCsjAd(SplashActivity activity, String appId, String posId) {
        activity.loadCsjAd(appId, posId);
    }

    public static WeakHandler getTimeoutHandler(SplashActivity activity) {
        return activity.timeoutHandler;
    }

    public static View getSplashHolder(SplashActivity activity) {
        return activity.splashHolder;
    }

    public static FrameLayout getSplashContainer(SplashActivity activity) {
        return activity.splashContainer;
    }

    public static void loadGdtAd(SplashActivity activity, String appId, String posId) {
        activity.loadGdtAd(appId, posId);
    }

    public static void goToMain(SplashActivity activity) {
        activity.goToMain();
    }

    public static void scheduleJump(SplashActivity activity) {
        activity.scheduleJump();
    }

    /**
     * Returns the value it stored so a caller can use the assignment as an expression.
     */
    public static boolean setAdShown(SplashActivity activity, boolean adShown) {
        activity.adShown = adShown;
        return adShown;
    }

    public static void showToast(SplashActivity activity, String msg) {
        activity.showToast(msg);
    }

    public final void showToast(final String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        boolean hasShowUserPrivacy =
                this.getSharedPreferences("SP", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE)
                        .getBoolean("has_show_user_privacy", false);

        if (!hasShowUserPrivacy) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.layout_user_privacy_dialog, null);
            builder.setView(view);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();


            // Both dialog buttons run the same steps: dismiss, persist the flag with a synchronous
            // commit so the dialog is skipped next launch, then set startTime before initAds
            // because scheduleJump measures its delay from it.
            view.findViewById(R.id.tv_add_unlike).setOnClickListener(v -> {
                dialog.dismiss();
                this.getSharedPreferences("SP", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("has_show_user_privacy", true)
                        .commit();
                startTime = System.currentTimeMillis();
                initAds();
            });

            view.findViewById(R.id.tv_add_like).setOnClickListener(v -> {
                dialog.dismiss();
                this.getSharedPreferences("SP", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("has_show_user_privacy", true)
                        .commit();
                startTime = System.currentTimeMillis();
                initAds();
            });

            TextView contentView = view.findViewById(R.id.contentView);
            String content = "欢迎使用！为保护您的隐私和个人信息安全，请先阅读《用户服务协议》和《隐私保护政策》，点击同意开始使用我们的产品和服务，若不同意可能无法为您提供完整服务";
            SpannableString spanableInfo = new SpannableString(content);
            // These character offsets are tied to the exact text above; changing the text changes
            // which characters are clickable.
            spanableInfo.setSpan(new UserAgreementSpan(this), 24, 32, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanableInfo.setSpan(new PrivacyPolicySpan(this), 33, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spanableInfo);
            // Without LinkMovementMethod the clickable spans would not react to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
            }
            dialog.show();
        } else {
            startTime = System.currentTimeMillis();
            initAds();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 开屏页屏蔽返回键和Home键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转
     */
    public boolean readyToJump = false;

    /**
     * 无广告时跳转前的最短等待时长（毫秒）
     */
    public int minDuration = 2 * 1000;

    public long adRequestTime = 0;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Two-call handshake: the first call only arms readyToJump, the second starts MainActivity.
     * For example, if the ad is dismissed while paused, onPause has cleared the flag,
     * onADDismissed arms it, and onResume then sees it set and jumps.
     */
    public final void tryJumpToMain() {
        if (readyToJump) {
            Intent next = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(next);
            finish();
        } else {
            readyToJump = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here makes a dismissal that arrives while paused wait for onResume
        // instead of starting MainActivity in the background.
        readyToJump = false;
    }

    @Override
    public void onResume() {
        switch (loadState) {
            case 0:
            // In states 0 and 1, an armed flag means the jump was deferred, so it happens now;
            // setting it afterwards makes the next tryJumpToMain jump at once.
            case 1:
                if (readyToJump) {
                    tryJumpToMain();
                }
                readyToJump = true;
                break;
            case 2:
                // Returning after onStop in the Csj state cancels the pending timeout message and
                // goes straight to the main page.
                if (stopped) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    goToMain();
                }
                break;
            default:
                break;
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * 开屏广告结束打开应用主页面
     */
    public final void goToMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(intent);
        // splashContainer is assigned only in loadCsjAd, so this call relies on a Csj load having
        // started.
        splashContainer.removeAllViews();
        SplashActivity.this.finish();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // The message fires AD_TIME_OUT ms after loadCsjAd; it acts only if adShown has
                // not been set true through setAdShown.
                if (!adShown) {
                    showToast("广告已超时，跳到主页面");
                    goToMain();
                }
                break;
        }
    }

    @Override
    public void onADDismissed() {
        AppUtils.logDebug("AD_DEMO", "SplashADDismissed");
        tryJumpToMain();
    }

    @Override
    public void onNoAD(AdError error) {
        AppUtils.logDebug("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                error.getErrorMsg()));
        // Enforces minDuration from the ad request: a failure 500 ms after the request waits 1500
        // ms more, while one after 2500 ms posts with delay 0.
        long alreadyDelay = (System.currentTimeMillis() - adRequestTime);
        long shouldDelay = alreadyDelay > minDuration ? 0 : minDuration - alreadyDelay;
        mainHandler.postDelayed(new AdFailJumpTask(this), shouldDelay);
    }

    @Override
    public void onADPresent() {
        AppUtils.logDebug("AD_DEMO", "SplashADPresent");
        // The placeholder is hidden only once the ad is actually on screen.
        splashHolder.setVisibility(View.GONE);
    }

    @Override
    public void onADClicked() {
        Object clickUrl = splashAd.getExt() != null ? splashAd.getExt().get("clickUrl") : "";
        AppUtils.logDebug("AD_DEMO", "SplashADClicked clickUrl: " + clickUrl);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        AppUtils.logDebug("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to whole seconds: 2600 ms left gives round(2.6) = 3 on the skip label.
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
        AppUtils.logDebug("AD_DEMO", "SplashADExposure");
    }

    public SplashAD splashAd;

    public final void fetchSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appId,
            String posId,
            SplashADListener adListener, int fetchDelay) {
        // The request time recorded here is what onNoAD measures against; building the SplashAD
        // with these arguments is what starts the fetch.
        adRequestTime = System.currentTimeMillis();
        splashAd = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1024 matches the request code used in loadGdtAd; -1 is the denied result. Any denial, or
        // another request code, falls through to the settings page and finishes the activity.
        if (requestCode == 1024) {
            boolean hasAllPermissions = true;
            for (int result : grantResults) {
                if (result == -1) {
                    hasAllPermissions = false;
                    break;
                }
            }
            if (hasAllPermissions) {
                fetchSplashAd(this, gdtContainer, skipView, adAppId, adPosId, this, 0);
                return;
            }
        }
        // 权限不足时打开应用设置页并关闭开屏页
        Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        SplashActivity.this.finish();
    }

    public final void loadGdtAd(String appId, String posId) {
        // Empty ids skip the ad and only schedule the timed jump.
        if (appId.isEmpty() || posId.isEmpty()) {
            scheduleJump();
            return;
        }

        loadState = 1;
        this.adAppId = appId;
        this.adPosId = posId;
        // The GDT views must be looked up before fetchSplashAd, which receives gdtContainer and
        // skipView.
        findViewById(R.id.gdt_splash_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.splash_container).setVisibility(View.GONE);
        gdtContainer = findViewById(R.id.splash_container_gdt);
        skipView = findViewById(R.id.skip_view);
        splashHolder = findViewById(R.id.splash_holder);

        // 检查开屏广告所需的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> lackedPermission = new ArrayList<>();
            if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (lackedPermission.size() == 0) {
                fetchSplashAd(this, gdtContainer, skipView, this.adAppId, this.adPosId, this, 0);
            } else {
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                // The outcome arrives in onRequestPermissionsResult, which either fetches the ad
                // or opens the settings page.
                requestPermissions(requestPermissions, 1024);
            }
        } else {
            fetchSplashAd(this, gdtContainer, skipView, this.adAppId, this.adPosId, this, 0);
        }
    }

    /**
     * 加载开屏广告
     */
    public final void loadCsjAd(final String adAppId, final String adPosId) {
        if (adAppId.isEmpty() || adPosId.isEmpty()) {
            scheduleJump();
            return;
        }

        loadState = 2;
        this.adAppId = adAppId;
        this.adPosId = adPosId;
        findViewById(R.id.gdt_splash_layout).setVisibility(View.GONE);
        findViewById(R.id.splash_container).setVisibility(View.VISIBLE);
        splashContainer = findViewById(R.id.splash_container);

        adNative = AdSdkFactory.getAdManager(this, this.adAppId).createAdNative(this);

        // 超时后跳到主页面
        timeoutHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);

        // The same AD_TIME_OUT is given to loadSplashAd below, so the load limit and the fallback
        // message both use 2000 ms.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.adPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        adNative.loadSplashAd(adSlot, new CsjSplashListener(this), AD_TIME_OUT);
    }

    public final void scheduleJump() {
        // With startTime 0, a call at 800 ms waits 1200 ms, while a call at 2500 ms gives -500 and
        // is clamped to 1 ms so the task still runs.
        long alreadyDelay = (System.currentTimeMillis() - startTime);
        long shouldDelay = AD_TIME_OUT - alreadyDelay;
        if (shouldDelay < 0) {
            shouldDelay = 1;
        }
        findViewById(R.id.rootLayout).postDelayed(new JumpTask(this), shouldDelay);
    }

    public final void initAds() {
        // The callback receives this activity, and the static accessors give it a way to reach the
        // loaders and scheduleJump.
        AppInitializer.loadConfig(new SdkInitCallback(this));
    }
}
