/*
 * Tests the profile tab's grid (empty hint, banner, saved songs and their playback), the settings
 * screen's rows, and the feedback screen. openProfile clears the saved songs, starts MainActivity,
 * and adds each song through SongRepository. It registers the song's url with ShadowMediaPlayer so
 * playback can prepare, then selects tab 2. Settings tests build SettingActivity directly. They
 * follow a row's intent with start(), which first asserts that the intent names the expected
 * class.
 */
package com.melvotor.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujiu.whitenoise.R;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.core.SongRepository;
import music.model.SongInfo;
import music.player.MusicManager;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends AppTestBase {

    /** Starts MainActivity with the given saved songs and selects the profile tab; returns its grid. */
    private static RecyclerView openProfile(String... songIds) {
        // Cleared before startMain, so the grid shows only the songs this call adds.
        SongRepository.getSongs().clear();
        MainActivity main = startMain();
        for (String id : songIds) {
            SongInfo song = new SongInfo();
            song.id = id;
            song.name = "saved " + id;
            SongRepository.addSong(song);
            // song.url is read after addSong, so the media registered is the url the song has once
            // added. MediaInfo(1000, 0) gives a 1000 ms track with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.homeTabLayout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        // The tab click only moves the pager, so the test waits for page 2 before reading the
        // profile fragment's view.
        await(() -> ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem() == 2);
        return main.profileFragment.getView().findViewById(R.id.recyclerView);
    }

    private static int iconOf(RecyclerView grid, String id) {
        View row = row(grid, id);
        // Returns the resource id the icon drawable was made from, or 0 while the row is missing,
        // so awaits keep polling.
        return row == null ? 0 : shadowOf(((ImageView) row.findViewById(R.id.playIcon)).getDrawable()).getCreatedFromResId();
    }

    /** Builds the activity the intent names, as Android would start it. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent click(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        // Returns the intent the row's click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void profileShowsEmptyViewWithoutSavedSongs() {
        RecyclerView grid = openProfile();
        await(() -> {
            // Looked up again on each pass, because the hint appears only once the empty grid has
            // bound.
            TextView hint = grid.findViewById(R.id.bottomTextView);
            return hint != null && hint.isShown() && "长按能下载声音 ^_^".contentEquals(hint.getText());
        });
    }

    @Test
    public void profileListsSavedSongsUnderBannerThatPages() {
        RecyclerView grid = openProfile("s1", "s2");
        await(() -> row(grid, "s1") != null && row(grid, "s2") != null);
        Banner banner = grid.findViewById(R.id.banner);
        // The banner's first child is its ViewPager; it starts on item 0 and must page to item 1
        // as the awaits advance the clock.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(0, pages.getCurrentItem());
        await(() -> pages.getCurrentItem() == 1);
        await(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void tappingSavedSongPlaysWithPauseIconAndSecondTapPauses() {
        RecyclerView grid = openProfile("s1");
        // Before the tap the row shows the play icon.
        await(() -> iconOf(grid, "s1") == R.drawable.ic_play_arrow_white_24dp);
        row(grid, "s1").performClick();
        await(() -> MusicManager.Holder.INSTANCE.isPlaying() && iconOf(grid, "s1") == R.drawable.ic_pause_white_24dp);
        // The player's current path is compared with the song id.
        assertEquals("s1", MusicManager.Holder.INSTANCE.getCurrentPath());
        row(grid, "s1").performClick();
        // The second tap must move the player to state 2.
        await(() -> MusicManager.Holder.INSTANCE.getState() == 2);
    }

    @Test
    public void deniedPhoneStateDoesNotPlayAndOffersSettings() {
        RecyclerView grid = openProfile("s3");
        // startMain granted every permission, so this denial is made after it to force a request
        // on tap.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        await(() -> row(grid, "s3") != null);
        row(grid, "s3").performClick();
        // The grid's context is MainActivity, which starts the request screen.
        Intent ask = awaitNextActivity((Activity) grid.getContext());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        bridge.onRequestPermissionsResult(shadowOf(bridge).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The request failure toast comes first; showedToast then finds the 无法播放 toast among all
        // toasts, and a dialog must be left open.
        await(() -> "权限请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("无法播放"));
        assertNotEquals("s3", MusicManager.Holder.INSTANCE.getCurrentPath());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gearOpensSettings() {
        RecyclerView grid = openProfile();
        // The grid's grandparent is the profile page root, which holds the gear view.
        View root = (View) grid.getParent().getParent();
        root.findViewById(R.id.settingView).performClick();
        Intent next = awaitNextActivity((Activity) root.getContext());
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backButtonsCloseSettingsAndFeedback() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.backBtn).performClick();
        assertTrue(settings.isFinishing());
        // The updateLayout row starts OpinionActivity.
        OpinionActivity opinion = start(OpinionActivity.class, click(settings(), R.id.updateLayout));
        opinion.findViewById(R.id.backBtn).performClick();
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void updateRowSaysLatestVersion() {
        SettingActivity settings = settings();
        // The sizeLayout row only shows a toast and leaves settings open.
        settings.findViewById(R.id.sizeLayout).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void feedbackRowOpensFeedbackWhoseEditAreaFocusesAndAsksForKeyboard() {
        OpinionActivity opinion = start(OpinionActivity.class, click(settings(), R.id.updateLayout));
        EditText edit = opinion.findViewById(R.id.editView);
        // Focus is cleared first, so the focus seen after the click comes from the editLayout tap.
        edit.clearFocus();
        assertFalse(edit.hasFocus());
        opinion.findViewById(R.id.editLayout).performClick();
        assertTrue(edit.hasFocus());
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) opinion.getSystemService("input_method");
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void sendWithoutTextAsksForContentAndDimsButton() {
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        EditText edit = opinion.findViewById(R.id.editView);
        View send = opinion.findViewById(R.id.sendBtn);
        edit.setText("x");
        // The send button is fully opaque with text and at half alpha when empty, but it stays
        // clickable and answers with a toast.
        assertEquals(1f, send.getAlpha(), 0f);
        edit.setText("");
        assertEquals(0.5f, send.getAlpha(), 0f);
        send.performClick();
        assertEquals("请输入正确的反馈内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendWithTextThanks() {
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        ((EditText) opinion.findViewById(R.id.editView)).setText("很好听");
        opinion.findViewById(R.id.sendBtn).performClick();
        assertEquals("发送成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    private static String pageText(Activity page) {
        StringBuilder text = new StringBuilder();
        collect(page.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Each TextView adds its text and a newline, even when empty, so a title followed by its
        // body reads as "title\nbody".
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void privacyRowShowsPolicyPageThatClosesOnBack() {
        Activity page = start(UserPrivacyActivity.class, click(settings(), R.id.ysLayout));
        String text = pageText(page);
        // The ysLayout row must open the policy text and not the agreement text.
        assertTrue(text.contains("隐私政策\n我们重视您的隐私") && !text.contains("欢迎使用本应用"));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementRowShowsAgreementPage() {
        Activity page = start(UserPrivacyActivity.class, click(settings(), R.id.yhLayout));
        String text = pageText(page);
        // The yhLayout row opens the agreement page, whose text must not include the policy.
        assertTrue(text.contains("用户协议\n欢迎使用本应用") && !text.contains("我们重视您的隐私"));
    }
}
