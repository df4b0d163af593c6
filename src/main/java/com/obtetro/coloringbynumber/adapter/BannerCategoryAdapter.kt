/*
 * Feeds a banner carousel from its own list of BannerBean entries, which setNewInstance replaces
 * as a whole and refreshTemplate patches one row at a time. A banner without a template shows an
 * image from its info bean; a banner with a template shows a calendar with month and day over the
 * template's cover. Clicks find their position through the item view's tag, which onBindViewHolder
 * sets on every bind, and pass that bean to the optional callback.
 */
package com.obtetro.coloringbynumber.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.signature.ObjectKey
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.google.android.material.imageview.ShapeableImageView
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BannerBean
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.tools.ViewUtils

/**
 * 轮播适配器
 */

class BannerCategoryAdapter(val context: Context,
                            private val itemClick: ((BannerBean) -> Unit)? = null)
    : RecyclerView.Adapter<BannerCategoryAdapter.BannerCategoryViewHolder>() {

    private val data = mutableListOf<BannerBean>()
    /**
     * Read from the app resources on first use, so the array is loaded at most once per adapter.
     */
    private val monthList by lazy { App.instance.resources.getStringArray(R.array.month_list) }
    /**
     * Maps a month numbered from 1 to its name; e.g. 1 gives the first array entry, while 0 or any
     * value past the array's size gives an empty string.
     */
    private fun getMonth(month: Int): String {
        val position = month - 1 // 下标从0开始
        return if (position in 0..monthList.lastIndex) {
            monthList[position]
        } else ""
    }

    inner class BannerCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivBannerCover = itemView.findViewById<ShapeableImageView>(R.id.ivBannerCover) // banner 背景
        val gpCalendar = itemView.findViewById<Group>(R.id.gpCalendar) // 是否展示日历
        val ivResCover = itemView.findViewById<ImageView>(R.id.ivResCover)
        val ivImgCover = itemView.findViewById<ImageView>(R.id.ivImgCover)
        val libraryMonthTv: TextView = itemView.findViewById(R.id.libraryMonthTv)
        val libraryDailyTv: TextView = itemView.findViewById(R.id.libraryDailyTv)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Bounds-checked lookup that returns null for a negative or too-large position instead of
     * throwing.
     */
    fun itemData(position: Int): BannerBean? {
        return if (position in 0 until data.size) {
            data[position]
        } else null
    }

    /**
     * Finds the first banner whose template resource id equals the record's packageResourceId,
     * swaps in the new record and redraws only that row; a null record or no match changes
     * nothing.
     */
    fun refreshTemplate(templateDBM: BeanTemplateInfoDBM?) {
        data.forEachIndexed { index, bean ->
            if (templateDBM != null && bean.resTemplateBean?.v25BeanResourceContents()?.id == templateDBM.packageResourceId) {
                // The condition above has already matched a non-null template on this bean, so the
                // assertion holds here.
                bean.resTemplateBean!!.beanTemplateInfo = templateDBM
                this.notifyItemChanged(index)
                return
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewInstance(data: List<BannerBean>) {
        this.data.clear()
        this.data.addAll(data)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BannerCategoryViewHolder, position: Int) {
        // The click listener attached in onCreateViewHolder reads this tag, so it has to be reset
        // on every bind to follow recycled holders.
        holder.itemView.tag = position
        val bean = data[position]
        // Plain banners use only the background image and hide the calendar and cover views;
        // template banners show a fixed background with the calendar text and the template cover.
        if (bean.resTemplateBean == null) {
            Glide.with(context).load(bean.mV25InfoBean?.extensionImg).placeholder(R.drawable.banner_bg_2).into(holder.ivBannerCover)
            ViewUtils.setVisible(holder.gpCalendar, false)
            ViewUtils.setVisible(holder.ivResCover, false)
            ViewUtils.setVisible(holder.ivImgCover, false)
        } else {
            holder.ivBannerCover.setImageResource(R.drawable.banner_bg_2)
            ViewUtils.setVisible(holder.gpCalendar, true)
            ViewUtils.setInvisible(holder.ivResCover, false)
            ViewUtils.setVisible(holder.ivImgCover, true)
            // The month goes through getMonth, so an out-of-range value leaves the label empty,
            // while the day is shown as its raw number.
            holder.libraryMonthTv.text = getMonth(bean.month)
            holder.libraryDailyTv.text = bean.day.toString()
            // Uses the cover key as the Glide signature so an updated cover at the same path is
            // loaded again rather than served from cache.
            Glide.with(context).load(bean.resTemplateBean!!.coverPath)
                .signature(ObjectKey(bean.resTemplateBean!!.coverKey))
                .placeholder(R.drawable.ic_placeholder_rounded_large)
                .transform(CenterCrop())
                .into(holder.ivImgCover)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerCategoryViewHolder {
        val bannerCategoryViewHolder = BannerCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lib_banner, parent, false))
        // The bean is looked up when the click happens rather than captured here, so a recycled
        // holder always reports the item it currently shows.
        bannerCategoryViewHolder.itemView.setOnClickListener { v ->
            itemClick?.let {
                it(data[v.tag as Int])
            }
        }
        return bannerCategoryViewHolder
    }
}
