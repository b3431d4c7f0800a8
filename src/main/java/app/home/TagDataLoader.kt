/*
 * Builds the category pages from tag_data.json in the assets, as a Runnable. First it rewrites
 * each item's music URL so it starts with the configured audio prefix. It then hands the category
 * names as titles to the CategoryFragment reached through callback.action.fragment. For each
 * category it turns the items into SongInfo rows, merges in the added and unlocked state from the
 * two repositories, and appends one ClassifiedFragment. It ends by posting reloadCurrentView to
 * the UI thread.
 */
package app.home

import app.core.AppUtils
import app.core.SongRepository
import app.core.UnlockedSongRepository
import com.melvotor.nurseryrhymes.home.ClassifiedFragment
import com.melvotor.nurseryrhymes.model.BearConfigModel
import com.melvotor.nurseryrhymes.model.ClassifiedPageModel
import music.model.SongInfo

/**
 * des:读取 "tag_data.json" 中的分类数据，生成分类页面
 */
class TagDataLoader(private val callback: ConfigLoadHost, private val bearConfig: BearConfigModel) : Runnable {
    override fun run() {
        val fileName = "tag_data.json"
        val classifiedPageModel = AppUtils.readAssetJson(fileName, ClassifiedPageModel::class.java)
        for (dataModel in classifiedPageModel?.data?: emptyList()) {
            for (item in dataModel.items?: emptyList()) {
                item.musicurl = item.musicurl?.split("?")?.getOrNull(0)
                item.musicurl = bearConfig.audioPrefix + item.musicurl?.split("/")?.last()
            }
        }
        // Titles follow the order of data, so title i matches the fragment added on the i-th pass
        // of the loop below; a null name becomes an empty title.
        val titles = classifiedPageModel?.data?.map {
            it.name?:""
        } ?: emptyList()
        val category = callback.action.fragment
        CategoryFragment.setTitles(category, *titles.toTypedArray())

        // Both lists are read once before the loop; if either is null, its merge step is skipped.
        val songs = SongRepository.getSongs()
        val unlockedSongs = UnlockedSongRepository.getUnlockedSongs()
        // The fragment list is replaced with a new empty list before filling, so a repeated run
        // does not append to the old pages.
        CategoryFragment.setFragments(category, ArrayList())
        for (dataModel in classifiedPageModel?.data?: emptyList()) {
            dataModel.list = ArrayList()
            val songInfoList = dataModel.items?.mapIndexed { index, item ->
                SongInfo().apply {
                    // This prefixed id is what the repository entries are compared against below.
                    id = "tag_${item.id}"
                    name = item.musicdesc
                    url = item.musicurl
                    picture = item.cover_miniapp_black
                    singer = "小溪白噪"
                    praise = item.cover_miniapp_big
                    lyric = item.cover_miniapp_white
                    album = item.cover_miniapp_black
                    color = item.color_miniapp
                    // 下标3到9的条目标记为已解锁
                    if (index in 3..9) {
                        unlocked = 1
                    }
                }
            }
            if (songInfoList != null) {
                dataModel.list.addAll(songInfoList)
            }
            // Repository state overrides the index rule: a stored unlocked song is unlocked at any
            // index, and each match also takes the stored url.
            for (item in dataModel.list) {
                songs?.forEach {
                    if (item.id == it.id) {
                        item.url = it.url
                        item.added = 1
                    }
                }
                unlockedSongs?.forEach {
                    if (item.id == it.id) {
                        item.url = it.url
                        item.unlocked = 1
                    }
                }
            }
            // Appended in data order, keeping pages aligned with the titles set earlier.
            CategoryFragment.getFragments(category).add(ClassifiedFragment.newInstance(dataModel.list))
        }

        // If the category fragment has no activity, nothing is posted and no reload happens,
        // although the titles and fragments are already set.
        category.activity?.runOnUiThread({
            CategoryFragment.reloadCurrentView(category)
        })
    }

}
