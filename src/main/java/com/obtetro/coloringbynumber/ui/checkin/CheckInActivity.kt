/*
 * Shows a 14-day check-in board, lets the user check in today (plain, or doubled through a
 * rewarded ad), catch up on missed days through an ad, and animates the earned prop or gift.
 * initView registers observers on the view model's LiveData and then asks it for the list. The
 * list observer splits days 7 and 14 (indexes 6 and 13) into a second adapter and stores today's
 * bean. Each button click sets mCheckType before calling checkIn directly or through
 * showRewardVideo, whose reward callback uses mCheckType to choose the check-in. The check-in
 * observer copies the result into the matching adapter bean and plays the reward animation.
 */
package com.obtetro.coloringbynumber.ui.checkin

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.LogUtil2
import com.base.module.tools.model_base.tools.TimeUtils
import com.base.module.tools.model_base.tools.animAppear
import com.base.module.tools.model_base.tools.animDisappear
import com.base.module.tools.model_base.tools.animFlyToTarget
import com.base.module.tools.model_base.tools.animMoveToView
import com.base.module.tools.model_base.tools.dpToPx
import com.base.module.tools.model_base.tools.startLightAnim
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentCheckInBinding
import com.obtetro.coloringbynumber.activity.BaseActivity
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.bean.checkin.CheckInBean
import com.obtetro.coloringbynumber.bean.event.EventCheckIn
import com.obtetro.coloringbynumber.recyclerView.GridSpace2ItemDecoration
import com.obtetro.coloringbynumber.recyclerView.LinearSpaceItemDecoration
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.TipToast
import com.obtetro.coloringbynumber.tools.ensureContentView
import com.obtetro.coloringbynumber.tools.setVisibleOrGone
import com.obtetro.coloringbynumber.tools.setVisibleOrInvisible
import com.obtetro.coloringbynumber.ui.checkin.adapter.CheckInAdapter
import com.obtetro.coloringbynumber.ui.checkin.vm.CheckInViewModel
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import screen.ScreenUtils

/**
 * Implementing View.OnClickListener lets all six buttons registered in initView share onClick,
 * which dispatches on the view id.
 */
class CheckInActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * The position string is passed as an extra and later sent as the tracking location. The
         * scale transition here matches the one used when ivClose finishes the activity.
         */
        fun start(
                activity: Activity,
                position: String = "popup"
        ) {
            Intent(activity, CheckInActivity::class.java).apply {
                putExtra("KEY_POSITION", position)
            }.also {
                activity.startActivity(it)
                activity.overridePendingTransition(R.anim.scale_in, R.anim.scale_out)
            }
        }
    }

    /**
     * Lazy, so the intent is read only on first use in initView; a missing extra falls back to
     * "popup", the same default as start.
     */
    private val mPosition by lazy {
        intent?.getStringExtra("KEY_POSITION") ?: "popup"
    }

    /**
     * 0 means a plain check-in, 1 a doubled check-in and 2 a re-check-in. It is set before each ad
     * is shown and read in the ad callbacks, so the reward goes to the kind of check-in the user
     * tapped.
     */
    private var mCheckType = 0
    private val mViewModel by viewModels<CheckInViewModel>()

    /**
     * Start of the current day, computed once when the activity is constructed. A bean whose time
     * equals it is today's; an earlier time marks a past day.
     */
    private val mCurZeroTime = TimeUtils.getDayZeroTime(System.currentTimeMillis())

    /**
     * mAdapter holds the regular days in a 3-column grid and mAdapter2 holds the two milestone
     * days. Both route taps to showReCheckIn, which ignores days that do not qualify.
     */
    private val mAdapter by lazy { CheckInAdapter().apply { setOnItemClickListener { _, _, position -> showReCheckIn(items[position]) } } }
    private val mAdapter2 by lazy { CheckInAdapter().apply { setOnItemClickListener { _, _, position -> showReCheckIn(items[position]) } } }

    /**
     * mReBean is the missed day picked in showReCheckIn and is consumed when the recheck reward is
     * granted. mBean is today's bean from the latest list and is used by the plain and doubled
     * check-ins.
     */
    private var mReBean: CheckInBean? = null
    private var mBean: CheckInBean? = null

    // 道具的剩余数量
    private var mPropsHintNum by Delegates.observable(-1) { _, _, new ->
        mBinding?.tvPropsTarHintCount?.text = "$new"
    }

    // 道具的剩余数量
    private var mPropsAutoNum by Delegates.observable(-1) { _, _, new ->
        mBinding?.tvPropsTarAutoCount?.text = "$new"
    }

    /**
     * Tracking name for a finished check-in. The reCheckIn flag wins; otherwise checkInCount 1
     * gives "single" and any other count, such as 2 from the doubled path, gives "double".
     */
    private fun getCheckTDName(bean: CheckInBean): String {
        return if (bean.reCheckIn) {
            "recheck"
        } else {
            if (bean.checkInCount == 1) {
                "single"
            } else "double"
        }
    }

    /**
     * Only a day that is not checked in and lies strictly before today qualifies. Today's bean
     * fails because its time equals mCurZeroTime, so tapping it opens nothing.
     */
    private fun showReCheckIn(bean: CheckInBean) {
        val canReCheckIn = !bean.isCheckIn && bean.time < mCurZeroTime
        if (canReCheckIn) {
            mReBean = bean
            mBinding?.clReCheckIn?.setVisibleOrGone(true)
            // Milestone days show a gift picture instead of a prop count. An unLockCount above 1
            // selects the 14-day gift and otherwise the 7-day gift.
            if (bean.index == 6 || bean.index == 13) {
                mBinding?.ivReCheckInHint?.setVisibleOrGone(false)
                mBinding?.tvReCheckInCount?.setVisibleOrGone(false)
                mBinding?.ivReCheckInGift?.setVisibleOrGone(true)
                mBinding?.ivReCheckInGift?.setImageResource(if (bean.unLockCount > 1) R.drawable.ic_check_in_item_gift_14 else R.drawable.ic_check_in_item_gift_7)
            } else {
                mBinding?.ivReCheckInHint?.setVisibleOrGone(true)
                mBinding?.tvReCheckInCount?.setVisibleOrGone(true)
                mBinding?.ivReCheckInGift?.setVisibleOrGone(false)
                // Regular days reward either hints or auto props. A positive hintCount selects the
                // hint icon and shows hintCount; otherwise the auto icon and autoCount are shown.
                mBinding?.ivReCheckInHint?.setImageResource(if (bean.hintCount > 0) R.drawable.ic_check_in_item_hint else R.drawable.ic_check_in_item_auto)
                mBinding?.tvReCheckInCount?.text = (if (bean.hintCount > 0) bean.hintCount else bean.autoCount).toString()
            }

            // 补签 事件上报
            EventTracker.trackAdScene("recheck")
        }
    }

    /**
     * Set in initLayout. Every view access goes through safe calls, so a null binding turns them
     * into no-ops.
     */
    private var mBinding: FragmentCheckInBinding? = null

    override fun initLayout() {
        window.ensureContentView()
        mBinding = FragmentCheckInBinding.inflate(this.layoutInflater).also {
            setContentView(it.root)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        EventTracker.trackEvent(
                "check_in",
                "location",
                mPosition
        )
        // On large screens the three panels are clamped to 1080 pixels wide, since layout params
        // widths are in pixels.
        if (ScreenUtils.isLargeScreen()) {
            mBinding?.clContent?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = 1080
            }
            mBinding?.llCheckInGiftContent?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = 1080
            }
            mBinding?.clReCheckInContent?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = 1080
            }
        }

        mBinding?.ivClose?.setOnClickListener(this)
        mBinding?.tvCheckIn?.setOnClickListener(this)
        mBinding?.tvCheckInDouble?.setOnClickListener(this)
        mBinding?.tvReCheckIn?.setOnClickListener(this)
        mBinding?.ivReCheckInClose?.setOnClickListener(this)
        mBinding?.tvCheckInGiftGet?.setOnClickListener(this)

        // The pair holds the full day list first and today's bean second. The list is cast to
        // MutableList because the milestone days are removed from it below.
        mViewModel.mCheckInPairLiveData.observe(this) {
            @Suppress("UNCHECKED_CAST")
            val list = it.first as MutableList<CheckInBean>
            val todayBean = it.second

            // Exactly 14 days are expected. Any other size shows a toast, and both adapters and
            // mBean stay unset.
            if (list.size == 14) {
                // The milestone beans are taken by position before removal. Removing them leaves
                // 12 regular days, or 4 full rows in the 3-column grid.
                val bean7 = list[6]
                val bean14 = list[13]
                val mBean2 = ArrayList<CheckInBean>().apply {
                    add(bean7)
                    add(bean14)
                }
                list.remove(bean7)
                list.remove(bean14)

                mAdapter.submitList(list)
                mAdapter2.submitList(mBean2)

                mBinding?.tvCheckIn?.setVisibleOrGone(!todayBean.isCheckIn)
                // The double button is hidden once today is checked in, and also when today is a
                // milestone, because milestone days give a gift rather than props to double.
                mBinding?.tvCheckInDouble?.setVisibleOrGone(!(todayBean.isCheckIn || (todayBean.index == 6 || todayBean.index == 13)))
                mBinding?.tvCheckedIn?.setVisibleOrGone(todayBean.isCheckIn)
                mBean = todayBean
            } else {
                TipToast.showTipToast("请确定手机时间是否正确")
            }
        }

        // 签到
        mViewModel.mCheckedInLiveData.observe(this) {
            // Only a bean that came back checked in triggers updates and animation.
            if (it.isCheckIn) {
                // 签到 事件上报
                EventTracker.trackEventWithNumber(
                        "get_reward",
                        "name",
                        getCheckTDName(it),
                        "number",
                        it.index + 1
                )
                // Milestone path: the matching bean in mAdapter2 is updated in place, so the next
                // rebind shows it as checked.
                if (it.index == 6 || it.index == 13) {
                    mAdapter2.items.firstOrNull { bean ->
                        bean.index == it.index
                    }?.let { mCheckInBean ->
                        val index = mAdapter2.items.indexOf(mCheckInBean)
                        val bean = mAdapter2.items[index]
                        bean.isCheckIn = it.isCheckIn
                        bean.checkTime = it.checkTime
                        bean.checkInCount = it.checkInCount
                        bean.reCheckIn = it.reCheckIn
                        // The holder is only found if the row is bound. Otherwise hintIv is null
                        // and location stays at (0,0).
                        val holder = mAdapter2.recyclerView.findViewHolderForAdapterPosition(index)
                        val hintIv = when (holder) {
                            is CheckInAdapter.SmallVH -> holder.binding.ivHint
                            is CheckInAdapter.LargeVH -> holder.binding.ivHint
                            else -> null
                        }
                        val location = IntArray(2)
                        hintIv?.getLocationInWindow(location)
                        // The overlay is placed 19dp up and left of the item's hint icon, and
                        // location is shifted by the same amount so the move animation starts
                        // where the overlay sits. For example, an icon at (300, 800) with 19dp
                        // equal to 57px gives (243, 743).
                        mBinding?.ivCheckInAnimProps2?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            setMargins(location[0] - 19f.dpToPx(), location[1] - 19f.dpToPx(), 0, 0)
                        }
                        location[0] = location[0] - 19f.dpToPx()
                        location[1] = location[1] - 19f.dpToPx()
                        mBinding?.ivCheckInAnimProps2?.setImageResource(if (it.unLockCount > 1) R.drawable.ic_check_in_gift_anim_day_14 else R.drawable.ic_check_in_gift_anim_day_7)
                        hintIv?.setVisibleOrGone(false)
                        mBinding?.ivCheckInAnimProps2?.setVisibleOrInvisible(true)
                        mBinding?.llCheckInGift?.setVisibleOrInvisible(true)
                        mBinding?.tvCheckInGiftName?.text = getString(if (it.unLockCount > 1) R.string.check_in_surprise_gift else R.string.check_in_surprise_gift_single)
                        // 开始动画 1s后开始播放动画
                        val binding = mBinding
                        // After the 1000 ms move, the Lottie file chosen by unLockCount plays. The
                        // listener added in initView hides the overlay when it starts and runs the
                        // light effect when it ends.
                        binding?.ivCheckInAnimProps2.animMoveToView(binding?.lottieCheckInGift, location, 1000) {
                            mBinding?.lottieCheckInGift?.setAnimation(if (it.unLockCount > 1) "lottie/check_in_gift_day_14.json" else "lottie/check_in_gift_day_7.json")
                            mBinding?.lottieCheckInGift?.setVisibleOrInvisible(true)
                            mBinding?.lottieCheckInGift?.playAnimation()
                        }
                    }
                    // 发送签到成功广播
                    EventBus.getDefault().post(EventCheckIn())
                } else {
                    // Regular-day path: the prop target panel is shown first so the icon has a
                    // visible destination, then the matching grid bean is updated in place.
                    mAdapter.items.firstOrNull { item ->
                        item.index == it.index
                    }?.let { mCheckInBean ->
                        mBinding?.clPropsTar?.setVisibleOrInvisible(true)
                        LogUtil2.log(TAG, "${mBinding?.clPropsTar?.isVisible} - ${mBinding?.clPropsTar?.alpha}")
                        val index = mAdapter.items.indexOf(mCheckInBean)
                        val bean = mAdapter.items[index]
                        bean.isCheckIn = it.isCheckIn
                        bean.checkTime = it.checkTime
                        bean.checkInCount = it.checkInCount
                        bean.reCheckIn = it.reCheckIn
                        val holder = mAdapter.recyclerView.findViewHolderForAdapterPosition(index)
                        val hintIv = when (holder) {
                            is CheckInAdapter.SmallVH -> holder.binding.ivHint
                            is CheckInAdapter.LargeVH -> holder.binding.ivHint
                            else -> null
                        }
                        val location = IntArray(2)
                        hintIv?.getLocationInWindow(location)
                        // Unlike the milestone overlay, this one sits exactly on the hint icon's
                        // window position, with no offset.
                        mBinding?.ivCheckInAnimProps?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            setMargins(location[0], location[1], 0, 0)
                        }

                        // 重置 复用问题
                        mBinding?.ivCheckInAnimProps?.let { view ->
                            view.scaleX = 1f
                            view.scaleY = 1f
                            view.translationX = 0f
                            view.translationY = 0f
                        }

                        mBinding?.ivCheckInAnimProps?.setImageResource(if (it.hintCount > 0) R.drawable.ic_check_in_item_hint else R.drawable.ic_check_in_item_auto)
                        mBinding?.ivCheckInAnimProps?.setVisibleOrInvisible(true)
                        // The icon appears over 500 ms, then flies for 1000 ms to the hint or auto
                        // counter. After that it hides, the counter reloads from preferences (the
                        // observable setter rewrites its text), the panel fades over 500 ms and
                        // the grid item is rebound.
                        mBinding?.ivCheckInAnimProps.animAppear(500) {
                            // 播放签到动画，并更新提示和auto道具的个数
                            mBinding?.ivCheckInAnimProps.animFlyToTarget(if (it.hintCount > 0) mBinding?.ivPropsTarHint else mBinding?.ivPropsTarAuto, location, 1000) {
                                mBinding?.ivCheckInAnimProps?.setVisibleOrInvisible(false)
                                if (it.hintCount > 0) mPropsHintNum = AppInfoPreferences.getMPaintColorHintCount2()
                                else mPropsAutoNum = AppInfoPreferences.getMPaintColorAutoCount2()
                                mBinding?.clPropsTar.animDisappear(500)
                                mAdapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
                // A check-in for today swaps the buttons to the checked state and posts
                // EventCheckIn. A past-day re-check-in instead closes the re-check-in panel.
                if (it.time == mCurZeroTime) {
                    mBinding?.tvCheckIn?.setVisibleOrGone(!it.isCheckIn)
                    mBinding?.tvCheckInDouble?.setVisibleOrGone(!it.isCheckIn)
                    mBinding?.tvCheckedIn?.setVisibleOrGone(it.isCheckIn)
                    // 发送签到成功广播
                    EventBus.getDefault().post(EventCheckIn())
                } else if (it.reCheckIn) {
                    mBinding?.clReCheckIn?.setVisibleOrGone(false)
                }
            }
        }

        // A 3-column grid holds the 12 regular days and a vertical list holds the 2 milestone
        // days.
        mBinding?.rvCheckIn1?.run {
            this.adapter = mAdapter
            this.layoutManager = GridLayoutManager(this@CheckInActivity, 3, RecyclerView.VERTICAL, false)
            this.addItemDecoration(GridSpace2ItemDecoration(3, 6f.dpToPx(), 6f.dpToPx(), 3f.dpToPx(), 3f.dpToPx(), 3f.dpToPx()))
        }

        mBinding?.rvCheckIn2?.run {
            this.adapter = mAdapter2
            this.layoutManager = LinearLayoutManager(this@CheckInActivity, RecyclerView.VERTICAL, false)
            this.addItemDecoration(LinearSpaceItemDecoration(RecyclerView.VERTICAL, 6f.dpToPx(), 0))
        }

        // The observers registered above receive the result of this request.
        mViewModel.getCheckInList()
        // Replaces the -1 initial values, and the observable delegates write the stored counts
        // into the counter labels.
        mPropsHintNum = AppInfoPreferences.getMPaintColorHintCount2()
        mPropsAutoNum = AppInfoPreferences.getMPaintColorAutoCount2()

        // The gift overlay is hidden as soon as the Lottie gift starts. When it ends the light
        // effect starts, and a cancel (from tvCheckInGiftGet) hides the light.
        mBinding?.lottieCheckInGift?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mBinding?.ivCheckInAnimProps2?.setVisibleOrInvisible(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                mBinding?.ivCheckInGiftLight.startLightAnim()
            }

            override fun onAnimationCancel(animation: Animator) {
                mBinding?.ivCheckInGiftLight?.setVisibleOrGone(false)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        // A change duration of 0 keeps the item rebinds after each animation from cross-fading.
        mBinding?.rvCheckIn1?.itemAnimator?.changeDuration = 0
        mBinding?.rvCheckIn2?.itemAnimator?.changeDuration = 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                finish()
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out)
            }

            R.id.tvCheckIn -> {
                // A 500 ms throttle drops repeated taps, so a second check-in request is not sent
                // while the first is pending.
                if (!ClickThrottle.isFastClick(500)) {
                    // A plain check-in needs no ad and passes count 1. Nothing happens while mBean
                    // is null, for example before a valid 14-day list has loaded.
                    mCheckType = 0
                    mBean?.let { bean ->
                        mViewModel.checkIn(bean, 1)
                    }
                }
            }

            R.id.tvCheckInDouble -> {
                if (!ClickThrottle.isFastClick(500)) {
                    // A doubled check-in goes through an ad; only the reward callback calls
                    // checkIn with count 2.
                    mCheckType = 1
                    showRewardVideo(position = "double")
                }
            }

            R.id.tvReCheckIn -> {
                if (!ClickThrottle.isFastClick(500)) {
                    // A re-check-in also goes through an ad; the reward callback checks in mReBean
                    // with the recheck flag.
                    mCheckType = 2
                    showRewardVideo(position = "recheck")
                }
            }

            R.id.ivReCheckInClose -> {
                mBinding?.clReCheckIn?.setVisibleOrGone(false)
                // Closing the panel without watching the ad reports the recheck scene with result
                // code 505, the same call onDestroy makes for "double".
                EventTracker.trackAdResult("recheck", 505, "reward")
            }

            // Collecting the gift hides the overlay and cancels the Lottie, which fires
            // onAnimationCancel. It then rebinds both milestone rows.
            R.id.tvCheckInGiftGet -> {
                mBinding?.llCheckInGift?.setVisibleOrInvisible(false)
                mBinding?.lottieCheckInGift?.cancelAnimation()
                mAdapter2.notifyItemRangeChanged(0, 2)
            }
        }
    }

    /**
     * In startFun and completeFun, a result other than 1 means the ad did not show. completeFun
     * then opens the loading dialog, which may call back here with isRetry true. callBackFun
     * grants the check-in chosen by mCheckType only when clicked is true; otherwise it just
     * reports the scene.
     */
    private fun showRewardVideo(isRetry: Boolean = false, position: String) {
        AdsActivityManager.showRewardAds(position, activityOpen = isRetry, startFun = {
            if (it != 1 && isRetry) {
                when (mCheckType) {
                    1 -> EventTracker.trackAdScene("single")
                    2 -> EventTracker.trackAdScene("recheck")
                }
            }
        }, completeFun = {
            if (it != 1) {
                showRewardAdvLoadingDialog(supportFragmentManager, position)
            }
        }, callBackFun = { clicked: Boolean ->
            // 领取奖励
            if (clicked) {
                when (mCheckType) {
                    1 -> mBean?.let { bean ->
                        mViewModel.checkIn(bean, 2)
                    }

                    2 -> mReBean?.let { bean ->
                        mViewModel.checkIn(bean, 1, true)
                    }
                }
            } else {
                when (mCheckType) {
                    1 -> EventTracker.trackAdScene("single")
                    2 -> EventTracker.trackAdScene("recheck")
                }
            }
        })
    }

    /**
     * When the dialog reports an ad callback, the ad is retried with isRetry true; otherwise only
     * the scene for this position is tracked.
     */
    private fun showRewardAdvLoadingDialog(manager: FragmentManager, position: String) {
        val advLoadingDialog = AdvLoadingDialogFragment.newInstance()
        advLoadingDialog.setOnAdvLoadingListener { isAdCallBack, _, _ ->
            if (isAdCallBack) {
                showRewardVideo(true, position = position)
            } else {
                EventTracker.trackAdScene(position)
            }
        }
        advLoadingDialog.show(manager, "AdvLoadingDialogFragment")
    }

    override fun initData() {

    }

    override fun handleAppMessage(msg: Message) {
    }

    /**
     * If the double button is still visible when the activity is destroyed, the "double" reward is
     * reported with result code 505.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mBinding?.tvCheckInDouble?.visibility == View.VISIBLE) {
            EventTracker.trackAdResult("double", 505, "reward")
        }
    }
}
