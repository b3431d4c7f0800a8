package app.home;

import android.app.Activity;

import app.core.AppUtils;
import app.core.SongRepository;
import app.core.UnlockedSongRepository;
import app.home.model.MultiItem;
import com.melvotor.nurseryrhymes.model.HomePageModel;
import com.melvotor.nurseryrhymes.model.HomeRecModel;
import com.melvotor.nurseryrhymes.model.NoiseRecModel;
import d.j.a.b.MusicManager;
import d.j.a.c.d_2;
import d.o.a.d.c$s;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 配置项加载完成,解析Json并刷新
 */
public final class RecommendLoadTask implements Runnable {

    public final ConfigLoadCallback listener;

    public RecommendLoadTask(ConfigLoadCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs on the thread started by ConfigLoadCallback and builds the whole list before posting it
     * to the UI thread at once.
     */
    @Override
    public final void run() {
        // 当前播放的id
        MusicManager mm = MusicManager.getInstance();
        // Never null, so the equals check on each song below cannot throw.
        String nowPlayingSongId = mm.d() ? mm.getNowPlayingSongId() : "";

        // 已下载的音乐
        Iterable<d_2> downloadedSongList = SongRepository.getSongs();

        // 已解锁的音乐
        Iterable<d_2> unlockedSongList = UnlockedSongRepository.getUnlockedSongs();

        // 从assets中解析Json,获取到所有的音乐
        HomePageModel homePageModel
                = AppUtils.readAssetJson("recommend.json", HomePageModel.class);

        // 用来保存列表
        List<MultiItem> data = new ArrayList<>();
        if (homePageModel != null) {
            Iterable<HomeRecModel> categories = homePageModel.getData();
            if (categories != null) {
                int index = 0;
                for (HomeRecModel item : categories) {
                    // Gaps go only between categories: three categories give title, songs, gap,
                    // title, songs, gap, title, songs.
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
                    Collection<d_2> songList;
                    if (songSource != null) {
                        songList = new ArrayList<d_2>(c$s.a(songSource, 10));
                        int songIndex = 0;
                        for (NoiseRecModel data1 : songSource) {
                            d_2 song = new d_2();
                            // Ids are compared by equality with the download and unlock lists
                            // below, so those lists must hold the same prefixed ids.
                            song.a = "rec_" + data1.getRecommend_id();
                            song.b = data1.getRecommend_name();
                            // 设置播放音乐地址
                            song.j = data1.getRecommend_music();
                            song.c = data1.getRecommend_cover();
                            song.o = "示例电台";
                            // Only indices 2 through 5 of each category get P = 1 here; a list of
                            // 8 marks items 2, 3, 4 and 5.
                            if (songIndex >= 2 && songIndex <= 5) {
                                song.P = 1;
                            }
                            songList.add(song);
                            songIndex++;
                        }
                    } else {
                        songList = f.a.d_2.a;
                    }
                    // Reset for each category, so the t pattern restarts at 0 under every title.
                    int position = 0;
                    for (Iterator<d_2> iterator = songList.iterator();
                         iterator.hasNext(); ) {
                        Object item2 = iterator.next();
                        // 设置下载状态
                        d_2 data2 = (d_2) item2;
                        // Checked before the unlocked list, so when a song is in both, the
                        // unlocked entry's j is the one kept.
                        if (downloadedSongList != null) {
                            for (d_2 listItem : downloadedSongList) {
                                if (f.b.b.e_2.a((Object) data2.a, (Object) listItem.a)) {
                                    data2.j = listItem.j;
                                    data2.O = 1;
                                    data2.P = 1;
                                }
                            }
                        }
                        // 设置已解锁
                        if (unlockedSongList != null) {
                            for (d_2 unlocked : unlockedSongList) {
                                if (f.b.b.e_2.a((Object) data2.a, (Object) unlocked.a)) {
                                    data2.j = unlocked.j;
                                    data2.P = 1;
                                }
                            }
                        }
                        // Alternates by position within the category: 0, 1, 0, 1.
                        if (position % 2 == 1) {
                            data2.t = 1;
                        } else {
                            data2.t = 0;
                        }

                        // 设置当前播放
                        if (nowPlayingSongId.equals(data2.a)) {
                            int playState = data2.v;
                        } else {
                            // Songs other than the playing one get v reset to 0; the playing one
                            // keeps its value.
                            data2.v = 0;
                        }

                        MultiItem sItem = new MultiItem(2, data2);
                        data.add(sItem);
                        position++;
                    }
                    index++;
                }
            }
        }
        // When the fragment is detached getActivity returns null and the built list is dropped.
        Activity activity = listener.action.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UpdateEmptyListRunnable(this, data));
        }
    }
}
