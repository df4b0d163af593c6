/*
 * Presents a daily check-in dialog over a fourteen-entry calendar, where the user can check in
 * today, check in after a rewarded video, or make up a missed past day after a rewarded video.
 * When the view is created, it wires up the buttons, observes two LiveData streams from
 * CheckInViewModel, sets up two lists and then requests the data. The list stream splits the
 * entries between a three-column grid and a side list. The checked-in stream updates one entry in
 * place and switches the buttons. The button handlers store mCheckType before any ad starts, and
 * the ad's reward callback reads that field to decide which check-in to send.
 */
package com.obtetro.coloringbynumber.ui.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.tools.TimeUtils
import com.base.module.tools.model_base.tools.dp2px
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentCheckInBinding
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.base.BaseDialogFragment
import com.obtetro.coloringbynumber.bean.checkin.CheckInBean
import com.obtetro.coloringbynumber.recyclerView.GridSpace2ItemDecoration
import com.obtetro.coloringbynumber.recyclerView.LinearSpaceItemDecoration
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.setVisible
import com.obtetro.coloringbynumber.ui.checkin.adapter.CheckInAdapter
import com.obtetro.coloringbynumber.ui.checkin.vm.CheckInViewModel

class CheckInFragment : BaseDialogFragment(), View.OnClickListener {

    // 签到数据
    private val mViewModel by viewModels<CheckInViewModel>()
    // 当天签到数据
    private var mBean: CheckInBean? = null
    // 补签数据
    private var mReBean: CheckInBean? = null
    // 当前零点时间
    private val mCurZeroTime = TimeUtils.getZeroTime(System.currentTimeMillis())


    private var mBinding: FragmentCheckInBinding? = null

    /** 0 - 签到  1 - 双倍签到  2 - 补签 */
    private var mCheckType = 0

    // 签到列表
    private val mAdapter: CheckInAdapter by lazy {
        CheckInAdapter().also {
            it.setOnItemClickListener { adapter, view, position ->
                val bean = it.items[position] as CheckInBean
                // Only past days that are not checked in can be made up. Tapping one stores it in
                // mReBean and opens the make-up panel; tapping today or a checked day does
                // nothing.
                if (!bean.isCheckIn && bean.time < mCurZeroTime) {
                    mReBean = bean
                    mBinding?.clReCheckIn?.setVisible(true)
                }
            }
        }
    }

    // 签到列表2
    private val mAdapter2: CheckInAdapter by lazy {
        CheckInAdapter().also {
            it.setOnItemClickListener { adapter, view, position ->
                val bean = it.items[position] as CheckInBean
                if (!bean.isCheckIn && bean.time < mCurZeroTime) {
                    mReBean = bean
                    mBinding?.clReCheckIn?.setVisible(true)
                }
            }
        }
    }

    override fun backgroundDrawableResource(): Int {
        return R.color.transparent_color
    }

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_check_in, container, false)
        mBinding = FragmentCheckInBinding.bind(rootView)
        return rootView
    }

    override fun heightParams(): Float {
        return -1f
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                dismiss()
            }
            R.id.tvCheckIn -> {
                // Taps repeated within the 500 passed to ClickThrottle are dropped, so one tap
                // cannot send two check-ins. The same guard covers both ad buttons.
                if (ClickThrottle.isFastClick(500)) return
                mCheckType = 0
                // Does nothing until the list observer has stored today's bean.
                mBean?.let { bean ->
                    mViewModel.checkIn(bean, 1)
                }
            }
            R.id.tvCheckInDouble -> {
                if (ClickThrottle.isFastClick(500)) return
                mCheckType = 1
                // The type must be set before the ad starts, because the reward callback reads
                // mCheckType rather than taking a parameter.
                showRewardVideo(false, "double")
            }
            R.id.tvReCheckIn -> {
                if (ClickThrottle.isFastClick(500)) return
                mCheckType = 2
                // Relies on mReBean, which was set by the tap in either list that opened this
                // panel.
                showRewardVideo(false, "recheck")
            }
            R.id.ivReCheckInClose -> {
                mBinding?.clReCheckIn?.setVisible(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.ivClose?.setOnClickListener(this)
        mBinding?.tvCheckIn?.setOnClickListener(this)
        mBinding?.tvCheckInDouble?.setOnClickListener(this)
        mBinding?.tvReCheckIn?.setOnClickListener(this)
        mBinding?.ivReCheckInClose?.setOnClickListener(this)

        // A list whose size is not 14 is ignored, so both lists and the buttons stay as they were.
        mViewModel.mCheckInPairLiveData.observe(this) {
            val listTemp = it.first
            val bean = it.second
            if (listTemp.size == 14) {
                // 第 7 天和第 14 天单独放在第二个列表中
                val listTemp2 = arrayListOf(listTemp.removeAt(6), listTemp.removeAt(12))
                mAdapter.submitList(listTemp.toMutableList())
                mAdapter2.submitList(listTemp2.toMutableList())
                mBinding?.tvCheckIn?.setVisible(!bean.isCheckIn)
                mBinding?.tvCheckInDouble?.setVisible(!bean.isCheckIn)
                mBinding?.tvCheckedIn?.setVisible(bean.isCheckIn)
                mBean = bean
            }
        }
        mViewModel.mCheckedInLiveData.observe(this) { checkInBean ->
            if (checkInBean.isCheckIn) {
                checkInBean.apply {
                    var bean: CheckInBean? = null
                    // Indexes 6 and 13 are looked up in the second list. This agrees with the
                    // split above when a bean's index equals its original position.
                    if (index == 6 || index == 13) {

                        for (items in mAdapter2.items) {
                            if ((items as CheckInBean).index == checkInBean.index) {
                                bean = items
                                break
                            }
                        }
                        if (bean != null) {
                            val index = mAdapter2.items.indexOf(bean)
                            (mAdapter2.items[index] as CheckInBean).apply {
                                isCheckIn = checkInBean.isCheckIn
                                checkTime = checkInBean.checkTime
                                checkInCount = checkInBean.checkInCount
                                reCheckIn = checkInBean.reCheckIn
                            }
                            mAdapter2.notifyItemChanged(index)
                        }
                    } else {
                        for (items in mAdapter.items) {
                            if ((items as CheckInBean).index == checkInBean.index) {
                                bean = items
                                break
                            }
                        }
                        if (bean != null) {
                            val index = mAdapter.items.indexOf(bean)
                            (mAdapter.items[index] as CheckInBean).apply {
                                isCheckIn = checkInBean.isCheckIn
                                checkTime = checkInBean.checkTime
                                checkInCount = checkInBean.checkInCount
                                reCheckIn = checkInBean.reCheckIn
                            }
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                    // A check-in for today hides the two check-in buttons and shows the checked-in
                    // label. A past day updated as a make-up closes the make-up panel instead.
                    if (this.time == mCurZeroTime) {
                        mBinding?.tvCheckIn?.setVisible(!checkInBean.isCheckIn)
                        mBinding?.tvCheckInDouble?.setVisible(!checkInBean.isCheckIn)
                        mBinding?.tvCheckedIn?.setVisible(checkInBean.isCheckIn)
                    } else {
                        if (this.reCheckIn) {
                            mBinding?.clReCheckIn?.setVisible(false)
                        }
                    }
                }
            }
        }
        mBinding?.rvCheckIn1?.apply {
            adapter = mAdapter
            layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
            addItemDecoration(
                GridSpace2ItemDecoration(
                    3,
                    dp2px(6f),
                    dp2px(6f),
                    dp2px(3f),
                    dp2px(3f),
                    dp2px(3f)
                )
            )
        }
        mBinding?.rvCheckIn2?.apply {
            adapter = mAdapter2
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(LinearSpaceItemDecoration(RecyclerView.VERTICAL, dp2px(6f), 0))
        }
        // Called after both observers are registered, so the list result is handled whenever it
        // arrives.
        mViewModel.getCheckInList()
    }

    override fun widthParams(): Float {
        return 1f
    }

    /**
     * 显示 Loading dialog
     */
    private fun showRewardAdvLoadingDialog(manager: FragmentManager, placement: String) {
        AdvLoadingDialogFragment.newInstance().apply {
            setOnAdvLoadingListener { isSuccess, data, errorCode ->
                if (isSuccess) {
                    // Once the loading dialog reports success, the video is shown again with
                    // forceLoad true; a failure is only tracked.
                    showRewardVideo(true, placement)
                } else {
                    EventTracker.trackAdFailed(placement)
                }
            }
        }.show(manager, "AdvLoadingDialogFragment")
    }

    /**
     * 显示激励视频
     */
    private fun showRewardVideo(forceLoad: Boolean = false, placement: String) {
        AdsActivityManager.showRewardAds(
            placement,
            null,
            forceLoad,
            {
            },
            {
                // Any value other than 1 opens the loading dialog, which can call back into this
                // method.
                if (it != 1) {
                    showRewardAdvLoadingDialog(childFragmentManager, placement)
                }
            },
            {
                // When the reward callback passes true, the check-in depends on mCheckType. Type 1
                // sends today's bean with 2, and type 2 sends the make-up bean with 1 and true.
                if (it) {
                    when (mCheckType) {
                        1 -> {
                            mBean?.let { bean ->
                                mViewModel.checkIn(bean, 2)
                            }
                        }
                        2 -> {
                            mReBean?.let { bean ->
                                mViewModel.checkIn(bean, 1, true)
                            }
                        }
                    }
                }
            }
        )
    }
}
