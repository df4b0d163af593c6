package com.obtetro.coloringbynumber.activity

import android.animation.AnimatorSet
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Vibrator
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityEditBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutGuessColoringTipsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutPreviewWallpaperBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutReadFileStateBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFinishViewBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFreePaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPaintToolsBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubPropsHintStartBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubResultBgBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubSurpriseColorBinding
import com.obtetro.coloringbynumber.adapter.ColorListAdapter
import com.obtetro.coloringbynumber.adapter.ColorListAdapterListener
import com.obtetro.coloringbynumber.adapter.FreeColorAdapter
import com.obtetro.coloringbynumber.bean.BeanFreeColor
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.component.RewardCategory
import com.obtetro.coloringbynumber.pop.DownloadPopup
import com.obtetro.coloringbynumber.pop.PopToast
import com.obtetro.coloringbynumber.pop.PopupClaimProp
import com.obtetro.coloringbynumber.pop.PopupPropsGift
import com.obtetro.coloringbynumber.pop.PopupSelectColor
import com.obtetro.coloringbynumber.tools.SingleMediaScanner
import com.obtetro.coloringbynumber.viewmodel.CollectionViewModel
import com.obtetro.coloringbynumber.viewmodel.ColorViewModel
import com.obtetro.coloringbynumber.viewmodel.GoodsBoughViewModel
import com.obtetro.coloringbynumber.viewmodel.StorageViewModel
import listener.ColorEventListener
import kotlin.properties.Delegates

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    /**
     * Records which action asked for storage permission, so the permission callback can resume
     * that same action once every permission is granted.
     */
    private enum class PendingPermissionAction {
        SAVE,
        SHARE,
        WALLPAPER_SET,
        WALLPAPER_PREVIEW
    }

    companion object

    private var mStartPaintTime: Long = 0L    // 记录开始涂色的时间。
    var mIsGenerateVideo = false
    var propsUnUse = false
    var curStatus = false
    /**
     * Reading this before it is assigned throws IllegalStateException, so assign it before any
     * code that finds paths.
     */
    private var mAutoPaintFindNum by Delegates.notNull<Int>()
    /**
     * Same rule as mAutoPaintFindNum: it must be assigned before the first read.
     */
    private var mColoringPropsFindNum by Delegates.notNull<Int>()
    private var mPropsFindPair: Pair<Float, Float>? = null
    private var pendingStartRectF: RectF? = null
    private var pendingRefreshTemplate: BeanTemplateInfoDBM? = null
    private var refreshFlowResult = false
    private var pendingPermissionAction: PendingPermissionAction? = null

    private val autoPaintTime = 144000L

    /**
     * These view models are scoped to this activity and are created on first access, so the same
     * instances are returned across configuration changes.
     */
    private val mColorViewModel by viewModels<ColorViewModel>()

    private var hideWatermark = false  // 是否隐藏水印
    private var isRewardLoaded = false

    private val mStorageViewModel by viewModels<StorageViewModel>()
    private val goodsBoughtViewModel by viewModels<GoodsBoughViewModel>()
    private val mCollectionViewModel by viewModels<CollectionViewModel>()

    var countIndex = 0

    private var isFinished = false          // 判断是否完成当前的这幅图片
    private var showFreePaintGuide = false
    var freePaintGuideStep = 0
    private var freePaintMode = false
    private var mIsShowRemind = false         // 提醒
    private var eventReportProgress50 = false
    private var blockNumber = 0
    private var mFinishTopPadding = 0f
    private var isShareVideo = false

    private var mCurPaintProgress = 0f  // 记录用户当前涂色进度
    private var isLike = false          // 用户是否喜欢当前图片
    private var isRocket = false

    private var remoteBannerControl = false
    var bannerShow = false
    private var isFinishAnim = false
    private var mLoadingAnimResult = false
    private var startPainted = false
    var showAnimLoading = false
    private var swipeDrawAvailable = false
    private var loading = false
    private var mSingleMediaScanner: SingleMediaScanner? = null

    private var clearType = 0
    private var isHobbyCollection = false

    var clickLocation: String? = null
    var clickExit = false

    private var startAfterLoadingDone = false

    private var colorNumber: Int = 0
    private var mPathPaintCount = 0
    private var mPathTotalCount = 0
    private var dismissPathId = 0
    private var curPaintStage = 0

    // 进入、退出时间
    private var openEditTimeStamp: Long? = null   // 进入的Timestamp
    private var openEditTimeDuration = 0L
    private var showPropGitDuration = 0L
    private var pvBeginEventReport = false
    private var exitDelay = 0L

    private var mThisTimesIntoCount = 0

    private var mIsSaveSuccess = false

    private var mColorLayoutManager: LinearLayoutManager? = null

    private var mBinding: ActivityEditBinding? = null
    var mFinishResultBinding: ViewStubFinishViewBinding? = null
    private var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null
    private var mLayoutReadFileStateBinding: LayoutReadFileStateBinding? = null
    private var mPaintToolsBinding: ViewStubPaintToolsBinding? = null
    private var mPreviewWallpaperBinding: LayoutPreviewWallpaperBinding? = null
    private var mResultBgBinding: ViewStubResultBgBinding? = null
    var mSurpriseColoringBinding: ViewStubSurpriseColorBinding? = null
    private var mViewPropHintBinding: ViewStubPropsHintStartBinding? = null
    private var mVsGuessTipsBinding: LayoutGuessColoringTipsBinding? = null

    var mPopToast: PopToast? = null
    var mPopupDownload: DownloadPopup? = null
    private var mRelationBean: BeanResourceRelationTemplateInfo? = null
    private var mVibrator: Vibrator? = null
    private var soundMediaPlayer: MediaPlayer? = null

    private var mPreRectF = RectF()
    private var fileNameStrings = ArrayList<String>()
    private var fileMimeString = ArrayList<String>()

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mRewardCategory: RewardCategory
    private var mSvgName = ""
    private var mSvgNameVersion = ""
    private var entityWidth = 0f
    private var entityHeight = 0f
    private var categoryId = ""
    private var categoryName = ""
    private var mAdvPosition = ""

    private var abTestTipProp = ""
    private var abTestAdVert = ""
    private var abTestSurpriseColor = ""
    private var abTestSubscriptionPage = ""
    private var abTestResultCollection = ""

    /**
     * Intent extras are read lazily on first access and never re-read, so a later setIntent does
     * not change these values. A missing string extra yields null.
     */
    private val mImageUrl by lazy { intent.getStringExtra("imageUrl") }
    /**
     * A missing aspectRatio falls back to 1f, which is treated as a square image.
     */
    private val mAspectRatio by lazy { intent.getFloatExtra("aspectRatio", 1f) }
    private val mObjectKey by lazy { intent.getStringExtra("objectKey") }
    private val mFreePaintId by lazy { intent.getStringExtra("freePaintId") }
    private val mGuessCover by lazy { intent.getStringExtra("guessCover") }
    private val mRewardUnLock by lazy { intent.getBooleanExtra("rewardUnLock", false) }
    private val mDataId by lazy { intent.getStringExtra("id") }

    /**
     * Exposed as read-only List but backed by a mutable list. The reference never changes, so
     * anything holding it, such as mFreeColorAdapter, sees the same instance.
     */
    private val mCalendarIdList: List<String> = mutableListOf()
    private val mCollectIdList: List<String> = mutableListOf()
    private val mFreeColorList: List<BeanFreeColor> = mutableListOf()

    /**
     * Adapters, the snap helper and popups are built lazily, so none are created until first used
     * and each is created at most once.
     */
    private val mAdapterListener by lazy { ColorListAdapterListener(this) }
    private val mColorListAdapter by lazy { ColorListAdapter(mAdapterListener) }
    private val mPopupSelectColor by lazy { PopupSelectColor(this) }
    private val mFreeColorAdapter by lazy { FreeColorAdapter(mFreeColorList) }
    private val mFreePaintSnapHelper by lazy { LinearSnapHelper() }
    private val mPopupPropsGift by lazy { PopupPropsGift(this) }
    private val mPopupClaimProp by lazy { PopupClaimProp(this) }

    private val mColorListener: ColorEventListener = object : ColorEventListener {}

    /**
     * Animator
     */
    private var mAnim: AnimatorSet? = null
    var mAnimSet: AnimatorSet? = null

    /**
     * 多权限申请：全部授予后执行挂起的操作，否则提示没有存储权限。
     */
    private val mPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            // 这里的 `permissions` 是一个 Map<String, Boolean>，其中包含所有请求的权限及其状态
            val needToRequestAgain = permissions.filter { !it.value }.keys
            // A single denied permission is enough to show the no-storage dialog. The recorded
            // action is not run then and stays set.
            if (needToRequestAgain.isNotEmpty()) {
                noStoragePermissionDialog(this)
            } else if (mAnimSet != null) {
                // A pending action runs only when mAnimSet is non-null. Otherwise nothing runs and
                // pendingPermissionAction keeps its value.
                when (pendingPermissionAction) {
                    PendingPermissionAction.SAVE -> saveImage()
                    PendingPermissionAction.SHARE -> onShare()
                    PendingPermissionAction.WALLPAPER_SET -> onWallpaperSet()
                    PendingPermissionAction.WALLPAPER_PREVIEW -> startWallpaperActivity()
                    // Null means the permissions were requested without a recorded action, so
                    // there is nothing to resume.
                    null -> Unit
                }
                // Cleared after dispatch, so a later grant from another request does not replay
                // the same save, share or wallpaper action.
                pendingPermissionAction = null
            }
        }
}
