package com.obtetro.coloringbynumber.activity

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.LogUtil
import com.base.module.tools.model_base.tools.dpToPx
import com.base.module.tools.model_base.tools.dpToPxF
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFreePaintToolsBinding
import com.obtetro.coloringbynumber.bean.BeanFreeColor
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.FreeColorListener
import screen.ScreenUtils

/**
 * Base for coloring screens. It holds the free-paint tool panel, which is inflated lazily from a
 * ViewStub.
 */
abstract class ColoringActivity: BaseActivity(), View.OnClickListener {

    companion object {
        const val HINT_PRODUCT_ID = "com.paint.ly.colorbynumber.hint"
    }

    private var mBinding: ActivityEditBinding? = null

    private var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null

    private var mRelationBean: BeanResourceRelationTemplateInfo? = null

    private var showFreePaintGuide = false

    /**
     * Free-paint guide progress: 0 means not started, 1 means the tip is shown, and 2 moves to 3
     * when a color is picked from the progress view.
     */
    internal var freePaintGuideStep = 0

    private val mFreeColorList: MutableList<BeanFreeColor> = arrayListOf()

    private fun createFreePaintBinding() {

        // A ViewStub can be inflated only once, so the binding is created on the first call and
        // reused afterwards.
        if (mFreePaintToolsBinding == null) {
            mBinding?.run {

                // This is set before inflate() so that the hint purchase query runs when the stub
                // is inflated.
                viewStubFreePaintToolsLayout.setOnInflateListener { _, _ ->

                    getGoodsBoughtViewModel().queryGoodsBought(HINT_PRODUCT_ID, HINT_PRODUCT_ID)
                }

                mFreePaintToolsBinding = viewStubFreePaintToolsLayout.inflate()?.let {
                    ViewStubFreePaintToolsBinding.bind(it)
                }
            }
        }

        mFreePaintToolsBinding?.run {

            freeColorListLayout.setOnClickListener(this@ColoringActivity)
            btnFreeScale.setOnClickListener(this@ColoringActivity)
            freeEraserImg.setOnClickListener(this@ColoringActivity)
            freeAbsorptionImg.setOnClickListener(this@ColoringActivity)
            freeLastStepImg.setOnClickListener(this@ColoringActivity)
            freeNextStepImg.setOnClickListener(this@ColoringActivity)
            freeFinishBtnTv.setOnClickListener(this@ColoringActivity)
            freePaintAutoTest2.visibility = View.GONE

            //点击历史区域的颜色
            freePaintHistoryView.run {

                mListener = object : FreeColorListener {

                    override fun onColorSelected(mainColor: Int) {

                        LogUtil.log("tag_coloring", "ColoringActivity selectColor 1 mainColor = $mainColor")
                        freePaintColorAbsorber(mainColor)

                        //颜色选择后，画笔工具面板的处理
                        dispatchSelectedColorId(mainColor, true)
                    }
                }
            }

            //点击取色区域的颜色
            freeColorProgressView.run {

                setMFreeColorListener(object : FreeColorListener {
                    override fun onColorSelected(mainColor: Int) {

                        LogUtil.log("tag_coloring", "ColoringActivity selectColor 2 mainColor = $mainColor")

                        //颜色选择后，画笔工具面板的处理
                        dispatchSelectedColorId(mainColor, true)

                        // The guide moves from step 2 to 3 only here. The tip shifts down to 100
                        // dp and the particle view is removed from the layout.
                        if(freePaintGuideStep == 2) {
                            freePaintGuideStep = 3
                            this@ColoringActivity.getMFreePaintToolsBinding()?.freePaintTipTv?.let { view ->

                                val lp = view.layoutParams as ConstraintLayout.LayoutParams
                                lp.topMargin = dpToPx(100F)
                                view.layoutParams = lp
                            }
                            this@ColoringActivity.getMFreePaintToolsBinding()?.freePaintTipTv?.setText(getString(R.string.free_paint_guide_tv_3))
                            //局部粒子
                            this@ColoringActivity.getMFreePaintToolsBinding()?.root?.removeView(this@ColoringActivity.getMFreePaintToolsBinding()?.freePaintTipLottie)
                        }
                    }

                })
            }

            //设置last和next图片的透明度
            freeLastStepImg.alpha = 0.5F
            freeNextStepImg.alpha = 0.5F

            // Side padding for the color list. For example, a 1080 px screen at density 3 gives
            // (1080 - 672 - 102) / 2 = 153 px per side.
            val itemPadding = ((ScreenUtils.getScreenWidth() - dpToPxF(224F) - dpToPxF(34F)) / 2F).toInt()
            LogUtil.log("tag_coloring", "createFreePaintBinding itemPadding = $itemPadding")

            freeColorRecyclerView.setPadding(itemPadding, 0 , itemPadding, 0)

            val manager = LinearLayoutManager(this@ColoringActivity, RecyclerView.HORIZONTAL, false)
            freeColorRecyclerView.layoutManager = manager

            freeColorRecyclerView.itemAnimator?.changeDuration = 0L
            // With no item animator, submitList updates are applied without change animations.
            freeColorRecyclerView.itemAnimator = null

            // attachToRecyclerView throws if another fling listener is already set, so the snap
            // helper is attached only when none exists.
            if(freeColorRecyclerView.onFlingListener == null){
                getMFreePaintSnapHelper().attachToRecyclerView(freeColorRecyclerView)
            }
            freeColorRecyclerView.adapter = getMFreeColorAdapter()
        }

        // The tip and particle views are removed from the layout rather than hidden, so this panel
        // cannot show them again.
        if(showFreePaintGuide) {

            //去掉顶部提示
            mFreePaintToolsBinding?.root?.removeView(mFreePaintToolsBinding?.freePaintTipTv)
            //去掉粒子
            mFreePaintToolsBinding?.root?.removeView(mFreePaintToolsBinding?.freePaintTipLottie)

        }else {
            lifecycleScope.launch(Dispatchers.c()) {
            }

            if (freePaintGuideStep == 0) {

                freePaintGuideStep = 1
                mFreePaintToolsBinding?.freePaintTipTv?.visibility = View.VISIBLE
                mFreePaintToolsBinding?.freePaintTipLottie?.visibility = View.VISIBLE
            }
        }

        getMColorViewModel().getFreeColorListLiveData().observe(this@ColoringActivity) { result ->

            mFreeColorList.clear()
            // The result is a list of groups. The progress view gets them flattened, while the
            // adapter gets the groups.
            result.forEach {
                mFreeColorList.addAll(it)
            }
            mFreePaintToolsBinding?.run {
                freeColorProgressView.updateColorList(mFreeColorList)
            }

            getMFreeColorAdapter().submitList(result)
        }
        getMColorViewModel().createFreeColorList()

        //显示完成度
        mRelationBean?.beanTemplateInfo?.let { bean ->

            val paintProgress = bean.paintProgress
            // This is an exact float comparison, so only a progress of exactly 1 shows the finish
            // button.
            if(paintProgress == 1F) {
                mFreePaintToolsBinding?.freeFinishBtnTv?.visibility = View.VISIBLE
                mFreePaintToolsBinding?.freeProgressTv?.visibility = View.GONE
            }else {
                mFreePaintToolsBinding?.freeFinishBtnTv?.visibility = View.GONE
                mFreePaintToolsBinding?.freeProgressTv?.visibility = View.VISIBLE

                //目前的完成度
                mFreePaintToolsBinding?.freeProgressTv?.setText(getString(R.string.adapter_progress, getColorProgress(paintProgress)))
            }
        }
    }

    /**
     * 在自由画颜色列表中查找该颜色并选中
     */
    internal fun createFreeProgressColor(mainColor: Int) {

        // parseColor throws IllegalArgumentException for an unparseable string. Matching uses the
        // parsed ARGB int, so the "#RRGGBB" and "#FFRRGGBB" forms of a color match the same value.
        // If nothing matches, the selection stays unchanged.
        val item = mFreeColorList.find {
            val mainColor2 = Color.parseColor(it.mainColor)
            mainColor2 == mainColor
        }

        if(item != null) {

            LogUtil.log("tag_coloring", "ColoringActivity createFreeProgressColor mainColor = $mainColor")

            mFreePaintToolsBinding?.freeColorProgressView?.setCurSelectMainColor(mainColor)

            dispatchSelectedColorId(mainColor, true)
        }
    }
}
