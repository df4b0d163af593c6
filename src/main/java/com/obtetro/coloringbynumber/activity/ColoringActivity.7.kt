package com.obtetro.coloringbynumber.activity

import android.app.AlertDialog
import android.graphics.Color
import android.os.Vibrator
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutReadFileStateBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFreePaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adapter.AdapterFreeColorList
import com.obtetro.coloringbynumber.bean.HobbyCollectedEvent
import com.obtetro.coloringbynumber.hobby.vm.HobbyCollectionViewModelV25
import com.obtetro.coloringbynumber.pop.ClaimPropPopup
import com.obtetro.coloringbynumber.pop.PropsGiftPopup
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.visible
import com.obtetro.coloringbynumber.viewModel.ColorBaseViewModel
import com.obtetro.coloringbynumber.viewModel.StorageViewModel
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

// This file holds one section of the ColoringActivity class: the free-paint colour
// selection, banner and permission setup, hobby collection and goods-bought listening.
// Members used here that are declared in other sections:
//   fun changeFreePaintModeToPainting()
//   private fun previewWallpaper()
//   protected val goodsBoughtViewModel: GoodsBoughtViewModel
//   val mDataId: String
//   abstract fun dispatchPaintListenerEvent()
//   private fun handleGoodsBought(activity: ColoringActivity, pair: Pair<*, *>)
//   companion object
abstract class ColoringActivity: BaseActivity(), View.OnClickListener {

    private var mBinding: ActivityEditBinding? = null
    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null
    private var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null
    private var mLayoutReadFileStateBinding: LayoutReadFileStateBinding? = null
    private val mColorViewModel by lazy { ViewModelProvider(this)[ColorBaseViewModel::class.java] }
    private val mStorageViewModel by lazy { ViewModelProvider(this)[StorageViewModel::class.java] }
    private val mAdapterListener by lazy { AdapterListener() }
    private var categoryId: String = ""
    private var categoryName: String = ""
    private val mImageUrl by lazy { intent?.getStringExtra(EXTRA_IMAGE_URL).orEmpty() }
    /**
     * A missing extra yields 0f.
     */
    private val mAspectRatio by lazy { intent?.getFloatExtra(EXTRA_IMAGE_ASPECT_RATIO, 0f) ?: 0f }
    private val mObjectKey by lazy { intent?.getStringExtra(EXTRA_IMAGE_OBJECT_KEY).orEmpty() }
    private val mGuessCover by lazy { intent?.getIntExtra(EXTRA_IMAGE_GUESS_COVER, 0) ?: 0 }
    private val mRewardUnLock by lazy { intent?.getBooleanExtra(EXTRA_REWARD_UNLOCK, false) ?: false }
    private var mAdvPosition: String = ""
    private val mCollectionViewModel by lazy {
        ViewModelProvider(this)[HobbyCollectionViewModelV25::class.java]
    }
    private val mFreeColorAdapter by lazy { AdapterFreeColorList(this) }
    private val mFreePaintSnapHelper by lazy { PagerSnapHelper() }
    private var mVibrator: Vibrator? = null
    private var swipeDrawAvailable = false
    private var openEditTimeStamp: Long? = null
    var isFinished = false
    private var remoteBannerControl = false
    internal var bannerShow = false
    private var isRewardLoaded = false
    private var isHobbyCollection = false
    private var mStartPaintTime: Long = 0L
    private var mAutoPaintFindNum: Int by Delegates.observable(0) { _, _, _ -> }
    private var mColoringPropsFindNum: Int by Delegates.observable(0) { _, _, _ -> }

    private val mPopupPropsGift by lazy {
        PropsGiftPopup(this).apply {
            // Whatever hid the content frame, dismissing either popup always shows it again.
            setOnDismissListener { mBinding?.coloringContentFrameLayout?.visibility = View.VISIBLE }
        }
    }

    internal val mPopupClaimProp by lazy {
        ClaimPropPopup(this).apply {
            setOnDismissListener { mBinding?.coloringContentFrameLayout?.visibility = View.VISIBLE }
        }
    }

    private fun initFirstPermissionInfo() {
        // A ViewStub can be inflated only once, so the binding is cached and later calls only make
        // the layout visible again.
        if (mLayoutReadFileStateBinding == null) {
            mLayoutReadFileStateBinding = mBinding?.vsReadFileState?.inflate()?.let { LayoutReadFileStateBinding.bind(it) }
        }
        mLayoutReadFileStateBinding?.clReadFileState?.visible(true)
    }

    private fun initInfoLoad() {
        // The vibrator is fetched only when the preference allows it. Otherwise it stays null.
        if (AppInfoPreferences.getVibratorControl2()) {
            mVibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
        mAdvPosition = "enter"
        swipeDrawAvailable = false
        // EventBus throws if this object is registered a second time, so this must run once per
        // instance.
        EventBus.getDefault().register(this)
        isRewardLoaded = AdsActivityManager.isAdsSupported()
        mStartPaintTime = System.currentTimeMillis()
    }

    internal fun initOrShowBannerAd() {
        // The four flag checks run on Dispatchers.Default, and only the banner load is switched
        // back to the main thread. Any one flag stops it, and runCatching discards any exception
        // thrown on the way.
        lifecycleScope.launch(Dispatchers.Default) {
            runCatching {
                if (isFinished) return@launch
                if (remoteBannerControl) return@launch
                if (bannerShow) return@launch
                if (AppInfoPreferences.isSubActive()) return@launch
                withContext(Dispatchers.Main) {
                    loadAndShowBannerAd()
                }
            }
        }
    }

    private fun imageSettingRadio(imageRadio: Float) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBinding?.editIncludePreviewLayout?.previewRootLayout)
        // The "h," prefix makes ConstraintLayout compute the height from the width at width:height
        // = 1:imageRadio. For example, imageRadio 1.5 on a 400 px wide layout gives a height of
        // 600 px.
        constraintSet.setDimensionRatio(R.id.previewImageLayout, "h,1:$imageRadio")
        constraintSet.applyTo(mBinding?.editIncludePreviewLayout?.previewRootLayout)
    }

    private fun hideBannerAds() {
        runCatching {
            // When remoteBannerControl is set, the banner state is left untouched. The return
            // leaves the whole function because runCatching is inline.
            if (remoteBannerControl) return
            bannerShow = false
            // INVISIBLE keeps the banner's space in the layout, so the tools below do not shift.
            mPaintToolsBinding?.bannerAdRl?.visibility = View.INVISIBLE
            mPaintToolsBinding?.bannerPlaceholderIcon?.visible(false)
            AdsActivityManager.hideBanner2()
        }
    }

    private fun freePaintColorAbsorber(colorValue: Int) {
        // The outer index is the position of the page in the free-colour list, so scrolling goes
        // to the page that holds the matched child colour. Only the first match is applied. If
        // nothing matches, the selection and mode stay unchanged. Color.parseColor throws on a
        // malformed colour string.
        mFreeColorAdapter.getItems().forEachIndexed { index, list ->
            list.forEach { beanFreeColor ->
                beanFreeColor.childColor.forEach { childColor ->
                    if (Color.parseColor(childColor) == colorValue) {
                        mFreeColorAdapter.setCurSelectColor(Color.parseColor(beanFreeColor.mainColor))
                        mFreePaintToolsBinding?.freeColorProgressView?.setCurSelectMainColor(Color.parseColor(beanFreeColor.mainColor))
                        mFreePaintToolsBinding?.freeColorProgressView?.setCurSelectChildColor(Color.parseColor(childColor))
                        mFreePaintToolsBinding?.freeColorRecyclerView?.smoothScrollToPosition(index)

                        changeFreePaintModeToPainting()
                        return
                    }
                }
            }
        }
    }

    private fun hideRocketMaskAndPreview() {
        mBinding?.rocketMaskView?.visible(false)
        previewWallpaper()
    }


    // Back presses are consumed without further action.
    private fun onBackPressedHandled(callback: OnBackPressedCallback) {

    }

    private fun insertHobbyCollection() {
        if (isHobbyCollection) {
            // The observer is attached before the refresh request, so the result of this request
            // is delivered to it. HobbyCollectedEvent is posted whether or not collection
            // succeeded.
            mCollectionViewModel.hobbyCollectFinishObserver
                .observe(this) { triple ->
                    if (triple.third) {
                        EventTracker.trackEvent(
                            "hobby_collection_succeed",
                            "location",
                            triple.second
                        )
                        App.instance.achievementViewModel?.achievementTypeAddProgress(9)
                    }
                    EventBus.getDefault().post(HobbyCollectedEvent(triple.third))
                }
            mCollectionViewModel.requestRefreshHobbyCollected(categoryId, mDataId, categoryName)
        }
    }

    private fun showStorageWarning(
        activity: ColoringActivity?, left: Boolean
    ) {
        // A null activity makes the comparison false, so no dialog is built for a missing or
        // finishing activity.
        if (!left && activity?.isFinishing == false) {
            val builder = AlertDialog.Builder(
                activity
            )
            builder.setPositiveButton(
                activity.getString(R.string.quit),
                null
            )
            builder.setTitle(R.string.storage_title)
            builder.setMessage(R.string.storage_msg)
            builder.create().show()
        }
    }

    internal fun lastOpenEditTime() {
        openEditTimeStamp = System.currentTimeMillis()
    }


    private fun listenerEvent() {
        // Bought-goods results are observed against this activity's lifecycle before the subclass
        // adds its own listeners.
        goodsBoughtViewModel.getGoodsBoughtObserver().observe(
            this
        ) { pair ->
            handleGoodsBought(
                this,
                pair
            )
        }

        dispatchPaintListenerEvent()
    }

}
