/*
 * Shows the sound items of one category in a wrapping flexbox list and handles unlocking them.
 * Tapping an unlocked item publishes it to an activity-scoped selection ViewModel. Tapping a
 * locked item stores it and starts a rewarded ad; on success it is timestamped and published to
 * both the selection and unlock observers, and the unlock observer saves the cache and redraws
 * that row. A reward exposure is reported once a locked item is fully visible, and the
 * rewardExposure flag stops repeat reports until onPause or an ad start clears it.
 */
package com.obtetro.coloringbynumber.fragment.sound

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.media.relation.MediaRelationBean
import com.base.module.tools.model_base.base.BaseFragment
import com.base.module.tools.model_base.tools.dpToPx
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentSoundMediaBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.sound.adapter.SoundMediaItemAdapter
import com.obtetro.coloringbynumber.sound.decoration.MusicSpaceItemDecoration
import com.obtetro.coloringbynumber.sound.vm.SoundMediaViewModel
import com.obtetro.coloringbynumber.sound.vm.SoundSelectViewModel
import com.obtetro.coloringbynumber.tools.trackAdEvent
import com.obtetro.coloringbynumber.tools.trackRewardExposure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SoundMediaFragment : BaseFragment<FragmentSoundMediaBinding>() {

    companion object {

        /**
         * The argument key must match the one mCategoryId reads, or the category id is lost.
         */
        fun newInstance(categoryId: String): SoundMediaFragment {
            val soundMediaFragment = SoundMediaFragment()
            val bundle = Bundle()
            bundle.putString("KEY_INTENT_CATEGORY_ID", categoryId)
            soundMediaFragment.setArguments(bundle)
            return soundMediaFragment
        }
    }

    /**
     * Falls back to an empty string when there are no arguments or the key is absent, and is read
     * on first use.
     */
    private val mCategoryId by lazy {
        arguments?.getString("KEY_INTENT_CATEGORY_ID") ?: ""
    }
    private val mViewModel by viewModels<SoundMediaViewModel>()
    /**
     * Scoped to the activity, so selection and unlock events are shared with anything else in the
     * same activity using this ViewModel.
     */
    private val mSelectViewModel by activityViewModels<SoundSelectViewModel>()
    private var mSoundMediaAdapter: SoundMediaItemAdapter? = null
    /**
     * Set only when a locked item is tapped; if it is still null when a reward succeeds, nothing
     * is unlocked.
     */
    private var mRewardMusicBean: MediaRelationBean? = null
    /**
     * True once an exposure has been reported; it blocks further reports until onPause or an ad
     * start with code 1 resets it.
     */
    private var rewardExposure = false

    override fun initData() {
        // The result arrives through mSoundMediaListObserver, which initView observes.
        mViewModel.requestSoundMedia(mCategoryId)
    }

    override fun initObserver() {

    }

    override fun initView() {
        mSoundMediaAdapter = SoundMediaItemAdapter()
        mSoundMediaAdapter?.setOnItemClickListener { _, _, position ->
            mSoundMediaAdapter?.data?.get(position)?.let {
                // Only unlockState 1 counts as unlocked; every other value goes to the rewarded
                // ad.
                if (it.unlockState == 1) {
                    mSelectViewModel.mSelectSoundMediaObserver.value = it
                } else {
                    mRewardMusicBean = it
                    showRewardVideo()
                }
            }
        }
        mBinding.rvSoundItem.let {
            val flexboxLayoutManager = FlexboxLayoutManager(requireContext())
            flexboxLayoutManager.flexDirection = FlexDirection.COLUMN
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
            it.layoutManager = flexboxLayoutManager
            // The count check adds the spacing decoration once, so a repeated setup on the same
            // RecyclerView does not stack spacing.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(MusicSpaceItemDecoration(15f.dpToPx(), 25f.dpToPx()))
            }
            it.adapter = mSoundMediaAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Visibility is checked only when scrolling settles, not on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerViewScrollRewardTd(recyclerView)
                    }
                }
            })
        }
        mViewModel.mSoundMediaListObserver.observe(viewLifecycleOwner, Observer {
            mSoundMediaAdapter?.setNewInstance(it)
        })
        // Only the first item with a matching resourceId gets the new unlock time, is saved and is
        // redrawn; return@Observer stops the loop there.
        mSelectViewModel.mUnlockSoundMediaObserver.observe(viewLifecycleOwner, Observer {
            mSoundMediaAdapter?.data?.forEachIndexed { index, data ->
                if (data.mediaCacheBean.resourceId == it.mediaCacheBean.resourceId) {
                    data.mediaCacheBean.unlockTime = it.mediaCacheBean.unlockTime
                    mViewModel.upsertCache(data.mediaCacheBean)
                    mSoundMediaAdapter?.notifyItemChanged(index)
                    return@Observer
                }
            }
        })
        // findLast picks the last row with the same resource id whose unlockState differs from the
        // incoming one; if every match already has the same state, nothing changes.
        App.getInstance().musicViewModel.mediaRelationBean.observe(viewLifecycleOwner, Observer { item ->
            mSoundMediaAdapter?.data?.findLast {
                it.resBean.id == item.resBean.id && it.unlockState != item.unlockState
            }?.apply {
                mediaCacheBean = item.mediaCacheBean
                mSoundMediaAdapter?.data?.indexOf(this)?.let { index ->
                    mSoundMediaAdapter?.notifyItemChanged(index)
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Sends the closing event only if an exposure was reported, and clears the flag so the
        // next resume can report again.
        if (rewardExposure) {
            rewardExposure = false
            trackAdEvent("music", 505, "reward")
        }
    }

    override fun onResume() {
        super.onResume()
        // Waits 500 ms before checking, and isResumed skips the check if the fragment was paused
        // in the meantime.
        mBinding.rvSoundItem.postDelayed({
            if (isResumed) {
                recyclerViewScrollRewardTd(mBinding.rvSoundItem)
            }
        }, 500)

    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSoundMediaBinding {
        return FragmentSoundMediaBinding.inflate(inflater, container, false)
    }

    /**
     * Reports a reward exposure once a locked item is fully visible.
     */
    private fun recyclerViewScrollRewardTd(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? FlexboxLayoutManager)?.apply {
            val firstPosition = findFirstCompletelyVisibleItemPosition()
            val lastPosition = findLastCompletelyVisibleItemPosition()
            // Sorting the two positions makes the range valid whichever order they come in; when
            // nothing is fully visible both may be -1, and the bounds check below skips that
            // index.
            val minPosition = minOf(firstPosition, lastPosition)
            val maxPosition = maxOf(firstPosition, lastPosition)
            lifecycleScope.launch(Dispatchers.Main) {
                // Nothing is reported while a subscription is active or an exposure has already
                // been reported.
                if (!rewardExposure && !AppInfoPreferences.isSubActive()) {
                    (minPosition..maxPosition).forEach {
                        if (it in 0 until (mSoundMediaAdapter?.itemCount ?: 0)) {
                            val tempData = mSoundMediaAdapter?.data?.get(it)
                            if (tempData?.unlockState != 1) {
                                rewardExposure = true
                                "music".trackRewardExposure()
                                return@launch
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 展示广告加载中去播放激励广告的对话框
     */
    private fun showRewardAdvLoadingDialog(unlockScene: String, fragmentManager: FragmentManager) {
        val dialogFragment = AdvLoadingDialogFragment.newInstance()
        // When isLogin is true the ad is retried with rewardCache true; otherwise only an exposure
        // for the scene is reported.
        dialogFragment.setOnAdvLoadingListener { isLogin, _, _ ->
            if (isLogin) {
                showRewardVideo(unlockScene, true)
            } else {
                unlockScene.trackRewardExposure()
            }
        }
        dialogFragment.show(fragmentManager, "AdvLoadingDialogFragment")
    }

    private fun showRewardVideo(
        unlockScene: String = "music",
        rewardCache: Boolean = false
    ) {
        // startFun code 1 clears rewardExposure so a fresh exposure can be reported. completeFun
        // with any other code opens the loading dialog, which may retry. The trailing lambda
        // receives whether the reward was earned.
        AdsActivityManager.showRewardAds(
            scenes = unlockScene,
            activityOpen = rewardCache,
            startFun = {
                if (it == 1) {
                    rewardExposure = false
                }
            },
            completeFun = {
                if (it != 1) {
                    showRewardAdvLoadingDialog(unlockScene, childFragmentManager)
                }
            }
        ) {
            // Only the music scene unlocks. The stamped bean is published as the selection first
            // and then as an unlock, and this fragment's unlock observer then saves it and
            // refreshes the row.
            if (it && unlockScene == "music") {
                mRewardMusicBean?.apply {
                    mediaCacheBean.unlockTime = System.currentTimeMillis()
                    mSelectViewModel.mSelectSoundMediaObserver.value=this
                    mSelectViewModel.mUnlockSoundMediaObserver.value=this
                }
            }
        }
    }

}
