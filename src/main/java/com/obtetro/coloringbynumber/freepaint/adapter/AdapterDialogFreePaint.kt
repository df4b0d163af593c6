/*
 * Binds template entries into a list: an entry whose packageResourceId is "0" becomes a square
 * new-canvas tile, and any other entry becomes a thumbnail tile. Tile height is computed once from
 * the screen width when the adapter is created. Thumbnail width divides that height by mRadio, so
 * all thumbnails from one adapter share a size. The image source is chosen per item: the saved
 * progress bitmap path first, then the shared itemResource snapshot thumbnail. Glide loads it
 * cropped, rounded and keyed on updateTime.
 */
package com.obtetro.coloringbynumber.freepaint.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter4.BaseQuickAdapter
import com.calvofen.by.number.paint.ly.pixel.art.databinding.AdapterDialogFreePaintBinding
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.tools.DensityUtil
import screen.ScreenUtils

/**
 * @desc : 模板列表 dialog
 */
class AdapterDialogFreePaint : BaseQuickAdapter<BeanTemplateInfoDBM, AdapterDialogFreePaint.VH> {


    /**
     * The holder inflates its own binding from the parent's context, so onCreateViewHolder only
     * has to pass the parent.
     */
    class VH(parent: ViewGroup, val binding: AdapterDialogFreePaintBinding = AdapterDialogFreePaintBinding.inflate(LayoutInflater.from(
        parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    /**
     * Fixed at construction from the screen width: a 1080 px wide screen gives 604.8.
     */
    val itemHeight = ScreenUtils.getScreenWidth().toFloat()*0.56f

    /**
     * Divisor of itemHeight that gives the thumbnail width; at 1 the thumbnails are square.
     */
    var mRadio : Float = 1f
    /**
     * Shared fallback source whose snapshot thumbnail is used for every item that has no saved
     * progress file.
     */
    var itemResource: V25BeanResourceContentsDBM?= null

    constructor(mRadio : Float = 1f,itemResource: V25BeanResourceContentsDBM? = null) : super() {
        this.mRadio = mRadio
        this.itemResource = itemResource
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: BeanTemplateInfoDBM?) {

        // Example: itemHeight 604.8 and mRadio 1.5 give 403.2, so the image is laid out and
        // decoded at 403 × 604 px.
        val mWidth = (itemHeight/mRadio)

        item?.apply {
            // Every visibility is set in both branches because a recycled holder may still show
            // the other tile type.
            if(packageResourceId == "0"){//首位新建画布
                holder.binding.adapterNewCanvasView.visibility = View.VISIBLE
                holder.binding.adapterFreePaintImg.visibility = View.GONE
                holder.binding.adapterMainTv.visibility = View.GONE

                // The new-canvas tile is itemHeight on both sides and ignores mRadio.
                holder.binding.adapterNewCanvasView.updateLayoutParams {
                    width = itemHeight.toInt()
                    height = itemHeight.toInt()
                }
                // Returns from onBindViewHolder, so no image load or clear runs for this tile.
                return
            }

            // The caption is tied to the holder's layout position rather than to the item, so only
            // the tile at position 1 shows it.
            holder.binding.adapterMainTv.visibility = if(holder.layoutPosition == 1){
                View.VISIBLE
            }else{
                View.GONE
            }
            holder.binding.adapterNewCanvasView.visibility = View.GONE
            holder.binding.adapterFreePaintImg.visibility = View.VISIBLE


            holder.binding.adapterFreePaintImg.updateLayoutParams {
                width = mWidth.toInt()
                height = itemHeight.toInt()
            }

            // The saved progress file wins over the resource thumbnail. With neither, the view is
            // cleared and no load is started.
            val thumb = paintProgressBitmapFilePath ?: itemResource?.contentSnapshot?.thumbnail ?: run {
                Glide.with(context).clear(holder.binding.adapterFreePaintImg)
                return
            }

            // The signature adds updateTime to Glide's cache key. When updateTime changes, the
            // image is fetched again even if the path is the same.
            Glide.with(context)
                .load(thumb)
                .override(mWidth.toInt(),itemHeight.toInt())
                .transform(CenterCrop(),RoundedCorners(DensityUtil.dp2px(8f)))
                .signature(ObjectKey(updateTime))
                .into(holder.binding.adapterFreePaintImg)

        }
    }
}
