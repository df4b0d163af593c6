package com.obtetro.coloringbynumber.activity

import abtest.AbTestConfig
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.tools.moveToTargetAnim
import com.base.module.tools.model_base.tools.playEnterAnim
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPropsHintStartBinding
import com.obtetro.coloringbynumber.component.RewardCategory
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ColoringActivity : BaseActivity(),
    View.OnClickListener {

    private var mBinding: ActivityEditBinding? = null
    private var mViewPropHintBinding: ViewStubPropsHintStartBinding? = null
    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null

    private var mPropsFindPair: Pair<Float, Float>? = null

    private var abTestAdVert: String = ""

    private var mRewardCategory: RewardCategory = RewardCategory.WATER_MARK

    var mAdvPosition: String = ""

    //自动涂色剩余时间
    private val autoPaintTime = 0L


    /**
     * 插屏广告展示
     * 全屏广告展示校验
     */
    fun showInterstitialAdvAndTD(
        startLoad: ((Boolean) -> Unit)? = null
    ) {
        // Runs the choice off the main thread, where the preference reads and writes happen. Only
        // the final result is passed back to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            var advResultType: Int? = null

            EventTracker.trackAdvPosition(mAdvPosition)

            // Positions other than these three, and variants not listed, leave advResultType null.
            when (mAdvPosition) {
                "enter" -> {
                    when (abTestAdVert) {
                        AbTestConfig.variantA, AbTestConfig.variantH -> {
                            if (AppInfoPreferences.userFirstInTemplate2) {
                                AppInfoPreferences.putUserFirstInTemplate = false
                                advResultType = 504
                            } else if (mRewardUnLock) {
                                advResultType = 509
                            }
                        }

                        AbTestConfig.variantB -> {
                            advResultType = adVertAbTestB(true)
                        }

                        AbTestConfig.variantC -> {
                            advResultType = adVertAbTestC(true)
                        }
                    }
                }

                "continue" -> {
                    when (abTestAdVert) {
                        AbTestConfig.variantA, AbTestConfig.variantH -> {
                            if (AppInfoPreferences.userFirstDoneTemplate2) {
                                AppInfoPreferences.putUserFirstDoneTemplate = false
                                advResultType = 504
                            }
                        }

                        AbTestConfig.variantB -> {
                            advResultType = adVertAbTestB(false)
                        }

                        AbTestConfig.variantC -> {
                            advResultType = adVertAbTestC(false)
                        }
                    }

                }

                "return" -> {
                    when (abTestAdVert) {
                        AbTestConfig.variantA, AbTestConfig.variantH -> {
                            // In variants A and H, returning never yields a result type.
                            advResultType = null
                        }

                        AbTestConfig.variantB -> {
                            advResultType = adVertAbTestB(false)
                        }

                        AbTestConfig.variantC -> {
                            advResultType = adVertAbTestC(false)
                        }
                    }
                }

                else -> {}
            }

            // The result goes to the UI on the main thread, even when it is null.
            withContext(Dispatchers.Main) {
                showInterstitialAdvResult(advResultType, startLoad)
            }
        }
    }


    //显示道具增加动画ic_hint_anim_icon, ic_auto_anim_icon
    private fun showPropsAddAnim(num: Int, mCategory: RewardCategory) {
        // The stub is inflated only on first use and the binding is kept, because a ViewStub
        // cannot be inflated twice.
        if (mViewPropHintBinding == null) {
            mViewPropHintBinding =
                mBinding?.viewPropsHintStart?.inflate()?.let {
                    ViewStubPropsHintStartBinding.bind(
                        it
                    )
                }
        }

        mViewPropHintBinding?.apply {
            // The first show records the container's starting x and y. Later shows undo the alpha,
            // translation and scale left by the previous move animation, using that recorded pair.
            if (mPropsFindPair == null) {
                mPropsFindPair =
                    Pair(clPropsHintStart.x, clPropsHintStart.y)
            } else {
                clPropsHintStart.alpha = 1f
                clPropsHintStart.translationX = mPropsFindPair?.first ?: 0f
                clPropsHintStart.translationY = mPropsFindPair?.second ?: 0f
                clPropsHintStart.scaleX = 1f
                clPropsHintStart.scaleY = 1f
            }

            clPropsHintStart.visibility = View.VISIBLE
            tvPropsHintStart.text = getString(R.string.add_count, num)

            if (mCategory == RewardCategory.EDIT_COLOR_AUTO_TOP) {
                clHintIconImg.setImageResource(R.drawable.ic_auto_anim_icon)
            } else {
                clHintIconImg.setImageResource(R.drawable.ic_hint_anim_icon)
            }

            playEnterAnim(clPropsHintStart) {
                moveToTargetAnim(
                    clPropsHintStart,
                    if (mCategory == RewardCategory.EDIT_COLOR_AUTO_TOP) mPaintToolsBinding?.ivAutoImg else mPaintToolsBinding?.ivHintIcon
                ) {
                    // INVISIBLE keeps the container's layout space, so later shows animate from
                    // the same place.
                    clPropsHintStart.visibility = View.INVISIBLE
                    // 增加道具数量
                    if (mCategory == RewardCategory.EDIT_COLOR_AUTO_TOP) {
                        // The granted props are added first. If the count is then positive, one is
                        // used at once to start auto painting. For example, with 0 held and num =
                        // 3, the count ends at 2 and one auto paint is dispatched.
                        mAutoPaintFindNum += num
                        if (mAutoPaintFindNum > 0) {
                            mAutoPaintFindNum -= 1
                            dispatchAutoPaint(autoPaintTime)
                        }
                    } else {
                        mColoringPropsFindNum += num
                    }
                }
            }
        }
    }




    //--------------------------去水印-----------------------------
    private fun showRemoveWaterMarkActivity() {
        // Active subscribers skip the reward video and go straight to the subscription status
        // change.
        if (AppInfoPreferences.isSubActive) {
            dispatchSubStatusChange(true)
        } else {
            mRewardCategory = RewardCategory.WATER_MARK
            showRewardVideo("watermark")
        }
    }

}
