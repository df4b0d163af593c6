// Stand-in for the pager2banner library's Banner, which no registry here serves: a ViewPager2 in a
// RelativeLayout that turns to the next page every few seconds while started, with an optional indicator.
package com.to.aboomy.pager2banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Turns pages by re-posting one Runnable on the main looper every turningTime milliseconds, from
 * startTurning until stopTurning or detach; it moves only when the adapter has more than one item,
 * and after the last page it jumps back to page 0.
 */
class Banner(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val pager = ViewPager2(context)
    private val handler = Handler(Looper.getMainLooper())
    private var turningTime = 3000L
    private var indicator: IndicatorView? = null
    private val turn = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            handler.postDelayed(this, turningTime)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.setCurrent(position)
            }
        })
    }

    fun setIndicator(indicator: IndicatorView): Banner {
        this.indicator = indicator
        addView(indicator, indicator.params)
        return this
    }

    fun setPageTransformer(transformer: ViewPager2.PageTransformer): Banner {
        pager.setPageTransformer(transformer)
        return this
    }

    fun setAutoTurningTime(millis: Long): Banner {
        turningTime = millis
        return this
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?): Banner {
        pager.adapter = adapter
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                indicator?.setCount(adapter.itemCount)
            }
        })
        return this
    }

    fun startTurning() {
        stopTurning()
        handler.postDelayed(turn, turningTime)
    }

    fun stopTurning() {
        handler.removeCallbacks(turn)
    }

    override fun onDetachedFromWindow() {
        stopTurning()
        super.onDetachedFromWindow()
    }
}
