package com.obtetro.coloringbynumber.ui.jigsaw.adapter

import androidx.recyclerview.widget.DiffUtil
import com.obtetro.coloringbynumber.bean.db.ContentWithProgress

/** Same picture by id; a change of the jigsaw progress alone is "progress_changed", with a new cover "progress_cover". */
class ContentWithProgressDiffCallback : DiffUtil.ItemCallback<ContentWithProgress>() {
    override fun areItemsTheSame(oldItem: ContentWithProgress, newItem: ContentWithProgress) = oldItem.content.id == newItem.content.id

    override fun areContentsTheSame(oldItem: ContentWithProgress, newItem: ContentWithProgress) = oldItem == newItem

    override fun getChangePayload(oldItem: ContentWithProgress, newItem: ContentWithProgress): Any? {
        if (oldItem.content != newItem.content) return null
        return if (oldItem.coverUrl != newItem.coverUrl) "progress_cover" else "progress_changed"
    }
}
