/*
 * Reacts to the arrival of the reward ad config by deciding whether a song's download may start.
 * Depending on the ad model and the song's state, it marks the song unlocked and records it in
 * UnlockedSongRepository, asks the current MainActivity to offer the ad again, or enqueues an
 * OkDownload task that reports to the given DownloadAdapter.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;

import com.liulishuo.okdownload.DownloadTask;
import com.melvotor.nurseryrhymes.App;
import com.melvotor.nurseryrhymes.MainActivity;
import com.melvotor.nurseryrhymes.model.RewardVideoAdModel;

import app.config.AppInitializer;
import music.model.SongInfo;

import org.jetbrains.annotations.NotNull;

public final class RewardAdListener extends AppInitializer.ConfigCallback {
    /**
     * Changed in place: its unlocked flag may be set to 1 before it goes to
     * UnlockedSongRepository.
     */
    public final SongInfo songInfo;
    @NotNull
    public final ActivityHolder.DownloadAdapter listener;

    @Override
    public void onLoadStateChanged(boolean success) {
        // The toast appears only after an unsuccessful config load, and only while an activity is
        // held.
        if (!success) {
            Activity activity = ActivityHolder.currentActivity;
            if (activity != null) {
                activity.runOnUiThread(NetworkErrorToast.instance);
            }
        }
    }

    @Override
    public void onRewardAd(@NotNull RewardVideoAdModel rewardAd) {
        // The superclass handler runs first, before any download decision is made.
        super.onRewardAd(rewardAd);
        // All three download branches build the same DownloadTask. Each writes into getFilesDir()
        // with songInfo.id among its arguments, the same two values SongRepository.addSong joins
        // into the stored path. A change to one branch must be made in all three.
        switch (rewardAd.getSource()) {
            case 1:
            case 2:
                // For sources 1 and 2 with a non-empty ad id and app id, the download runs only if
                // unlocked is 1 or the ad-free setting is on. Otherwise the ad is offered again. If
                // either id is empty, or the source is anything else, the download runs with no
                // check.
                boolean empty = rewardAd.getAdId().length() == 0;
                if (!empty && rewardAd.getAppId().length() != 0) {
                    boolean unlocked = songInfo.unlocked == 1 || AppInitializer.settings.isAdFree();
                    if (unlocked) {
                        // With ad-free on, a locked song is also recorded in
                        // UnlockedSongRepository before its download starts, which notifies the
                        // SongUnlockListeners.
                        if (songInfo.unlocked == 0) {
                            songInfo.unlocked = 1;
                            UnlockedSongRepository.unlockSong(songInfo);
                        }
                        (new DownloadTask(songInfo.url, Uri.fromFile(App.Companion.getInstance().getFilesDir()),
                                0, 4 * 1024, 16 * 1024, 64 * 1024,
                                2 * 1000,
                                true, 30, null, songInfo.id,
                                false, false, null, null, null)
                        ).enqueue(listener);
                    } else {
                        // When no MainActivity is held, the call ends here: nothing downloads and
                        // listener gets no callback.
                        MainActivity activity = ActivityHolder.currentActivity;
                        if (activity != null) {
                            activity.tryShowAd(songInfo, true);
                        }
                    }
                } else {
                    (new DownloadTask(songInfo.url, Uri.fromFile(App.Companion.getInstance().getFilesDir()),
                            0, 4 * 1024, 16 * 1024, 64 * 1024,
                            2 * 1000,
                            true, 30, null, songInfo.id,
                            false, false, null, null, null)
                    ).enqueue(listener);
                }
                break;
            default:
                (new DownloadTask(songInfo.url, Uri.fromFile(App.Companion.getInstance().getFilesDir()),
                        0, 4 * 1024, 16 * 1024, 64 * 1024,
                        2 * 1000,
                        true, 30, null, songInfo.id,
                        false, false, null, null, null)
                ).enqueue(listener);
        }
    }

    public RewardAdListener(SongInfo songInfo, @NotNull ActivityHolder.DownloadAdapter listener) {
        this.songInfo = songInfo;
        this.listener = listener;
    }
}
