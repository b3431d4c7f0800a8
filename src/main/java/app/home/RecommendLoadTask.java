/*
 * Runs off the main thread after the config loads, turning the bundled recommend.json into one
 * flat list of rows for the recommend page. Each category adds a gap row (except the first), a
 * title row and one song row per entry. Song rows are built from the JSON entries, then merged
 * with the downloaded and unlocked repositories and the player's current track. The finished list
 * goes to UpdateEmptyListRunnable on the UI thread, or is dropped when the fragment has no
 * activity.
 */
package app.home;

import android.app.Activity;

import app.core.AppUtils;
import app.core.SongRepository;
import app.core.UnlockedSongRepository;
import app.home.model.MultiItem;
import com.melvotor.nurseryrhymes.model.HomePageModel;
import com.melvotor.nurseryrhymes.model.HomeRecModel;
import com.melvotor.nurseryrhymes.model.NoiseRecModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import music.model.SongInfo;
import music.player.MusicManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 配置项加载完成,解析Json并刷新
 */
public final class RecommendLoadTask implements Runnable {

    /**
     * The fragment is reached through listener.action.fragment.
     */
    public final ConfigLoadCallback listener;

    public RecommendLoadTask(ConfigLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // 当前播放的id
        MusicManager mm = MusicManager.Holder.INSTANCE;
        // When nothing is playing, the empty string matches no song, since every id built below
        // starts with "rec_"; in that case every song's markState is reset to 0.
        String nowPlayingSongId = mm.isPlaying() ? mm.getCurrentPath() : "";

        // 已下载的音乐
        Iterable<SongInfo> downloadedSongList = SongRepository.getSongs();

        // 已解锁的音乐
        Iterable<SongInfo> unlockedSongList = UnlockedSongRepository.getUnlockedSongs();

        // 从assets中解析Json,获取到所有的音乐
        HomePageModel homePageModel
                = AppUtils.readAssetJson("recommend.json", HomePageModel.class);

        // 用来保存列表
        List<MultiItem> data = new ArrayList<>();
        // A missing file model or a null category list leaves the list empty, and it is still
        // posted to the UI thread.
        if (homePageModel != null) {
            Iterable<HomeRecModel> categories = homePageModel.getData();
            if (categories != null) {
                int index = 0;
                for (HomeRecModel item : categories) {
                    // index counts categories, so gap rows fall only between categories: 3
                    // categories give 2 gap rows.
                    if (index != 0) {
                        // 间隙
                        MultiItem gapItem = new MultiItem(3, "");
                        data.add(gapItem);
                    }
                    // 分类名称
                    MultiItem titleItem = new MultiItem(1, item.getCategory_name());
                    data.add(titleItem);
                    // 这一级所拥有的所有歌曲
                    Iterable<NoiseRecModel> recommendList = item.getRecommend_list();
                    if (recommendList != null) {
                        for (NoiseRecModel s : recommendList) {
                        }
                    }

                    Iterable<NoiseRecModel> songSource = item.getRecommend_list();
                    Collection<SongInfo> songList;
                    if (songSource != null) {
                        // Starts with the list's size when it is a Collection, otherwise a
                        // capacity of 10.
                        songList = new ArrayList<SongInfo>(CollectionsKt.collectionSizeOrDefault(songSource, 10));
                        int songIndex = 0;
                        for (NoiseRecModel data1 : songSource) {
                            SongInfo song = new SongInfo();
                            // Recommend id 7 becomes "rec_7"; the repository lookups below match
                            // on this full id.
                            song.id = "rec_" + data1.getRecommend_id();
                            song.name = data1.getRecommend_name();
                            // 设置播放音乐地址
                            song.url = data1.getRecommend_music();
                            song.picture = data1.getRecommend_cover();
                            song.singer = "示例电台";
                            // Only indices 2 through 5 of each category get unlocked = 1; a list of
                            // 8 marks items 2, 3, 4 and 5.
                            if (songIndex >= 2 && songIndex <= 5) {
                                song.unlocked = 1;
                            }
                            songList.add(song);
                            songIndex++;
                        }
                    } else {
                        // A null entry list leaves the title row with no song rows under it.
                        songList = CollectionsKt.emptyList();
                    }
                    // Reset for each category, so the column pattern restarts at 0 under every
                    // title.
                    int position = 0;
                    for (Iterator<SongInfo> iterator = songList.iterator();
                         iterator.hasNext(); ) {
                        Object item2 = iterator.next();
                        // 设置下载状态
                        SongInfo data2 = (SongInfo) item2;
                        // Checked before the unlocked list, so when a song is in both, the
                        // unlocked entry's url is the one kept.
                        if (downloadedSongList != null) {
                            // There is no break, so every matching entry is applied and the last
                            // match's url wins.
                            for (SongInfo listItem : downloadedSongList) {
                                if (Intrinsics.areEqual(data2.id, listItem.id)) {
                                    data2.url = listItem.url;
                                    data2.added = 1;
                                    data2.unlocked = 1;
                                }
                            }
                        }
                        // 设置已解锁
                        if (unlockedSongList != null) {
                            for (SongInfo unlocked : unlockedSongList) {
                                if (Intrinsics.areEqual(data2.id, unlocked.id)) {
                                    data2.url = unlocked.url;
                                    data2.unlocked = 1;
                                }
                            }
                        }
                        // Worked example: positions 0, 1, 2, 3 get columns 0, 1, 0, 1.
                        if (position % 2 == 1) {
                            data2.column = 1;
                        } else {
                            data2.column = 0;
                        }

                        // 设置当前播放
                        if (nowPlayingSongId.equals(data2.id)) {
                            int playState = data2.markState;
                        } else {
                            // All but the playing song get markState reset to 0; the playing one
                            // keeps its value.
                            data2.markState = 0;
                        }

                        // Song rows follow their title row in the order of the JSON entries.
                        MultiItem sItem = new MultiItem(2, data2);
                        data.add(sItem);
                        position++;
                    }
                    index++;
                }
            }
        }
        // getActivity is null once the fragment is detached, and the built list is then discarded.
        Activity activity = listener.action.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UpdateEmptyListRunnable(this, data));
        }
    }
}
