/*
 * Gives the recommend feed one full-width header: a horizontal RecyclerView of category names. The
 * base adapter holds the category list, and every bind builds a new inner adapter over it, so the
 * row shows the categories last set.
 */
package com.obtetro.coloringbynumber.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.module.tools.model_base.tools.dp2px
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.obtetro.coloringbynumber.activity.LibActivity
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM

/** The recommend feed's header: a row of the library's categories, each opening the library on it. */
class RecommendHeaderAdapter : BaseSingleItemAdapter<List<V25BeanCategoryDBM>, RecommendHeaderAdapter.VH>() {

    class VH(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    private class NameVH(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * Sets the categories with a null payload.
     */
    fun setItem(categories: List<V25BeanCategoryDBM>) = setItem(categories, null)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = VH(RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        /**
         * Full-span params let the row cross every column when the feed uses a staggered grid, and
         * its height wraps the names.
         */
        layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { isFullSpan = true }
    })

    override fun onBindViewHolder(holder: VH, item: List<V25BeanCategoryDBM>?) {
        // A null item shows an empty row.
        val categories = item.orEmpty()
        holder.list.adapter = object : RecyclerView.Adapter<NameVH>() {
            override fun getItemCount() = categories.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NameVH(TextView(parent.context).apply {
                gravity = Gravity.CENTER
                textSize = 14f
                setPadding(dp2px(12f), dp2px(8f), dp2px(12f), dp2px(8f))
            })

            override fun onBindViewHolder(holder: NameVH, position: Int) {
                val category = categories[position]
                // The name falls back to defaultText when showTitle is null, and a tap opens the
                // library on that category's id.
                holder.name.text = category.showTitle ?: category.defaultText
                holder.name.setOnClickListener { LibActivity.start(it.context, category.id) }
            }
        }
    }
}
