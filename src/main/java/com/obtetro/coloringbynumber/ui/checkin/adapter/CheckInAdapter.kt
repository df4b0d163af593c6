/*
 * Shows check-in days in a RecyclerView with two cell layouts, chosen by each CheckInBean's
 * itemType (type 0 uses SmallVH, type 1 uses LargeVH). Both cell sizes come from screen width,
 * computed once when the adapter is built. Each bind shows the reward image, the day label, and a
 * mask state, which compares the bean's time with today's midnight as taken at construction.
 */
package com.obtetro.coloringbynumber.ui.checkin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.TimeUtils
import com.base.module.tools.model_base.tools.dpToPx
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemCheckIn1Binding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemCheckIn2Binding
import com.obtetro.coloringbynumber.bean.checkin.CheckInBean
import com.obtetro.coloringbynumber.tools.dp2px
import com.obtetro.coloringbynumber.tools.setVisible
import screen.ScreenUtils

class CheckInAdapter : BaseMultiItemAdapter<CheckInBean>()  {
    class SmallVH(val binding : ItemCheckIn1Binding) : RecyclerView.ViewHolder(binding.root)
    class LargeVH(val binding : ItemCheckIn2Binding) : RecyclerView.ViewHolder(binding.root)
    
    /**
     * 当前0点的时间戳
     */
    private val mCurZeroTime = TimeUtils.getZeroTime(System.currentTimeMillis())
    
    /*
    * testH、testH2 只是为了得到一个基准值，用来计算下面具体子项的宽高
    * */
    private val defaultDW  = if (!ScreenUtils.isScaled()) ScreenUtils.getScreenWidth().toFloat() else 1080F
    /**
     * Small cell height in pixels, scaled from the reference width. For example, with width 1080
     * and 40dp and 18dp converting to 120px and 54px, this gives ((960/1005×1542×0.5875)−54)/4 ≈
     * 202.8.
     */
    private val testH = (((defaultDW - 40F.dp2px()) / 1005 * 1542 * 0.5875f.toDouble()) - 18F.dp2px()) / 4
    /**
     * Large cell height spans two small cells plus a 6dp gap. With the numbers above and 6dp as
     * 18px, that is ≈ 423.7.
     */
    private val testH2 = testH * 2 + 6f.dpToPx()
    init {
        /*
        * 记住itemType的值和你在onItemViewType中返回的type保持一致，否则容易整出bug来。
        * */
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItem<CheckInBean, SmallVH>() {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SmallVH {
                return SmallVH(ItemCheckIn1Binding.inflate(LayoutInflater.from(context), parent, false))
            }
            
            // A null item leaves the holder untouched.
            override fun onBind(vh: SmallVH, position: Int, item: CheckInBean?) {
                item?.run {
                    vh.binding.clBg.run {
                        val lp = layoutParams as ConstraintLayout.LayoutParams
                        // Keeps the small cell at a 60:72 width-to-height ratio. A height of 202.8
                        // gives width 169 and height 202 after truncation.
                        lp.width = (testH / 72f * 60).toInt()
                        lp.height = testH.toInt()
                        layoutParams = lp
                    }
                    // The hint image and count are shown when hintCount is positive; otherwise the
                    // auto image and autoCount are used. A hintCount of 0 therefore shows
                    // autoCount.
                    vh.binding.ivHint.setImageResource(
                        if (hintCount > 0) {
                            R.drawable.ic_check_in_item_hint
                        } else {
                            R.drawable.ic_check_in_item_auto
                        }
                    )
                    vh.binding.tvCount.text =
                        (if (hintCount > 0) { hintCount } else { autoCount }).toString()
                    // The day label is one-based, so index 0 shows day 1.
                    vh.binding.tvDay.text = "第${index + 1}天"
                    // An unchecked day whose time is at or after today's midnight (today or later)
                    // shows no mask. Every other day is masked. Checked days show the OK mark, and
                    // unchecked earlier days show the re-check label.
                    if (!isCheckIn && time >= mCurZeroTime) {
                        vh.binding.vMask.setVisible(false)
                        vh.binding.ivCheckInOK.setVisible(false)
                        vh.binding.tvReCheck.setVisible(false)
                    } else {
                        vh.binding.vMask.setVisible(true)
                        if (isCheckIn) {
                            vh.binding.ivCheckInOK.setVisible(true)
                            vh.binding.tvReCheck.setVisible(false)
                        } else {
                            vh.binding.ivCheckInOK.setVisible(false)
                            vh.binding.tvReCheck.setVisible(true)
                        }
                    }
                }
            }
        }
        )
        .addItemType(1, object : BaseMultiItemAdapter.OnMultiItem<CheckInBean, LargeVH>() {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): LargeVH {
                return LargeVH(ItemCheckIn2Binding.inflate(LayoutInflater.from(context), parent, false))
            }
            
            override fun onBind(vh: LargeVH, position: Int, item: CheckInBean?) {
                item?.run {
                    val lp = vh.binding.clBg.layoutParams as ConstraintLayout.LayoutParams
                    // Keeps the large cell at a 104:150 ratio. A height of 423.7 gives width 293
                    // and height 423.
                    lp.width = (testH2 / 150f * 104).toInt()
                    lp.height = testH2.toInt()
                    vh.binding.clBg.layoutParams = lp
                    // Index 6 (day 7) gets the 7-day background, and every other large cell gets
                    // the 14-day one.
                    vh.binding.clBg.setBackgroundResource(
                        if (index == 6) R.drawable.bg_check_in_7_day else R.drawable.bg_check_in_14_day
                    )
                    vh.binding.ivHint.run {
                        setVisible(true)
                        // An unLockCount of 1 selects the 7-day gift images, and any other value
                        // selects the 14-day ones. isCheckIn picks the reward variant.
                        setImageResource(
                            if (unLockCount == 1) {
                                if (!isCheckIn) R.drawable.ic_check_in_item_gift_7
                                else R.drawable.ic_check_in_item_gift_7_reward
                            } else {
                                if (!isCheckIn) R.drawable.ic_check_in_item_gift_14
                                else R.drawable.ic_check_in_item_gift_14_reward
                            }
                        )
                    }
                    vh.binding.tvDay.text = "第${index + 1}天"
                    // Uses the same mask rules as the small cell.
                    if (!isCheckIn && time >= mCurZeroTime) {
                        vh.binding.vMask.setVisible(false)
                        vh.binding.ivCheckInOK.setVisible(false)
                        vh.binding.tvReCheck.setVisible(false)
                    } else {
                        vh.binding.vMask.setVisible(true)
                        if (isCheckIn) {
                            vh.binding.ivCheckInOK.setVisible(true)
                            vh.binding.tvReCheck.setVisible(false)
                        } else {
                            vh.binding.ivCheckInOK.setVisible(false)
                            vh.binding.tvReCheck.setVisible(true)
                        }
                    }
                }
            }
        }
        ).onItemViewType{ position, list -> list[position].itemType }
    }
}
