/*
 * Binds a mixed home list of section titles, sound tiles and spacers to row layouts. The
 * constructor registers one layout per view type, and the base adapter then calls convert for each
 * row, picking the branch by view type. Sound rows expect a SongInfo and get padding, name, lock
 * badge, play or pause icon and a cropped, rounded cover image.
 */
package com.melvotor.nurseryrhymes.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.core.AppUtils
import app.core.RecCropTransformation
import app.home.model.MultiItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jiujiu.whitenoise.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import music.model.SongInfo

/**
 * context is kept for Glide image loads. data may be null and is passed to the base adapter as
 * given.
 */
class HomeMultipleAdapter(
        val context: Context,
        data: List<MultiItem>?
) : BaseMultiItemQuickAdapter<MultiItem, BaseViewHolder>(data) {
    init {
        // 1 = title, 2 = noise, 3 = spacer
        addItemType(1, R.layout.item_rec_title)
        addItemType(2, R.layout.item_rec_noise)
        addItemType(3, R.layout.item_rec_space)
    }

    /**
     * Runs on every bind and rebind, so each branch sets the views it touches in both states. Type
     * 3 rows have no branch here and get no binding.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItem) {
        when (helper.itemViewType) {
            1 -> {
                // Whatever a title item's data holds is shown through its toString text.
                val text = item.data.toString()
                helper.setText(R.id.titleView, text)
            }
            2 -> {
                // Type 2 items must carry a SongInfo; any other data makes this cast throw.
                val noiseInfo = item.data as SongInfo
                // The tag stores the song on the row view, so code that holds only the view can
                // get the song back.
                helper.itemView.tag = noiseInfo
                // Both branches set all four sides, so a recycled row never keeps padding from its
                // previous item. A column of 1 puts the 12dp gap on the right instead of the left.
                if (noiseInfo.column == 1) {
                    helper.itemView.setPadding(AppUtils.dpToPx(3f), AppUtils.dpToPx(3f), AppUtils.dpToPx(12f), AppUtils.dpToPx(3f))
                } else {
                    helper.itemView.setPadding(AppUtils.dpToPx(12f), AppUtils.dpToPx(3f), AppUtils.dpToPx(3f), AppUtils.dpToPx(3f))
                }
                helper.setText(R.id.nameView, noiseInfo.name)

                // Only unlocked == 1 hides the badge; any other value shows it.
                if (noiseInfo.unlocked == 1) {
                    (helper.getView<ImageView>(R.id.vipIcon)).visibility = View.GONE
                } else {
                    (helper.getView<ImageView>(R.id.vipIcon)).visibility = View.VISIBLE
                }

                // markState 1 shows the pause icon; any other value shows the play icon.
                if (noiseInfo.markState == 1) {
                    (helper.getView<ImageView>(R.id.playIcon)).setImageResource(R.drawable.ic_pause_white_24dp)
                } else {
                    (helper.getView<ImageView>(R.id.playIcon)).setImageResource(R.drawable.ic_play_arrow_white_24dp)
                }

                // The transformations run in order: RecCropTransformation, then a center crop,
                // then 6dp rounded corners with no margin.
                Glide.with(context).load(noiseInfo.picture)
                        .apply(
                                RequestOptions.bitmapTransform(
                                        MultiTransformation(RecCropTransformation(), CenterCrop(), RoundedCornersTransformation(AppUtils.dpToPx(6f), 0))
                                )
                        )
                        .into(helper.getView(R.id.imgView) as ImageView)
            }
        }
    }

}
