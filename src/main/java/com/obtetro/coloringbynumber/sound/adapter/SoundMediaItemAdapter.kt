/*
 * Lists sound media entries. Each row uses one of three layouts chosen by the entry's itemType and
 * shows the name, a pay badge, divider lines and a cover image loaded with Glide. setNewInstance
 * replaces the list and redraws everything. Because data is public, code that edits it directly
 * must also notify the adapter. Clicks reach the registered callback together with the holder's
 * current adapter position.
 */
package com.obtetro.coloringbynumber.sound.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.calvofen.by.number.paint.ly.pixel.art.R
import app.media.relation.MediaRelationBean

class SoundMediaItemAdapter : RecyclerView.Adapter<SoundMediaItemAdapter.SoundMediaViewHolder>() {

    class SoundMediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivMusicCover: ImageView = itemView.findViewById(R.id.ivMusicCover)
        val ivPayType: ImageView = itemView.findViewById(R.id.ivPayType)
        val tvSoundName: TextView = itemView.findViewById(R.id.tvSoundName)
        val vNameLine: View = itemView.findViewById(R.id.vNameLine)
        val vBottomLine: View = itemView.findViewById(R.id.vBottomLine)
    }

    val data = ArrayList<MediaRelationBean>()
    private var onItemClickListener: ((SoundMediaItemAdapter, View, Int) -> Unit)? = null

    override fun getItemCount(): Int = data.size

    /**
     * The itemType arrives in onCreateViewHolder as viewType. There, 0 and 1 get their own layouts
     * and any other value falls to item_sound_media_2.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].itemType
    }

    fun setNewInstance(list: List<MediaRelationBean>?) {
        data.clear()
        if (!list.isNullOrEmpty()) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: ((SoundMediaItemAdapter, View, Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: SoundMediaViewHolder, position: Int) {
        val item = data[position]
        holder.tvSoundName.text = item.resBean.defaultText ?: ""
        // The badge shows for every unlockState except 1, so 0 and unknown values both show it.
        holder.ivPayType.isVisible = item.unlockState != 1

        // Both dividers follow the same rule: they are hidden for the last entry or when row is 3.
        // An entry with row 2 that is not last shows both.
        holder.vNameLine.isVisible =
            !item.mediaCacheBean.isLast && item.mediaCacheBean.row != 3
        holder.vBottomLine.isVisible =
            !item.mediaCacheBean.isLast && item.mediaCacheBean.row != 3

        val contentImageUrl = item.resBean.contentSnapshot?.thumbnail

        if (contentImageUrl.isNullOrEmpty()) {
            // Clearing cancels any request still pending from the holder's previous item, so a
            // late image cannot overwrite the placeholder icon.
            Glide.with(holder.itemView.context).clear(holder.ivMusicCover)
            holder.ivMusicCover.setImageResource(R.drawable.baseline_music_note_24)
        } else {
            Glide.with(holder.itemView.context)
                .load(contentImageUrl)
                .transform(CenterCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivMusicCover)
        }

        holder.itemView.setOnClickListener {
            // A holder removed from the adapter reports NO_POSITION, and such clicks are dropped
            // instead of being sent to the callback.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener?.invoke(this, it, holder.bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundMediaViewHolder {
        val layoutId = when (viewType) {
            0 -> {
                R.layout.item_sound_media_0
            }

            1 -> {
                R.layout.item_sound_media_1
            }

            else -> {
                R.layout.item_sound_media_2
            }
        }
        return SoundMediaViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        )
    }
}
