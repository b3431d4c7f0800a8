/*
 * Robolectric tests that drive MainActivity against the local stub server and shadowed platform
 * services. They cover the three bottom tabs and the outer pager, reward-ad fields taken from the
 * served config, and permission requests answered through AndPermission's BridgeActivity. They
 * also cover the recommend grid's rows, locks and play icons, playback through the shared
 * MusicManager instance, the back key, recreation, and listener registration per page view.
 * Inherited helpers such as startMain and await set up the activity and wait on conditions. The
 * local helpers read the grid through each row's SongInfo tag and the resource id each drawable
 * was created from.
 */
package com.melvotor.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.jiujiu.whitenoise.R;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.SongRepository;
import app.home.MusicPlayerListener;
import app.home.ProfileMusicListener;
import app.home.RecommendMusicListener;
import music.model.SongInfo;
import music.player.MusicManager;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTabTest extends AppTestBase {

    /**
     * Both storage permissions are denied and later granted as one set, so the bridge answers both
     * in one request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The player is one for the whole run: leave it stopped, without this test's listeners, for the next test. */
    @After
    public void stopPlayer() {
        MusicManager.Holder.INSTANCE.listeners.clear();
        MusicManager.Holder.INSTANCE.stopPlayback();
    }

    /** Starts MainActivity with the given permissions denied, answering each request it makes with a denial. */
    private static MainActivity startDenied(String... denied) {
        // Everything is granted first and then only the named permissions are denied, so every
        // other request succeeds.
        grantAll();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(denied);
        bindMusicService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the first bridge request of the launch is answered here; any later request stays
        // queued for the caller to answer, as the storage test does twice more.
        answerBridge(main, PackageManager.PERMISSION_DENIED);
        // Callers rely on all three tabs existing when this returns, even with denials.
        await(() -> tabCount(main) == 3);
        return main;
    }

    /** Answers the permission request the activity started through AndPermission's bridge. */
    private static void answerBridge(MainActivity main, int result) {
        // The next started activity must be the bridge, or the assertion fails before anything is
        // answered.
        Intent ask = awaitNextActivity(main);
        assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        shadowOf(bridge).getNextStartedActivity(); // the system's permission dialog
        String[] asked = shadowOf(bridge).getLastRequestedPermission().requestedPermissions;
        // Every asked permission gets the same result, so a request for both storage permissions
        // answered with PERMISSION_DENIED gives {-1, -1}.
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        bridge.onRequestPermissionsResult(shadowOf(bridge).getLastRequestedPermission().requestCode, asked, results);
    }

    private static RecyclerView grid(MainActivity main) {
        // This needs the recommend page's view to exist already, or getView() returns null.
        return main.recommendFragment.getView().findViewById(R.id.recyclerView);
    }

    /** The texts of the grid's rows in order, a song row as name plus "+lock" when its lock shows. */
    private static List<String> rows(RecyclerView grid) {
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are missing; the full-grid
        // test uses a tall screen for this reason.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView title = row.findViewById(R.id.titleView);
            TextView name = row.findViewById(R.id.nameView);
            // A row with a titleView is a category header, and a row with neither view is a gap;
            // otherwise it is a song row. A visible vipIcon on a song row named 雨声 gives
            // "雨声+lock".
            rows.add(title != null ? title.getText().toString() : name == null ? "gap"
                    : name.getText() + (row.findViewById(R.id.vipIcon).getVisibility() == View.VISIBLE ? "+lock" : ""));
        }
        return rows;
    }

    private static View rowNamed(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // Headers and gaps carry no SongInfo tag and are skipped; the first row with a
            // matching name wins, and null means no laid-out row matches.
            if (child.getTag() instanceof SongInfo && name.equals(((SongInfo) child.getTag()).name)) {
                return child;
            }
        }
        return null;
    }

    private static int iconOf(RecyclerView grid, String name) {
        View row = rowNamed(grid, name);
        // A missing row gives 0, which matches no drawable id, so icon checks fail or keep waiting
        // instead of throwing.
        return row == null ? 0 : shadowOf(((ImageView) row.findViewById(R.id.playIcon)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the song's row; the shadow player learns its url first, as a real one would load it. */
    private static void tap(RecyclerView grid, String name) {
        // The row is found again on each use rather than held in a variable.
        await(() -> rowNamed(grid, name) != null);
        String url = ((SongInfo) rowNamed(grid, name).getTag()).url;
        // The url is registered before the click with a 1000 ms duration and no preparation delay,
        // so the shadow player can prepare this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        rowNamed(grid, name).performClick();
    }

    @Test
    public void tabsTurnThePagerAndThePagerSelectsTheTab() {
        MainActivity main = startMain();
        // The tab layout's first child holds one view per tab; in each tab, child 0 is the icon
        // and child 1 the title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.homeTabLayout)).getChildAt(0);
        ViewPager pager = main.findViewById(R.id.viewPager);
        String[] titles = {"推荐", "声音", "我的"};
        int[] selected = {R.drawable.tab_speech_select, R.drawable.tab_contact_select, R.drawable.tab_home_select};
        int[] unselected = {R.drawable.tab_speech_unselect, R.drawable.tab_contact_unselect, R.drawable.tab_home_unselect};
        for (int i = 0; i < 3; i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            assertEquals(titles[i], ((TextView) tab.getChildAt(1)).getText().toString());
            // Only the first tab starts with its selected icon.
            assertEquals(i == 0 ? selected[i] : unselected[i],
                    shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId());
        }
        // Clicking a tab must move the pager, and moving the pager must select the tab, so both
        // directions are checked.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.homeTabLayout)).getCurrentTab());
        assertEquals(R.drawable.tab_home_select,
                shadowOf(((ImageView) ((ViewGroup) tabs.getChildAt(2)).getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    /** The config names a TT reward ad; the stand-in answers no ad, so none is held. */
    @Test
    public void rewardAdStateFollowsTheConfigAndHoldsNoAd() {
        MainActivity main = startMain();
        // codeId is set some time after setup returns, so it is awaited before the other fields
        // are read.
        await(() -> "stub-csj-reward".equals(main.codeId));
        // With the unedited config this is 2; the next test changes the config's source from 2 to
        // 1 and expects 1.
        assertEquals(2, main.rewardState);
        assertEquals("stub-csj-app", main.appId);
        assertNull(main.ttRewardVideoAd);
        assertFalse(main.ttVideoReady);
    }

    /** A config naming a GDT reward ad instead: the stand-in has none, so none is loaded and the error is told. */
    @Test
    public void gdtRewardAdFromConfigIsNeverLoaded() throws IOException {
        Path dir = Files.createTempDirectory("config");
        // deleteOnExit runs in reverse order of registration, so the file registered later is
        // removed before its directory.
        dir.toFile().deleteOnExit();
        // The named group keeps the text from "rewardVideoAd": { through "source": , so only the
        // digit after it changes: "source": 2 becomes "source": 1, and only at the first match.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8)
                .replaceFirst("(?<head>\"rewardVideoAd\": \\{\\s*\"source\": )2", "${head}1");
        Files.write(dir.resolve("config.json"), json.getBytes(StandardCharsets.UTF_8)).toFile().deleteOnExit();
        // The server is restarted on the same port with the temp directory before the activity
        // starts, so the activity reads the edited config.
        StubServer.stop();
        StubServer.start(18080, dir.toFile());
        MainActivity main = startMain();
        // The toast must match in full, including the error code and the placement id.
        await(() -> ShadowToast.showedToast(
                "onError, error code: 5004, error msg: no ad for placement stub-csj-reward (stand-in SDK)"));
        assertEquals(1, main.rewardState);
        assertFalse(main.gdtVideoLoaded);
    }

    @Test
    public void deniedPermissionsStillShowTheThreeTabs() {
        // Phone-state and both location permissions are denied, and storage stays granted.
        MainActivity main = startDenied(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(ShadowToast.showedToast("权限请求失败"));
        assertEquals(3, main.fragments.size());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void gridShowsCategoriesSongsLocksAndGapsFromTheAsset() {
        // The tall screen lets all 13 rows be laid out at once, since rows() reads only attached
        // children.
        RecyclerView grid = grid(startMain());
        await(() -> grid.getChildCount() == 13);
        // Expected order: a header, six songs, a gap, a second header, then four songs; two songs
        // in each group are locked.
        assertEquals(Arrays.asList("自然之声", "雨声+lock", "雷声+lock", "溪流", "海浪", "风声", "鸟鸣",
                "gap", "生活环境", "篝火+lock", "咖啡馆+lock", "火车", "风扇"), rows(grid));
        assertEquals(R.drawable.ic_play_arrow_white_24dp, iconOf(grid, "雨声"));
    }

    @Test
    public void deniedStorageShowsEmptyViewThatAsksAgain() {
        MainActivity main = startDenied(STORAGE);
        // startDenied answered only the launch request, so these two further requests are answered
        // here in the order they arrive.
        answerBridge(main, PackageManager.PERMISSION_DENIED); // this tab's request
        answerBridge(main, PackageManager.PERMISSION_DENIED); // the Sounds tab's, which follows it
        RecyclerView grid = grid(main);
        await(() -> {
            TextView top = grid.findViewById(R.id.topTextView);
            // getText() returns a CharSequence, hence contentEquals rather than equals.
            return top != null && top.isShown() && "未获取到数据 (￣∇￣)".contentEquals(top.getText());
        });
        assertEquals("点击刷新 (^_^)a~", ((TextView) grid.findViewById(R.id.bottomTextView)).getText().toString());
        ((View) grid.findViewById(R.id.topTextView).getParent()).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answerBridge(main, PackageManager.PERMISSION_GRANTED);
        await(() -> rowNamed(grid, "雨声") != null);
    }

    @Test
    public void tappingSongPlaysItWithPauseMarkSecondTapPausesAndBackStopsAndClearsMark() {
        MainActivity main = startMain();
        RecyclerView grid = grid(main);
        tap(grid, "溪流");
        await(() -> MusicManager.Holder.INSTANCE.isPlaying() && iconOf(grid, "溪流") == R.drawable.ic_pause_white_24dp);
        assertTrue(ShadowToast.showedToast("开始播放"));
        assertEquals("rec_3", MusicManager.Holder.INSTANCE.getCurrentPath());
        // Only the tapped row shows the pause icon, and other songs keep the play icon.
        assertEquals(R.drawable.ic_play_arrow_white_24dp, iconOf(grid, "海浪"));
        tap(grid, "溪流");
        await(() -> MusicManager.Holder.INSTANCE.getState() == 2);
        // With the player in the state reached after the second tap, back finishes the activity; a
        // playing player sends the task back instead, as a later test checks.
        back(main);
        assertTrue(main.isFinishing());
        assertEquals(1, MusicManager.Holder.INSTANCE.getState());
        await(() -> iconOf(grid, "溪流") == R.drawable.ic_play_arrow_white_24dp);
    }

    @Test
    public void deniedPhoneStateCannotPlay() {
        MainActivity main = startMain();
        // The denial comes after launch, so it takes effect only at the tap's own permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(grid(main), "溪流");
        answerBridge(main, PackageManager.PERMISSION_DENIED);
        await(() -> ShadowToast.showedToast("无法播放"));
        assertFalse(ShadowToast.showedToast("开始播放"));
        assertNull(MusicManager.Holder.INSTANCE.getCurrentPath());
    }

    @Test
    public void backWhilePlayingMovesTheTaskBackAndKeepsPlaying() {
        MainActivity main = startMain();
        tap(grid(main), "溪流");
        await(() -> MusicManager.Holder.INSTANCE.isPlaying());
        back(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        assertTrue(MusicManager.Holder.INSTANCE.isPlaying());
    }

    /** A rotated main screen shows the pages it restored, not new ones that were never added. */
    @Test
    public void recreatedMainScreenKeepsItsRestoredPages() {
        grantAll();
        bindMusicService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> tabCount(controller.get()) == 3);
        // recreate() builds a new activity from saved state, so controller.get() must be read
        // again afterward.
        controller.recreate();
        MainActivity main = controller.get();
        await(() -> tabCount(main) == 3);
        for (Fragment page : main.fragments) {
            assertTrue(page.getClass().getSimpleName(), page.isAdded());
        }
    }

    /** Each page's player listener lives as long as its view, and a new view registers one again. */
    @Test
    public void pagesDropTheirListenersWithTheirViews() {
        // The shared list is emptied first, so the counts reflect only this activity's pages.
        MusicManager.Holder.INSTANCE.listeners.clear();
        MainActivity main = startMain();
        FragmentManager fm = main.getSupportFragmentManager();
        // Detaching destroys each page's view, and commitNow applies this at once, so the counts
        // read next are current.
        main.fragments.forEach(page -> fm.beginTransaction().detach(page).commitNow());
        assertEquals(Arrays.asList(0L, 0L, 0L), pageListeners());
        // Detaching the profile page also removes it from SongRepository's listeners.
        assertFalse(SongRepository.listeners.contains(main.profileFragment));
        main.fragments.forEach(page -> fm.beginTransaction().attach(page).commitNow());
        // Reattaching builds new views, and each page must register exactly one listener, with no
        // duplicates.
        assertEquals(Arrays.asList(1L, 1L, 1L), pageListeners());
    }

    /** How many player listeners the Recommend, Sounds and Profile pages have registered. */
    private static List<Long> pageListeners() {
        List<Long> counts = new ArrayList<>();
        // The order Recommend, Sounds, Profile matches the lists the test asserts.
        for (Class<?> type : Arrays.asList(RecommendMusicListener.class, MusicPlayerListener.class, ProfileMusicListener.class)) {
            counts.add(MusicManager.Holder.INSTANCE.listeners.stream().filter(type::isInstance).count());
        }
        return counts;
    }

    private static void back(MainActivity main) {
        // Both the down and up events are sent, as a real key press would send them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
