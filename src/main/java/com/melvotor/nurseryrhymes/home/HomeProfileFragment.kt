/*
 * Shows a list of SongInfo as a two-column grid under an image banner, and handles runtime
 * permission requests for this screen. onCreateView builds the list, the empty and loading views
 * and the banner header, registers the fragment with SongRepository and a music listener with the
 * MusicManager singleton, then starts a background load; onDestroyView unregisters both. Each song
 * SongRepository reports as added triggers a reload that keeps the current rows on screen. The
 * companion object's static functions give callers outside the class the adapter, the empty view,
 * the loading flag and the private permission methods.
 */
package com.melvotor.nurseryrhymes.home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jiujiu.whitenoise.R
import com.youth.banner.Banner
import app.core.AppUtils
import app.core.BannerImageLoader
import app.core.SongAddedListener
import app.core.PermissionRationale
import app.core.SongRepository
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import music.model.SongInfo
import music.player.MusicManager
import app.home.SettingsClickListener
import app.home.ProfilePlayClickListener
import app.home.ProfileMusicListener
import app.home.LoadSongListRunnable
import app.home.PermissionGrantedCallback
import app.home.PermissionDeniedCallback
import app.home.PermissionRetryClickListener
import app.home.EmptyDialogClickListener
import java.util.Arrays

class HomeProfileFragment : Fragment(), SongAddedListener {
    private lateinit var mQuickAdapter: QuickAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var notDataView: View
    /**
     * Nothing in this class reads or writes it directly; only isLoading and setLoading touch it,
     * so its meaning is set by their callers.
     */
    private var loading = false
    /**
     * Created once per fragment, so the instance added in onCreateView is the same one removed in
     * onDestroyView; a new instance would not be found by remove.
     */
    private val musicListener = ProfileMusicListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_home_profile, container, false)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        rootView.findViewById<ImageView>(R.id.settingView).setOnClickListener(SettingsClickListener(this))
        // Inflated against the list's parent only for layout parameters and left unattached; it is
        // handed out through getNotDataView instead of being shown here.
        notDataView = layoutInflater.inflate(R.layout.empty_view, recyclerView.parent as ViewGroup, false).apply {
            findViewById<TextView>(R.id.bottomTextView).text = "长按能下载声音 ^_^"
        }
        mQuickAdapter = QuickAdapter().also {
            recyclerView.adapter = it
            // Row clicks go to ProfilePlayClickListener, which receives the fragment itself.
            it.setOnItemClickListener(ProfilePlayClickListener(this))
        }
        // The !! throws when the fragment has no activity, so this must run only while the
        // fragment is attached.
        val view = activity?.layoutInflater?.inflate(R.layout.home_banner, null)!!
        view.findViewById<Banner>(R.id.banner).apply {
            setImageLoader(BannerImageLoader())
            setImages(listOf(AppUtils.getResourceUri(activity, R.drawable.banner_0),
                    AppUtils.getResourceUri(activity, R.drawable.banner_1),
                    AppUtils.getResourceUri(activity, R.drawable.banner_2),
                    AppUtils.getResourceUri(activity, R.drawable.banner_1)))
            start()
        }
        mQuickAdapter.addHeaderView(view)
        // Turning off clipping on the header container lets banner content draw past the header's
        // bounds and padding.
        mQuickAdapter.headerLayout.apply {
            clipChildren = false
        }
        mQuickAdapter.headerLayout.apply {
            clipToPadding = false
        }
        // Undone in onDestroyView; both registrations must stay paired, or the repository and the
        // MusicManager singleton keep notifying a fragment whose view is gone.
        SongRepository.addListener(this)
        MusicManager.Holder.INSTANCE.addListener(musicListener)
        loadSongs(false)
        return rootView
    }

    override fun onDestroyView() {
        SongRepository.removeListener(this)
        MusicManager.Holder.INSTANCE.listeners.remove(musicListener)
        super.onDestroyView()
    }

    override fun onSongAdded(songInfo: SongInfo) {
        loadSongs(true)
    }

    /**
     * With loaded false the loading layout becomes the empty view first; with true, as from
     * onSongAdded, the current rows stay visible during the reload. Every call starts a new
     * thread, so calls in quick succession run their loads at the same time.
     */
    private fun loadSongs(loaded: Boolean) {
        if (!loaded)
            mQuickAdapter.setEmptyView(R.layout.loading_view, recyclerView.parent as ViewGroup)
        Thread(LoadSongListRunnable(this)).start()
    }

    /**
     * Static entry points that take the fragment explicitly and forward to its private fields and
     * methods, for callers outside the class.
     */
    companion object {
        @JvmStatic
        fun getQuickAdapter(instance: HomeProfileFragment): QuickAdapter {
            return instance.mQuickAdapter
        }

        @JvmStatic
        fun getNotDataView(instance: HomeProfileFragment): View {
            return instance.notDataView
        }

        @JvmStatic
        fun isLoading(instance: HomeProfileFragment): Boolean {
            return instance.loading
        }

        @JvmStatic
        fun reloadData(instance: HomeProfileFragment) {
            instance.requestData()
        }

        @JvmStatic
        fun setLoading(instance: HomeProfileFragment, loading: Boolean) {
            instance.loading = loading
        }

        @JvmStatic
        fun showPermissionDialog(instance: HomeProfileFragment, context: Context, denied: List<String>) {
            instance.showPermissionDialog(context, denied)
        }

        @JvmStatic
        fun requestPermissions(instance: HomeProfileFragment, granted: () -> Unit, denied: () -> Unit, vararg permissions: String) {
            instance.requestPermissions(granted, denied, *permissions)
        }
    }

    class QuickAdapter : BaseQuickAdapter<SongInfo, BaseViewHolder>(R.layout.item_save_noise, null) {
        override fun convert(helper: BaseViewHolder, item: SongInfo) {
            // Tagging the row with its SongInfo lets code that holds only the view recover the
            // bound item.
            helper.itemView.tag = item
            helper.setText(R.id.nameView, item.name)
            // A playFlag of 0 shows the play icon and any other value shows pause. Both use the
            // same tint.
            if (item.playFlag == 0L) {
                helper.getView<ImageView>(R.id.playIcon).apply {
                    setImageResource(R.drawable.ic_play_arrow_white_24dp)
                }
                helper.getView<ImageView>(R.id.playIcon).apply {
                    imageTintList = ColorStateList.valueOf(Color.parseColor("#99717171"))
                }
            } else {
                helper.getView<ImageView>(R.id.playIcon).apply {
                    setImageResource(R.drawable.ic_pause_white_24dp)
                }
                helper.getView<ImageView>(R.id.playIcon).apply {
                    imageTintList = ColorStateList.valueOf(Color.parseColor("#99717171"))
                }
            }
        }
    }

    /**
     * Passed when opening the settings screen so its result can be matched to this request.
     */
    private val requestCode = 0x01

    // Opens the permission settings screen
    private fun requestData() {
        AndPermission.with(this).runtime().setting().start(requestCode)
    }

    private fun requestPermissions(granted: () -> Unit, denied: () -> Unit, vararg permissions: String) {
        // The vararg array is copied into a fresh array before being spread into the permission
        // call.
        val array = Arrays.copyOf(permissions, permissions.size)
        // A rationale is shown before asking; granted runs on success, and the denial callback
        // gets both the fragment and denied.
        AndPermission.with(this).runtime().permission(*array)
                .rationale(PermissionRationale("来电时候暂停播放需要："))
                .onGranted(PermissionGrantedCallback(granted))
                .onDenied(PermissionDeniedCallback(this, denied)).start()
    }

    /**
     * Builds a warning that cannot be dismissed by tapping outside, listing the denied permissions
     * in readable form via Permission.transformText; the positive button hands the fragment to
     * PermissionRetryClickListener.
     */
    private fun showPermissionDialog(context: Context, denied: List<String>) {
        val message = StringBuilder()
        message.append("请授予这个权限，否则基础功能无法正常使: ")
                .append(Permission.transformText(context, denied))
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("警告")
                .setMessage(message)
                .setPositiveButton("去授权", PermissionRetryClickListener(this))
                .setNegativeButton("拒绝", EmptyDialogClickListener.INSTANCE).show()
    }

}
