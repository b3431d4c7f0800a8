/*
 * Robolectric tests of the Sounds tab, the CategoryFragment shown after tapping MainActivity's
 * second bottom tab. They cover its tag pages and song rows, the saved and unlocked marks taken
 * from the repositories, and title taps that turn the inner pager. They also cover playback with
 * the wave colour and the top bar, phone-state and storage denials answered through BridgeActivity
 * with rationale and app-settings dialogs, and the wave animation stopping when its view is
 * detached. Rows are found through the SongInfo tag on children of a ClassifiedFragment's
 * RecyclerView and waited on with the inherited await. The MusicManager instance is shared across
 * tests, so openSounds stops playback before each launch.
 */
package com.melvotor.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujiu.whitenoise.R;
import com.melvotor.nurseryrhymes.home.ClassifiedFragment;
import com.melvotor.nurseryrhymes.widget.WaveView;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import app.core.SongRepository;
import app.core.UnlockedSongRepository;
import app.home.CategoryFragment;
import music.model.SongInfo;
import music.player.MusicManager;

@RunWith(RobolectricTestRunner.class)
public class SoundsTabTest extends AppTestBase {

    /**
     * Expected song urls are this prefix plus the file name, for example AUDIO + "drizzle.wav".
     */
    private static final String AUDIO = "http://127.0.0.1:18080/audio/";
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Selects the Sounds tab of a started main screen and waits for its tag pages. */
    private static CategoryFragment openSounds(MainActivity main) {
        // Bottom tab 1 is the Sounds tab; the method first waits for the outer pager to reach it,
        // then for the inner pager to get an adapter.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.homeTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        await(() -> ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        CategoryFragment sounds = (CategoryFragment) main.speechFragment;
        await(() -> pager(sounds).getAdapter() != null);
        return sounds;
    }

    private static CategoryFragment openSounds() {
        // No @After runs in this class, so playback left over from an earlier test is stopped here
        // before launch.
        MusicManager.Holder.INSTANCE.stopPlayback();
        return openSounds(startMain());
    }

    private static ViewPager pager(CategoryFragment sounds) {
        return sounds.getView().findViewById(R.id.viewPager);
    }

    private static ViewGroup titles(CategoryFragment sounds) {
        return (ViewGroup) ((ViewGroup) sounds.getView().findViewById(R.id.tabLayout)).getChildAt(0);
    }

    /** The grid row of the song, once the page at index shows it. */
    private static View row(CategoryFragment sounds, int page, String id) {
        // The page index selects from sounds.fragments, and each page there must be a
        // ClassifiedFragment.
        RecyclerView grid = ((ClassifiedFragment) sounds.fragments.get(page)).recyclerView;
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object tag = grid.getChildAt(i).getTag();
                if (tag instanceof SongInfo && id.equals(((SongInfo) tag).id)) {
                    // The lambda cannot assign a local variable, so the match goes into the
                    // one-slot array; the comparison is true whenever a row matched.
                    return (found[0] = grid.getChildAt(i)) != null;
                }
            }
            return false;
        });
        return found[0];
    }

    private static SongInfo song(View row) {
        return (SongInfo) row.getTag();
    }

    /** Answers the permission request that the intent starts, granting none of it. */
    private static void deny(Intent ask) {
        // This does not check the intent's component or consume the system dialog intent, and
        // every asked permission gets PERMISSION_DENIED.
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
    }

    /** Taps 去授权 on the latest dialog and checks that it opens this app's settings page. */
    private static void grantButtonOpensAppSettings(Activity activity) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("去授权", button.getText().toString());
        button.performClick();
        // Idling the main looper runs work posted by the click before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data uri has the form package:<name>, so its scheme-specific part is the package
        // name.
        assertEquals(app().getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    public void tagPagesComeFromAssetWithPrefixedUrlsAndStoredMarks() {
        // Both repositories are emptied and then seeded: tag_102 as a saved song and tag_103 as
        // unlocked, so the rows can show those marks.
        SongRepository.getSongs().clear();
        UnlockedSongRepository.getUnlockedSongs().clear();
        SongInfo saved = new SongInfo();
        saved.id = "tag_102";
        SongRepository.addSong(saved);
        SongInfo unlocked = new SongInfo();
        unlocked.id = "tag_103";
        unlocked.url = AUDIO + "rain_roof.wav";
        UnlockedSongRepository.unlockSong(unlocked);

        CategoryFragment sounds = openSounds();
        assertEquals(View.GONE, sounds.getView().findViewById(R.id.loadingView).getVisibility());
        assertEquals(3, pager(sounds).getAdapter().getCount());
        String[] names = {"雨声", "自然", "城市"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) titles(sounds).getChildAt(i)).getText().toString());
            assertEquals(names[i], pager(sounds).getAdapter().getPageTitle(i));
        }
        View first = row(sounds, 0, "tag_101");
        assertEquals(AUDIO + "drizzle.wav", song(first).url);
        assertEquals("细雨", ((TextView) first.findViewById(R.id.nameView)).getText().toString());
        await(() -> ((ImageView) first.findViewById(R.id.imgView)).getDrawable() != null);
        // tag_101 is neither saved nor unlocked, so its lock shows.
        assertEquals(View.VISIBLE, first.findViewById(R.id.vipIcon).getVisibility());
        assertEquals(AUDIO + "forest.wav", song(row(sounds, 1, "tag_201")).url);

        View savedRow = row(sounds, 0, "tag_102");
        // The saved row is marked with added 1, and its url comes from the stored song, whose url
        // this test never set.
        assertEquals(1, song(savedRow).added);
        assertEquals(saved.url, song(savedRow).url);
        // Unlocking tag_103 hides its lock, and tag_104 also shows none.
        assertEquals(View.GONE, row(sounds, 0, "tag_103").findViewById(R.id.vipIcon).getVisibility());
        assertEquals(View.GONE, row(sounds, 0, "tag_104").findViewById(R.id.vipIcon).getVisibility());
    }

    @Test
    public void tappingTabTitleTurnsPage() {
        CategoryFragment sounds = openSounds();
        titles(sounds).getChildAt(2).performClick();
        assertEquals(2, pager(sounds).getCurrentItem());
        titles(sounds).getChildAt(0).performClick();
        assertEquals(0, pager(sounds).getCurrentItem());
    }

    @Test
    public void tappingSoundPlaysItColoursWaveAndTopBarPausesAndResumes() {
        CategoryFragment sounds = openSounds();
        View forest = row(sounds, 1, "tag_201");
        // The url is registered with the shadow player before the click, so the source can be
        // prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song(forest).url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        forest.performClick();
        await(() -> MusicManager.Holder.INSTANCE.isPlaying());
        assertTrue(ShadowToast.showedToast("开始播放"));
        assertEquals("tag_201", MusicManager.Holder.INSTANCE.getCurrentPath());
        assertEquals("tag_201", sounds.currentSong.id);
        WaveView wave = sounds.getView().findViewById(R.id.waveView);
        // Once playing, both the wave and the first title are drawn in #43CD80.
        assertEquals(Color.parseColor("#43CD80"), wave.getColor());
        assertEquals(Color.parseColor("#43CD80"), ((TextView) titles(sounds).getChildAt(0)).getCurrentTextColor());

        View topBar = sounds.getView().findViewById(R.id.topBarLayout);
        // Each tap on the top bar toggles playback: the first gives state 2, and the second
        // resumes the same song.
        topBar.performClick();
        assertEquals(2, MusicManager.Holder.INSTANCE.getState());
        topBar.performClick();
        await(() -> MusicManager.Holder.INSTANCE.isPlaying());
        assertEquals("tag_201", MusicManager.Holder.INSTANCE.getCurrentPath());
    }

    @Test
    public void deniedPhoneStateSaysCannotPlay() {
        CategoryFragment sounds = openSounds();
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the rationale flag set, the library first shows its own platform AlertDialog; its
        // positive button goes on to the bridge request.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        row(sounds, 0, "tag_101").performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog rationale = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deny(awaitNextActivity(sounds.getActivity()));
        await(() -> "权限请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("无法播放"));
        assertNull(MusicManager.Holder.INSTANCE.getCurrentPath());
        // The latest dialog is still the rationale, so this denial opens no settings dialog.
        assertSame(rationale, ShadowDialog.getLatestDialog());
    }

    @Test
    public void alwaysDeniedPhoneStateOffersAppSettings() {
        CategoryFragment sounds = openSounds();
        // Without the rationale flag, the denial leads to the dialog that offers app settings.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        row(sounds, 0, "tag_101").performClick();
        deny(awaitNextActivity(sounds.getActivity()));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowToast.showedToast("无法播放"));
        grantButtonOpensAppSettings(sounds.getActivity());
    }

    @Test
    public void deniedStorageShowsEmptyViewWhoseTapAsksAgain() {
        // All permissions are granted and then only storage is denied.
        shadowOf(app()).grantPermissions(ALL_PERMISSIONS);
        shadowOf(app()).denyPermissions(STORAGE);
        bindMusicService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen and each tab ask for storage in turn; deny them until the Sounds tab has its answer.
        View[] empty = new View[1];
        while (true) {
            Intent[] ask = new Intent[1];
            // Each pass waits for either a queued intent or the Sounds empty view. Intents for the
            // bridge are denied and any other intent is dropped, and the loop ends only when
            // nothing is queued and the empty view shows.
            await(() -> (ask[0] = shadowOf(main).getNextStartedActivity()) != null || emptyShown(main, empty));
            if (ask[0] == null) {
                break;
            }
            if (ask[0].getComponent() != null && BridgeActivity.class.getName().equals(ask[0].getComponent().getClassName())) {
                deny(ask[0]);
            }
        }
        // While the empty view shows, the loading view is hidden.
        assertEquals(View.GONE, ((View) empty[0].getParent()).findViewById(R.id.loadingView).getVisibility());
        assertEquals("权限请求失败", ShadowToast.getTextOfLatestToast());
        grantButtonOpensAppSettings(main);

        shadowOf(app()).grantPermissions(STORAGE);
        // With storage now granted, the tap at once swaps the empty view for the loading view.
        empty[0].performClick();
        View loading = ((View) empty[0].getParent()).findViewById(R.id.loadingView);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, empty[0].getVisibility());
        CategoryFragment sounds = openSounds(main);
        // After the tab opens, loading is done and all three tag titles are present.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(3, titles(sounds).getChildCount());
    }

    private static boolean emptyShown(MainActivity main, View[] empty) {
        // The Sounds page or its view is null until the tab is built. The assignment keeps the
        // empty view for the caller even when it is not visible.
        View root = main.speechFragment == null ? null : main.speechFragment.getView();
        return root != null && (empty[0] = root.findViewById(R.id.emptyView)).getVisibility() == View.VISIBLE;
    }

    @Test
    public void waveAdvancesAndRedrawsWhileShownAndStopsWithItsView() throws InterruptedException {
        CategoryFragment sounds = openSounds();
        WaveView wave = sounds.getView().findViewById(R.id.waveView);
        int phase = wave.wavePhase;
        int offset = wave.waveOffset;
        // The invalidation flag is cleared so that only redraws after this point count.
        shadowOf(wave).clearWasInvalidated();
        // Both the phase and the offset must change and the view must be invalidated, which shows
        // the animation both advances and redraws.
        await(() -> wave.wavePhase != phase && wave.waveOffset != offset && shadowOf(wave).wasInvalidated());
        sounds.getFragmentManager().beginTransaction().detach(sounds).commitNow();
        // The first wait lets any tick already under way finish; the phase read after it must not
        // change during the second wait.
        Thread.sleep(200);
        int stopped = wave.wavePhase;
        Thread.sleep(100);
        assertEquals(stopped, wave.wavePhase);
    }
}
