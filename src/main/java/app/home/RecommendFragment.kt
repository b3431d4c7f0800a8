/*
 * Shows recommendation rows in a two-column grid through HomeMultipleAdapter, and keeps those rows
 * in step with the song repositories and the music player. onCreateView builds the grid and a
 * detached empty view, then registers this fragment and musicListener. Last, it asks for storage
 * permissions while the loading view shows: a grant leads to LoadConfigAction through
 * AlbumReloadCallback, and a denial leads to ShowEmptyAction through HomePermissionRetryCallback.
 * The click, span, permission and player helper classes get at the fragment's private state only
 * through the companion's static accessors. Every listener added in onCreateView has a matching
 * removal in onDestroyView.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.PermissionRationale
import app.core.SongAddedListener
import app.core.SongRepository
import app.core.SongUnlockListener
import app.core.UnlockedSongRepository
import com.jiujiu.whitenoise.R
import com.melvotor.nurseryrhymes.base.HomeMultipleAdapter
import com.melvotor.nurseryrhymes.model.ClassifiedModel
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import music.model.SongInfo
import music.player.MusicManager

/**
 * Implements both repository listener interfaces so that songs added or unlocked elsewhere are
 * patched into the rows already on screen.
 */
class RecommendFragment : Fragment(), SongAddedListener, SongUnlockListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var quickAdapter: HomeMultipleAdapter
    private lateinit var notDataView: View
    /**
     * Holds the song the player last set, so RecommendMusicListener can mark or clear its row.
     */
    private var songInfo: SongInfo? = null
    private var hasPhoneStatePermission = false
    /**
     * True while a row shows the playing mark, so the next stop, end or other start clears it once.
     */
    private var dataPending = false
    //打开权限设置页时使用的请求码
    private val settingRequestCode = 1
    /**
     * Created once per fragment and kept in a field, so the exact object passed to the player's
     * addListener can be taken out again in onDestroyView.
     */
    private val musicListener = RecommendMusicListener(this)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_recommend, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        //初始化空布局
        notDataView = layoutInflater.inflate(R.layout.empty_view, recyclerView.parent as ViewGroup, false)
        notDataView.findViewById<TextView>(R.id.topTextView).text = ("未获取到数据 (￣∇￣)")
        notDataView.findViewById<TextView>(R.id.bottomTextView).text = ("点击刷新 (^_^)a~")
        notDataView.setOnClickListener(ActionClickListener(this))
        //初始化Adapter
        quickAdapter = HomeMultipleAdapter(activity!!, null)
        // The grid has two columns, so a song row fills half a row and every other row a whole one.
        quickAdapter.setSpanSizeLookup(ItemSpanSizeLookup(this))
        recyclerView.adapter = quickAdapter
        //播放
        quickAdapter.setOnItemClickListener(PlayItemClickListener(this))
        //下载
        quickAdapter.setOnItemLongClickListener(DownloadLongClickListener(this))

        // The repository and player listeners are removed in onDestroyView, so they must be added
        // here, once per view.
        SongRepository.addListener(this)
        UnlockedSongRepository.addUnlockListener(this)
        MusicManager.Holder.INSTANCE.addListener(musicListener)
        // Called after quickAdapter and recyclerView are set, because requestStoragePermission
        // puts the loading view on the adapter and reads recyclerView.parent.
        requestStoragePermission()
        return view
    }

    override fun onDestroyView() {
        SongRepository.removeListener(this)
        UnlockedSongRepository.removeUnlockListener(this)
        // Removes the same musicListener instance that was added, working directly on the player's
        // listeners collection.
        MusicManager.Holder.INSTANCE.listeners.remove(musicListener)
        super.onDestroyView()
    }

    /**
     * The download runs only when the permission is granted. On denial onFailure runs, a failure
     * toast shows, and the rationale dialog follows if a permission is always denied.
     */
    private fun requestDownloadPermissions(onSuccess: () -> Unit, onFailure: () -> Unit, vararg permissions: String) {
        AndPermission.with(this).runtime().permission(*permissions).rationale(
                PermissionRationale("确保下载安全，需要该权限：")
        ).onGranted(PlaylistReloadCallback(onSuccess))
                .onDenied(HomePermissionCallback(this, onFailure))
                .start()
    }

    /**
     * Same chain as requestDownloadPermissions, but a grant runs onSuccess through
     * TabReloadCallback and a denial goes to HomePermissionDeniedCallback.
     */
    private fun requestCallPermissions(onSuccess: () -> Unit, onFailure: () -> Unit, vararg permissions: String) {
        AndPermission.with(this).runtime().permission(*permissions)
                .rationale(PermissionRationale("来电时候暂停播放需要："))
                .onGranted(TabReloadCallback(onSuccess))
                .onDenied(HomePermissionDeniedCallback(this, onFailure)).start()
    }

    /**
     * Starts the data load. The loading view is set first so it is visible while the permission
     * prompt is open.
     */
    private fun requestStoragePermission() {
        quickAdapter.setEmptyView(R.layout.loading_view, recyclerView.parent as ViewGroup)
        val permissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        AndPermission.with(this).runtime().permission(*permissions)
                .rationale(PermissionRationale("缓存声音需要："))
                .onGranted(AlbumReloadCallback(LoadConfigAction(this)))
                .onDenied(HomePermissionRetryCallback(this, ShowEmptyAction(this)))
                .start()
    }

    /**
     * Opens the system permission settings page for this app, with settingRequestCode (1) as the
     * request code.
     */
    private fun openSettingsForPermission() {
        AndPermission.with(this).runtime().setting().start(settingRequestCode)
    }

    /**
     * Matches by id among top-level SongInfo rows only; each match gets the new url and is marked
     * both added and unlocked.
     */
    override fun onSongAdded(song: SongInfo) {
        // The loop has no break, so every row carrying the same id is updated.
        for (item in quickAdapter.data) {
            val data = item.data
            if (data is SongInfo && data.id == song.id) {
                data.url = song.url
                data.added = 1
                data.unlocked = 1
            }
        }
        // Redraws every row, including rows that did not change.
        quickAdapter.notifyDataSetChanged()
    }

    /**
     * Checks top-level SongInfo rows and also the songs inside each ClassifiedModel row's list.
     * Matches get the url and the unlocked flag, while added keeps its value.
     */
    override fun onSongUnlocked(song: SongInfo) {
        for (item in quickAdapter.data) {
            val data = item.data
            if (data is SongInfo && data.id == song.id) {
                data.url = song.url
                data.unlocked = 1
            } else if (data is ClassifiedModel) {
                for (s in data.list) {
                    if (s.id == song.id) {
                        s.url = song.url
                        s.unlocked = 1
                    }
                }
            }
        }
        quickAdapter.notifyDataSetChanged()
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch, naming the requested
     * permissions in readable form via Permission.transformText. The positive button goes to
     * RetryLoadClickListener and the negative button to NoopClickListener.
     */
    private fun showPermissionRationale(context: Context, request: List<String>) {
        val message = "请授予这个权限，否则基础功能无法正常使" + ": ${Permission.transformText(context, request)}"
        AlertDialog.Builder(context).setCancelable(false).setTitle("警告").setMessage(message).setPositiveButton("去授权", RetryLoadClickListener(this)).setNegativeButton("拒绝", NoopClickListener.INSTANCE).show()
    }

    /**
     * Static accessors let the Java listener and action classes read and change this fragment's
     * private state.
     */
    companion object {
        @JvmStatic
        fun getAdapter(instance: RecommendFragment): HomeMultipleAdapter {
            return instance.quickAdapter
        }

        @JvmStatic
        fun getNotDataView(instance: RecommendFragment): View {
            return instance.notDataView
        }

        @JvmStatic
        fun getSongInfo(instance: RecommendFragment): SongInfo? {
            return instance.songInfo
        }

        @JvmStatic
        fun setSongInfo(instance: RecommendFragment, songInfo: SongInfo?) {
            instance.songInfo = songInfo
        }

        @JvmStatic
        fun isDataPending(instance: RecommendFragment): Boolean {
            return instance.dataPending
        }

        @JvmStatic
        fun setDataPending(instance: RecommendFragment, dataPending: Boolean) {
            instance.dataPending = dataPending
        }

        /**
         * Asks for the storage permissions again and shows the loading view meanwhile.
         */
        @JvmStatic
        fun reloadTagData(instance: RecommendFragment) {
            // requestStoragePermission already sets the loading view, so the next line sets the
            // same empty view a second time.
            instance.requestStoragePermission()
            instance.quickAdapter.setEmptyView(R.layout.loading_view, instance.recyclerView.parent as ViewGroup)
        }

        @JvmStatic
        fun requestStoragePermissionsStatic(instance: RecommendFragment, onSuccess: () -> Unit, onFailure: () -> Unit, vararg permissions: String) {
            // These forwarders let callers outside the class reach the private permission helpers
            // and the rationale dialog.
            instance.requestDownloadPermissions(onSuccess, onFailure, *permissions)
        }

        @JvmStatic
        fun requestCallPermissionsStatic(instance: RecommendFragment, onSuccess: () -> Unit, onFailure: () -> Unit, vararg permissions: String) {
            instance.requestCallPermissions(onSuccess, onFailure, *permissions)
        }

        @JvmStatic
        fun showPermissionRationaleStatic(instance: RecommendFragment, context: Context, request: List<String>) {
            instance.showPermissionRationale(context, request)
        }

        /**
         * Opens the app's permission settings page, for RetryLoadClickListener.
         */
        @JvmStatic
        fun openSettings(instance: RecommendFragment) {
            instance.openSettingsForPermission()
        }
    }
}
