/*
 * Shows songs passed in through fragment arguments as a four-column grid and keeps it in step with
 * song repository events. newInstance stores the list under the "data" key, and onCreateView reads
 * it back and either fills the adapter or shows an empty view. The fragment registers with
 * SongRepository and UnlockedSongRepository when its view is built and unregisters in
 * onDestroyView; their callbacks patch matching rows and redraw. The other methods run runtime
 * permission requests, a rationale dialog and the permission settings screen, with static
 * companion wrappers that forward to them.
 */
package com.melvotor.nurseryrhymes.home

import android.content.Context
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
import app.core.PermissionRationale
import app.core.SongAddedListener
import app.core.SongRepository
import app.core.SongUnlockListener
import app.core.UnlockedSongRepository
import app.home.ClassifiedPermissionCallback
import app.home.ClassifiedPermissionRetryCallback
import app.home.DownloadHost
import app.home.GrantPermissionClickListener
import app.home.NoopClickListener
import app.home.PlayHost
import app.home.RecommendReloadCallback
import app.home.SongReloadCallback
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jiujiu.whitenoise.R
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import music.model.SongInfo
import java.util.ArrayList

class ClassifiedFragment : Fragment(), SongAddedListener, SongUnlockListener {

    lateinit var recyclerView: RecyclerView

    lateinit var quickAdapter: QuickAdapter

    lateinit var notDataView: View

    /**
     * Unregisters before the view goes away, pairing with the registration in onCreateView, so
     * repository callbacks stop reaching an adapter whose RecyclerView is gone.
     */
    override fun onDestroyView() {
        SongRepository.removeListener(this)
        UnlockedSongRepository.removeUnlockListener(this)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(data: ArrayList<SongInfo>): ClassifiedFragment {
            val fragment = ClassifiedFragment()
            val bundle = Bundle()
            // The key must match the one read back in onCreateView.
            bundle.putParcelableArrayList("data", data)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun showPermissionRationaleFor(fragment: ClassifiedFragment, context: Context, permissions: MutableList<String>) {
            fragment.showPermissionRationaleDialog(context, permissions)
        }

        @JvmStatic
        fun requestPermissionFor(fragment: ClassifiedFragment) {
            fragment.requestPermission()
        }
    }

    /**
     * Matches rows by id, so every duplicate row is updated. When nothing matches, the full refresh
     * still runs.
     */
    override fun onSongAdded(song: SongInfo) {
        quickAdapter.data.filter {
            it.id == song.id
        }.forEach {
            it.url = song.url
            it.added = 1
            it.unlocked = 1
        }
        quickAdapter.notifyDataSetChanged()
    }

    /**
     * Same as onSongAdded, except added is left unchanged.
     */
    override fun onSongUnlocked(song: SongInfo) {
        quickAdapter.data.filter {
            it.id == song.id
        }.forEach {
            it.url = song.url
            it.unlocked = 1
        }
        quickAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_classified, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        // The RecyclerView's own size is treated as independent of adapter content, so data
        // changes do not resize it.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(activity, 4)

        // Inflated against the RecyclerView's parent for layout params but not attached; it
        // appears only once it is set as the adapter's empty view below.
        notDataView = layoutInflater.inflate(R.layout.empty_view, recyclerView.parent as ViewGroup, false)

        (notDataView.findViewById<View>(R.id.topTextView) as TextView).text = "未获取到数据 (￣∇￣)"
        quickAdapter = QuickAdapter()
        recyclerView.adapter = quickAdapter
        // Taps go to PlayHost and long presses to DownloadHost, each built with this fragment.
        quickAdapter.onItemClickListener = PlayHost(this)
        quickAdapter.onItemLongClickListener = DownloadHost(this)

        // Registered only after quickAdapter exists, because the song callbacks write into its
        // data.
        SongRepository.addListener(this)
        UnlockedSongRepository.addUnlockListener(this)
        arguments?.also {
            val data = it.getParcelableArrayList<SongInfo>("data")
            // A null or empty list falls through to the empty view. A non-empty list returns
            // early, so no empty view is set.
            if (!data.isNullOrEmpty()) {
                quickAdapter.addData(data)
                return view
            }
        }
        quickAdapter.setEmptyView(notDataView)
        return view
    }

    val requestCode: Int = 1

    /**
     * Inner so that convert can reach the fragment for Glide. It starts with no data until
     * onCreateView adds the argument list.
     */
    inner class QuickAdapter : BaseQuickAdapter<SongInfo, BaseViewHolder>(R.layout.item_noise, null) {
        override fun convert(helper: BaseViewHolder, noiseInfo: SongInfo) {
            helper.itemView.tag = noiseInfo
            helper.setText(R.id.nameView, noiseInfo.name)
            // Loading through the fragment ties the image request to the fragment's lifecycle.
            Glide.with(this@ClassifiedFragment)
                    .load(noiseInfo.picture)
                    .into(helper.getView(R.id.imgView) as ImageView)

            // Only unlocked == 1 hides the lock badge. Both song callbacks set it to 1 before
            // redrawing.
            if (noiseInfo.unlocked == 1) {
                (helper.getView<ImageView>(R.id.vipIcon)).visibility = View.GONE
            } else {
                (helper.getView<ImageView>(R.id.vipIcon)).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Requests the given runtime permissions with a rationale prompt. The granted lambda is
     * wrapped in SongReloadCallback, and the denied one in ClassifiedPermissionRetryCallback,
     * which also gets this fragment.
     */
    fun requestCallStatePermissions(granted: () -> Unit, denied: () -> Unit, vararg permissions: String) {
        AndPermission.with(this).runtime()
                .permission(*permissions)
                .rationale(PermissionRationale("来电时候暂停播放需要："))
                .onGranted(SongReloadCallback(granted))
                .onDenied(ClassifiedPermissionRetryCallback(this, denied))
                .start()
    }

    /**
     * Follows the same flow as requestCallStatePermissions, but with different rationale text and
     * with RecommendReloadCallback and ClassifiedPermissionCallback as the wrappers.
     */
    fun requestDownloadPermissions(granted: () -> Unit, denied: () -> Unit, vararg permissions: String) {
        AndPermission.with(this).runtime()
                .permission(*permissions)
                .rationale(PermissionRationale("确保下载安全，需要该权限："))
                .onGranted(RecommendReloadCallback(granted))
                .onDenied(ClassifiedPermissionCallback(this, denied))
                .start()
    }

    /**
     * The dialog cannot be cancelled, so it closes only through a button. The positive button goes
     * to GrantPermissionClickListener with this fragment, and the negative one to
     * NoopClickListener. Permission.transformText turns the permission list into readable names
     * for the message.
     */
    fun showPermissionRationaleDialog(context: Context, permissions: MutableList<String>) {
        AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("警告")
                .setMessage("请授予这个权限，否则基础功能无法正常使" + ": ${Permission.transformText(context, permissions)}")
                .setPositiveButton("去授权", GrantPermissionClickListener(this))
                .setNegativeButton("拒绝", NoopClickListener.INSTANCE)
                .show()
    }

    // Opens the permission settings screen, reporting back with requestCode
    fun requestPermission() {
        AndPermission.with(this).runtime().setting().start(requestCode)
    }
}
