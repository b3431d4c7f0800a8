/*
 * Drives the long-press download flow under Robolectric. Each test starts MainActivity through
 * AppTestBase, with the loopback stub server behind it, and finds a song row in the Recommend,
 * Sounds or profile grid by its SongInfo tag. It then long-presses the row and checks the progress
 * dialog, the toasts, the file under the app's files directory and the two song repositories. Each
 * test must call recommend() before sounds(), profile() or deny(), because those use the main
 * field that recommend() sets. The failure paths swap or stop the stub server, or deny the storage
 * permission through the permission library's BridgeActivity.
 */
package com.melvotor.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiujiu.whitenoise.R;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.SongRepository;
import app.core.UnlockedSongRepository;
import app.home.CategoryFragment;
import music.model.SongInfo;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {

    /**
     * Set by recommend(); tab, sounds, profile and deny all read it, so recommend() must run first
     * in each test.
     */
    private MainActivity main;

    /** Android creates the manifest's providers (OkDownload's gives it its context) and has free space. */
    @Before
    public void setUpDevice() {
        // The authority is the app package followed by the provider's class path;
        // setupContentProvider creates the provider and runs its onCreate.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.jiujiu.whitenoise.com.liulishuo.okdownload");
        // Arguments are block count, free blocks and available blocks, 1000 each, so the files
        // directory reports all of its space as free.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 1000, 1000);
        // Empties the saved and unlocked lists so a song stored by an earlier test does not show
        // as saved or unlocked here.
        SongRepository.getSongs().clear();
        UnlockedSongRepository.getUnlockedSongs().clear();
    }

    /** Starts the app and waits for the Recommend tab's rows. */
    private RecyclerView recommend() {
        // startMain only waits for the three tabs; the grid rows bind later, so the await polls
        // until the rec_3 row exists.
        main = startMain();
        RecyclerView list = main.recommendFragment.getView().findViewById(R.id.recyclerView);
        await(() -> row(list, "rec_3") != null);
        return list;
    }

    /** Opens the Sounds tab and waits for its first page's rows. */
    private RecyclerView sounds() {
        tab(1);
        // The await below re-reads this same list object, so it relies on the pages being added to
        // it after this call.
        List<?> pages = CategoryFragment.getFragments((CategoryFragment) main.speechFragment);
        await(() -> !pages.isEmpty() && ((Fragment) pages.get(0)).getView() != null);
        RecyclerView list = ((Fragment) pages.get(0)).getView().findViewById(R.id.recyclerView);
        // tag_104 is the Sounds row that the download and denial tests press.
        await(() -> row(list, "tag_104") != null);
        return list;
    }

    /**
     * Returns at once; callers await the rows they need, because the profile grid fills after the
     * tab switch.
     */
    private RecyclerView profile() {
        tab(2);
        return main.profileFragment.getView().findViewById(R.id.recyclerView);
    }

    /**
     * The tab strip's first child holds one view per tab: 0 is Recommend, 1 is Sounds and 2 is the
     * profile.
     */
    private void tab(int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.homeTabLayout)).getChildAt(0)).getChildAt(index).performClick();
    }

    /**
     * Both the model flag and the bound view must agree, so a row whose SongInfo is unlocked but
     * whose VIP icon still shows counts as locked.
     */
    private static boolean unlocked(RecyclerView list, String id) {
        View row = row(list, id);
        return row != null && ((SongInfo) row.getTag()).unlocked == 1 && row.findViewById(R.id.vipIcon).getVisibility() == View.GONE;
    }

    /**
     * A saved row also has added == 1 and a url pointing at the local copy; for rec_3 that is
     * <filesDir>/rec_3 rather than the served address.
     */
    private static boolean saved(RecyclerView list, String id) {
        return unlocked(list, id) && ((SongInfo) row(list, id).getTag()).added == 1
                && file(id).getPath().equals(((SongInfo) row(list, id).getTag()).url);
    }

    /**
     * The download target is named by the song id alone, with no extension.
     */
    private static File file(String id) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), id);
    }

    private static List<String> ids(List<SongInfo> songs) {
        List<String> ids = new ArrayList<>();
        for (SongInfo song : songs) {
            ids.add(song.id);
        }
        return ids;
    }

    /**
     * Long-presses the row and runs the main looper task by task until a progress dialog shows;
     * returns the messages it then shows, as they come.
     */
    private static List<String> longPress(RecyclerView list, String id) throws InterruptedException {
        // Keeps the current latest dialog so the loop can tell when a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(row(list, id).performLongClick());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one task at a time, at most 1000 passes, so the loop stops as soon as the progress
        // dialog shows, before later tasks change its text. The watcher below can then still catch
        // the first 0% message. While the looper is idle it sleeps 10 ms so background threads can
        // post their results.
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() == before; i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        List<String> texts = new ArrayList<>();
        // In the progress dialog the content's first child is a group whose second child is the
        // message TextView. The watcher records each text set on it from here on, in order.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        return texts;
    }

    /** Long-presses an unlocked row and checks the whole download up to the row showing it saved. */
    private static void download(RecyclerView list, String id, String served) throws InterruptedException {
        // Clears old toasts so the success toast awaited below comes from this download.
        ShadowToast.reset();
        List<String> texts = longPress(list, id);
        await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // OkDownload takes the start offset when the main looper gets to it, so with a file this small
        // the later percent may run past 100.
        assertEquals("正在下载：0%", texts.get(0));
        // The last message must be a positive percent with no leading zero: 正在下载：57% matches,
        // while 正在下载：0% and 正在下载：05% do not. At least one progress update after the start is
        // therefore needed.
        assertTrue(texts.size() > 1 && texts.get(texts.size() - 1).matches("正在下载：[1-9][0-9]*%"));
        // Equal byte length with the file under stubs/server/audio shows the whole body was
        // written.
        assertEquals(new File("stubs/server/audio/" + served).length(), file(id).length());
        assertTrue(ids(SongRepository.getSongs()).contains(id));
        // The raw stored string under saved_songs only has to contain the id; its format is not
        // checked.
        assertTrue(SongRepository.preferences.getString("saved_songs", "").contains(id));
        // The row rebinds after the toast, so its saved state is awaited rather than asserted.
        await(() -> saved(list, id));
    }

    @Test
    public void longPressDownloadsAnUnlockedSongIntoTheListAndTheProfile() throws Exception {
        // One download from Recommend and one from Sounds must both end up in the profile grid.
        RecyclerView list = recommend();
        download(list, "rec_3", "stream.wav");
        RecyclerView sounds = sounds();
        download(sounds, "tag_104", "rain_tent.wav");
        RecyclerView profile = profile();
        await(() -> row(profile, "rec_3") != null && row(profile, "tag_104") != null);
    }

    /**
     * Loads the repository class afresh, as a new process does, from what it stored under key; returns
     * the ids of the songs it reads back.
     */
    private static List<String> readBack(Class<?> repository, SharedPreferences stored, String key, String list)
            throws Exception {
        // Copies the stored value into the app's "song" preferences under the same key, so the
        // fresh class finds it on load.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("song", Context.MODE_PRIVATE).edit().putString(key, stored.getString(key, "")).commit();
        ClassLoader parent = repository.getClassLoader();
        // The class file bytes are read through the loader that loaded the repository.
        byte[] bytes = parent.getResourceAsStream(repository.getName().replace('.', '/') + ".class").readAllBytes();
        // The child loader defines the class itself from those bytes, so its static state is built
        // anew. Every other class still comes from the parent, so the SongInfo objects it returns
        // cast to the test's SongInfo.
        Class<?> fresh = new ClassLoader(parent) {
            Class<?> define() {
                return defineClass(repository.getName(), bytes, 0, bytes.length);
            }
        }.define();
        @SuppressWarnings("unchecked")
        List<SongInfo> songs = (List<SongInfo>) fresh.getMethod(list).invoke(null);
        return ids(songs);
    }

    @Test
    public void savedAndUnlockedSongsAreReadBackOnANewStart() throws Exception {
        download(recommend(), "rec_3", "stream.wav");
        SongInfo watched = new SongInfo();
        watched.id = "rec_1";
        // Unlocks rec_1 directly through the repository, without any ad.
        UnlockedSongRepository.unlockSong(watched);

        // Each fresh class reads only its own key: the saved list holds rec_3 alone, and the
        // unlocked list holds rec_1 alone.
        assertEquals(Arrays.asList("rec_3"), readBack(SongRepository.class, SongRepository.preferences, "saved_songs", "getSongs"));
        assertEquals(Arrays.asList("rec_1"), readBack(UnlockedSongRepository.class, UnlockedSongRepository.preferences,
                "unlock_songs", "getUnlockedSongs"));
        // A second MainActivity is started; its grid must show rec_3 as saved and rec_1 as
        // unlocked.
        RecyclerView list = recommend();
        assertTrue(saved(list, "rec_3") && unlocked(list, "rec_1"));
        RecyclerView profile = profile();
        await(() -> row(profile, "rec_3") != null);
    }

    /** The config names a reward ad; the stand-ins have none, so the user is told and nothing changes. */
    @Test
    public void lockedSongIsNeitherDownloadedNorUnlockedWithoutAnAd() throws Exception {
        RecyclerView list = recommend();
        assertFalse(unlocked(list, "rec_1"));
        longPress(list, "rec_1");
        // String.valueOf turns a missing toast into "null", so the check keeps polling instead of
        // throwing. 《雨声》 is rec_1's name in the served config.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("《雨声》需要观看广告解锁"));
        // One more second of looper clock, so that any late download or unlock would already have
        // happened before the checks below.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertFalse(file("rec_1").exists());
        assertTrue(SongRepository.getSongs().isEmpty() && UnlockedSongRepository.getUnlockedSongs().isEmpty());
        assertFalse(unlocked(list, "rec_1"));
    }

    @Test
    public void missingFileFailsAndClosesTheDialog() throws Exception {
        RecyclerView list = recommend();
        // The new root holds only config.json, so the config still loads but the audio request
        // finds no file.
        Path dir = Files.createTempDirectory("server");
        Files.copy(new File("stubs/server/config.json").toPath(), dir.resolve("config.json"));
        StubServer.stop();
        // Restarted on the same port, because that is where the app's config URL points.
        StubServer.start(18080, dir.toFile());
        longPress(list, "rec_3");
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ids(SongRepository.getSongs()).contains("rec_3"));
    }

    @Test
    public void unreachableConfigSaysNetworkError() throws Exception {
        RecyclerView list = recommend();
        // Stopped after the rows are shown, so the request made on long press cannot reach the
        // server.
        StubServer.stop();
        longPress(list, "rec_3");
        await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file("rec_3").exists());
    }

    /** Answers the permission request the long press starts with a denial. */
    private void deny(RecyclerView list, String id, String... permissions) {
        // With the permission denied, the long press starts the library's request screen instead
        // of downloading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        ShadowToast.reset();
        row(list, id).performLongClick();
        // Skips the system dialog an earlier request left on the list of started activities.
        Intent[] ask = new Intent[1];
        await(() -> (ask[0] = shadowOf(main).getNextStartedActivity()) != null && ask[0].getComponent() != null);
        // The screen is built from the captured intent, as Android would start it.
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask[0]).setup().get();
        int[] denied = new int[permissions.length];
        // -1 is PackageManager.PERMISSION_DENIED for each asked permission.
        Arrays.fill(denied, -1);
        // Uses the request code the screen itself sent, so the library matches the answer to its
        // request.
        bridge.onRequestPermissionsResult(shadowOf(bridge).getLastRequestedPermission().requestCode, permissions, denied);
        // showedToast checks every toast since the reset, not just the latest one.
        await(() -> ShadowToast.showedToast("下载失败"));
        assertFalse(file(id).exists());
    }

    @Test
    public void deniedPermissionFailsTheDownloadAndSoundsPageOffersSettings() {
        deny(recommend(), "rec_3", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView sounds = sounds();
        // Clears earlier dialogs, so the dialog awaited below can only come from the Sounds
        // denial.
        ShadowDialog.reset();
        deny(sounds, "tag_104", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the Sounds page is expected to follow the failure with a dialog offering to grant
        // the permission.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("请授予这个权限"));
    }
}
