/*
 * Shows the colouring screen's colours as square cells, each a ColorBallView plus a hidden gift
 * badge. updateColorList replaces mList, which ColorListAdapterListener also reads by position.
 * updateIndex moves the selection and reports it through the listener, while taps and long presses
 * go straight to the listener.
 */
package com.obtetro.coloringbynumber.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.dp2px
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.BeanPaintColor

/**
 * The colouring screen's colour list: a ball per colour with its number and a ring of its progress; the
 * selected ball is larger. A tap selects the colour, a long press selects it with a vibration.
 */
class PaintColorListAdapter(private val listener: ColorListAdapterListener) : RecyclerView.Adapter<PaintColorListAdapter.MyViewHolder>() {

    val mList = ArrayList<BeanPaintColor>()

    /** The selected entry, or -1. */
    var selectPosition = -1

    /** Whether the A/B test's surprise colour is on: a gift icon then shows on the first unfinished colour. */
    var isAbTestSurprise = false

    /** The gift icon of the surprise colour's ball, while that ball is shown. */
    var mGiftIcon: View? = null
        private set

    class MyViewHolder(val root: FrameLayout, val mColorCodeBallView: ColorBallView, val mGiftIconImg: ImageView) : RecyclerView.ViewHolder(root)

    @SuppressLint("NotifyDataSetChanged")
    fun updateColorList(list: List<BeanPaintColor>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Out-of-range indices change nothing. The old cell is redrawn only if it was valid, so from
     * -1 only the new one refreshes. The listener then hears the change as a tap.
     */
    fun updateIndex(index: Int) {
        if (index !in mList.indices) return
        val old = selectPosition
        selectPosition = index
        if (old in mList.indices) notifyItemChanged(old)
        notifyItemChanged(index)
        listener.onColorClick(index)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshPaintInfo() = notifyDataSetChanged()

    override fun getItemCount() = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val context = parent.context
        // Each cell is a 56dp square, and the badge is a third of it in the frame's top-left
        // corner; for example, a 168 px cell gets a 56 px badge.
        val size = dp2px(56f)
        val root = FrameLayout(context).apply { layoutParams = RecyclerView.LayoutParams(size, size) }
        val ball = ColorBallView(context)
        root.addView(ball, FrameLayout.LayoutParams(size, size))
        val gift = ImageView(context).apply { setImageResource(R.drawable.ic_badge_reward); visibility = View.GONE }
        root.addView(gift, FrameLayout.LayoutParams(size / 3, size / 3))
        return MyViewHolder(root, ball, gift)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = mList[position]
        holder.mColorCodeBallView.bind(item, position == selectPosition)
        // Each bind scans mList for the first unfinished colour; once all colours are finished,
        // indexOfFirst gives -1 and no badge shows.
        val surprise = isAbTestSurprise && position == mList.indexOfFirst { !it.isFinished() }
        holder.mGiftIconImg.visibility = if (surprise) View.VISIBLE else View.GONE
        if (surprise) mGiftIcon = holder.mGiftIconImg
        holder.root.setOnClickListener {
            // The position is read at tap time because cells are reused; NO_POSITION means the
            // cell is leaving or waiting for layout, so the tap is dropped.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) listener.onColorClick(index)
        }
        holder.root.setOnLongClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) listener.onColorLongClick(index)
            // Returning true consumes the long press so no click follows it.
            true
        }
    }

    /** A colour ball: the colour, its number, and a ring showing how much of it is painted. */
    class ColorBallView(context: Context) : View(context) {
        private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
        private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
        private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
        private var item: BeanPaintColor? = null
        private var selected = false

        fun bind(item: BeanPaintColor, selected: Boolean) {
            this.item = item
            this.selected = selected
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val item = item ?: return
            // The ring's stroke straddles the circle's edge, adding r/12 outside, so a selected
            // ball reaches 0.46 × 13/12 ≈ 0.498 of the smaller side and still fits. A 168 px cell
            // gives r = 77.28 when selected and 60.48 otherwise.
            val r = (if (selected) 0.46f else 0.36f) * minOf(width, height)
            val cx = width / 2f
            val cy = height / 2f
            fill.color = item.color
            canvas.drawCircle(cx, cy, r, fill)
            ring.strokeWidth = r / 6f
            ring.color = Color.LTGRAY
            val box = RectF(cx - r, cy - r, cx + r, cy + r)
            canvas.drawArc(box, 0f, 360f, false, ring)
            val total = item.getBlockNumber()
            // The arc starts at the top and sweeps clockwise; for example, 3 of 12 regions painted
            // gives 90°. With no regions only the grey ring is drawn, which avoids a division by
            // zero.
            if (total > 0) {
                ring.color = Color.DKGRAY
                canvas.drawArc(box, -90f, 360f * item.paintCount / total, false, ring)
            }
            text.textSize = r * 0.8f
            // The text is black on light colours (luminance above 0.5) and white on dark ones. The
            // baseline drops by a third of the text size to roughly centre the number or the
            // finished check mark.
            text.color = if (Color.luminance(item.color) > 0.5f) Color.BLACK else Color.WHITE
            canvas.drawText(if (item.isFinished()) "✓" else item.getSvgColorId().toString(), cx, cy + text.textSize / 3f, text)
        }
    }
}
