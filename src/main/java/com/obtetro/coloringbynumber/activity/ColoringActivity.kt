/*
 * Runs the colour-by-number editing screen as an abstract base activity, and its companion picks
 * the concrete subclass that opens a template. Subclasses implement the abstract dispatch*
 * methods, and this class calls them at fixed points: loading the template, zooming, hiding the
 * line animation, saving pictures and videos, and recycling resources. The subclass paint view
 * reports back through mColorListener: progress drives checkPathCount, the finish callback drives
 * showFinishFlag, and the result callbacks drive enterResultView and showResultAnim. Tool panels,
 * the result page and overlays are view stubs inflated on demand, so their bindings stay null
 * until used. Delayed UI steps go through mHandler messages handled in handleAppMessage. Save,
 * share and wallpaper actions pass through checkUserPermission, and pendingPermissionAction
 * records which of them to resume once permission is granted.
 */
package com.obtetro.coloringbynumber.activity

import abtest.AbTestConfig
import android.Manifest
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.SharedElementCallback
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.color.base.PaintType
import com.base.module.tools.model_base.tools.LogUtil
import com.base.module.tools.model_base.tools.LogUtil2
import com.base.module.tools.model_base.tools.ShareUtils
import com.base.module.tools.model_base.tools.animateView
import com.base.module.tools.model_base.tools.copyFileToMedia
import com.base.module.tools.model_base.tools.dp
import com.base.module.tools.model_base.tools.dpToPx
import com.base.module.tools.model_base.tools.dpToPxF
import com.base.module.tools.model_base.tools.moveToTargetAnim
import com.base.module.tools.model_base.tools.playEnterAnim
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.calvofen.by.number.paint.ly.pixel.art.R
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
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.adapter.AdapterFreeColorList
import com.obtetro.coloringbynumber.adapter.ColorListAdapterListener
import com.obtetro.coloringbynumber.adapter.PaintColorListAdapter
import com.obtetro.coloringbynumber.adv.AdvLoadingDialogFragment
import com.obtetro.coloringbynumber.bean.BeanFreeColor
import com.obtetro.coloringbynumber.bean.BeanPaintColor
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.HobbyCollectedEvent
import com.obtetro.coloringbynumber.bean.PurchaseEvent
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.component.RewardCategory
import com.obtetro.coloringbynumber.hobby.vm.HobbyCollectionViewModelV25
import com.obtetro.coloringbynumber.music.MusicControlHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.obtetro.coloringbynumber.room.DBUserManager
import android.widget.ImageView
import android.widget.FrameLayout
import android.view.ViewOutlineProvider
import android.view.ViewGroup
import android.graphics.Outline
import android.animation.ValueAnimator
import android.animation.Animator
import com.obtetro.coloringbynumber.pop.ClaimPropPopup
import com.obtetro.coloringbynumber.pop.DownloadPopup
import com.obtetro.coloringbynumber.pop.PopSelectColor
import com.obtetro.coloringbynumber.pop.PopToast
import com.obtetro.coloringbynumber.pop.PropsGiftPopup
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.obtetro.coloringbynumber.preferences.PreferencesKeys
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.DateUtils
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.SingleMediaScanner
import com.obtetro.coloringbynumber.tools.ViewUtils
import com.obtetro.coloringbynumber.tools.animateMoveTo
import com.obtetro.coloringbynumber.tools.fadeIn
import com.obtetro.coloringbynumber.tools.setVisible
import com.obtetro.coloringbynumber.tools.setVisibleGone
import com.obtetro.coloringbynumber.tools.visible
import com.obtetro.coloringbynumber.viewModel.ColorBaseViewModel
import com.obtetro.coloringbynumber.viewModel.GoodsBoughtViewModel
import com.obtetro.coloringbynumber.viewModel.StorageViewModel
import java.io.File
import java.io.FileInputStream
import java.util.Collections
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ColorEventListener
import listener.FreeColorListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import paths.SvgPathProvider
import screen.ScreenUtils
import screen.ScreenUtils as ScreenMetrics

/**
 * Every clickable view in the inflated bindings registers this activity as its listener, so all
 * clicks arrive at onClick and are told apart by view id. Subclasses supply the paint surface
 * through the abstract dispatch* methods at the end of the class.
 */
abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    /**
     * Records which flow a permission request interrupted. requestPermissionFinish resumes the
     * recorded flow once every permission is granted. permissionRequestFail and the
     * *AfterPermission helpers clear it, so a later grant cannot replay an old action.
     */
    private enum class PendingPermissionAction {
        SAVE,
        SHARE,
        WALLPAPER_SET,
        WALLPAPER_PREVIEW
    }

    companion object {
        /**
         * Used both as the product id and as the query key when a tool panel stub is inflated.
         * listenerEventHint matches the first element of the bought-goods pair against this same
         * string literal before it reloads the prop counts.
         */
        const val HINT_PRODUCT_ID = "com.paint.ly.colorbynumber.hint"
    

        /**
         * Stage value that showFinishFlag writes into curPaintStage. exitActivity and
         * showRefreshRunnable compare against it to tell that the picture is already finished.
         */
        private const val PAINT_STAGE_FINISH_TOOLS = 3

        /**
         * 0xA3 equals 163, the same value as MSG_WHAT_HIDE_FREE_PAINT_ITEM. The message that
         * createNormalPaintBinding sends 3 s after inflating the guess tips is therefore handled
         * by that branch in handleAppMessage, which hides clGuessTips.
         */
        private const val MSG_WHAT_HIDE_GUESS_TIPS = 0xA3
    

        private const val TAG_L = "tag_coloring"

        /**
         * Intent extra key read by createRewardUnlock to fill mRewardUnlock, with false when the
         * extra is absent.
         */
        const val KEY_REWARD_UNLOCK = "KEY_REWARD_UNLOCK"
    

        /**
         * Sent by startShareLayout 150 ms after a save-success message. handleAppMessage then runs
         * animateView on the back button, but only while the button is visible.
         */
        const val MSG_WHAT_SHOW_FULLSCREEN_VIEW = 137

        /**
         * showFinishFlag sends this value (as the literal 156) 50 ms after the finish layout is
         * set up. The handler chains on to MSG_WHAT_SHOW_FULLSCREEN_VIEW through startShareLayout.
         */
        const val MSG_WHAT_SAVE_SUCCESS = 156

        /**
         * onSaveVideoError sends this value (as the literal 158). The handler closes the download
         * popup and shows the save-failed toast on the main thread.
         */
        const val MSG_WHAT_SAVE_SUCCESS_WITHOUT_WATERMASK = 158

        /**
         * The hint and auto buttons send this value (as the literal 163) 3 s after showing the
         * guess tips. The handler hides those tips again.
         */
        const val MSG_WHAT_HIDE_FREE_PAINT_ITEM = 163

        /**
         * propGiftRestartCalculationTime schedules this value (as the literal 321) after
         * showPropGitDuration. propGiftRemoveHandlerMessage removes it, so only one gift countdown
         * is pending at a time.
         */
        const val MSG_WHAT_SHOW_PROPS_GIFT = 321

        /**
         * Sent as the literal 311 to close mPopupSelectColor. The delay is 200 ms after a grid
         * pick, 3 s after a hint or auto click with no colour, and 5 s after showSelectColor.
         */
        const val MSG_WHAT_HIDE_POPUP_SELECT_COLOR = 311

        /**
         * Initial value of curPaintStage. quitColor gives special handling only to stages 1 and 2,
         * so at this stage the back button exits directly.
         */
        const val PAINT_STAGE_NORMAL = 0
    

        /**
         * Builds the preview arguments for a resource and opens the SVG or block subclass. The
         * aspect ratio is height over width: a 1000 × 1500 snapshot gives 1.5, and a snapshot with
         * both sizes 0 or missing falls back to 1f.
         */
        fun launch(mContext: Context, mResource: V25BeanResourceContentsDBM, templateInfo: BeanTemplateInfoDBM?, launchFlag: Boolean = false) {
            // When the template was saved before, its update time becomes the preview cache key
            // (mTime). Otherwise the preview path itself is used as the key.
            val paintTime = templateInfo?.updateTime?.toString()

            // A saved progress bitmap path wins over the thumbnail, so a half-painted template
            // previews as painted. With neither, the preview is an empty string.
            val previewImg = if (templateInfo != null && templateInfo.paintProgressBitmapFilePath != null && templateInfo.paintProgressBitmapFilePath!!.isNotEmpty()) {
                templateInfo.paintProgressBitmapFilePath
            } else {
                mResource.contentSnapshot?.thumbnail ?: ""
            }

            val resourceWidth = mResource.contentSnapshot?.resourceWidth ?: 0f
            val resourceHeight = mResource.contentSnapshot?.resourceHeight ?: 0f

            // The ratio is only computed when at least one side is positive. Two zero sides would
            // otherwise divide 0 by 0.
            val ratio = if (Math.max(resourceWidth, resourceHeight) > 0) {
                resourceHeight / resourceWidth
            } else {
                1f
            }

            val mTime = paintTime ?: previewImg
            // Unpainted guess templates show a placeholder matching the picture's aspect
            val mNum = if (mResource.isGuess == 1 && (templateInfo == null || templateInfo.isPainted != 2) && (templateInfo == null || templateInfo.isPainted != 1)) {
                // An exactly square ratio (1f) picks the small guess placeholder, and any other
                // ratio picks the large one. mNum stays 0 when no placeholder applies.
                if (ratio == 1f) R.drawable.ic_placeholder_guess else R.drawable.ic_placeholder_guess_large
            } else {
                0
            }
            val id = mResource.id
            val sc = mResource.sc
            // A null sc or any value other than 1 opens SvgColorActivity. Only sc == 1 opens
            // BlockColorActivity.
            if (sc == null || sc.toInt() != 1) {
                SvgColorActivity.launch(mContext, id, previewImg, ratio, mTime, mNum, launchFlag)
            } else {
                BlockColorActivity.launch(mContext, id, previewImg, ratio, mTime, mNum, launchFlag)
            }
        }
    
    }

    private var mStartPaintTime: Long = 0L    // 记录开始涂色的时间。

    /**
     * Guards saveVideo so a second request is ignored while a video is being generated.
     * onSaveVideoError, the share branch of onSaveVideoSuccess and handleSavedVideoUri clear it.
     */
    var mIsGenerateVideo = false

    /**
     * Set after a hint prop is spent and cleared by every painted region (checkPathCount) and by
     * long presses. While it is true and the tip A/B group matches, another hint click zooms for
     * free instead of spending a second prop.
     */
    var propsUnUse = false

    /**
     * True only between onResume and onPause. propGiftShowPopupWindow refuses to show the gift
     * popup while the screen is not in the foreground.
     */
    var curStatus = false

    /**
     * The observable delegate has an empty callback, so this behaves as a plain Int. It is loaded
     * from preferences, decremented by each auto-paint use and increased by rewards and gift
     * claims.
     */
    private var mAutoPaintFindNum: Int by Delegates.observable(0) { _, _, _ -> }

    /**
     * In-memory hint prop count, loaded from AppInfoPreferences by prepareColorData and by
     * listenerEventHint. The hint button spends it one at a time.
     */
    private var mColoringPropsFindNum: Int by Delegates.observable(0) { _, _, _ -> }

    /**
     * The props overlay's first on-screen position. moveToTargetAnim moves the overlay away, so
     * later runs of showPropsAddAnim reset x and y to this pair before animating again.
     */
    private var mPropsFindPair: Pair<Float, Float>? = null

    /**
     * Holds a canvas rect that arrived before loading finished. maybeStartAfterLoading uses it
     * once mLoadingAnimResult turns true.
     */
    private var pendingStartRectF: RectF? = null

    /**
     * Once it holds a template, later assignments, null included, are ignored. The first non-null
     * template therefore stays until the activity ends.
     */
    protected var pendingRefreshTemplate: BeanTemplateInfoDBM? = null
        set(value) {
            if (value != null && field == null) {
                field = value
            }
        }

    // 重新打开App是否刷新模板列表，根据重新打开App时，上一层UI界面结果定
    protected var refreshFlowResult = false

    private var pendingPermissionAction: PendingPermissionAction? = null

    /**
     * Duration of 10 000 ms that every auto-paint start passes to dispatchAutoPaint.
     */
    private val autoPaintTime = 10 * 1000L

    internal val mColorViewModel by viewModels<ColorBaseViewModel>()

    /**
     * When true, the download, wallpaper and reward flows use the SvgPathProvider paths without a
     * watermark. Only subclasses can set it.
     */
    var hideWatermark = false
        protected set

    /**
     * Filled once in initInfoLoad from AdsActivityManager.isAdsSupported().
     */
    private var isRewardLoaded = false

    private val mStorageViewModel by viewModels<StorageViewModel>()

    protected val goodsBoughtViewModel by viewModels<GoodsBoughtViewModel>()

    private val mCollectionViewModel by viewModels<HobbyCollectionViewModelV25>()

    /**
     * Index into the shuffled tips of previewLoadingStyleDefault. It wraps through 1, 2, 0, so
     * list[countIndex] stays within the three tips.
     */
    var countIndex = 0

    /**
     * Set only by showFinishFlag. Once true, the hint and auto buttons do nothing, scale buttons
     * stay gone, and initOrShowBannerAd skips the banner.
     */
    var isFinished = false

    /**
     * Read from DataStore in abTestInfo. When true, createFreePaintBinding removes the guide tip
     * and particle views. When false and the guide has not started, it shows them and enters step
     * 1.
     */
    private var showFreePaintGuide = false

    /**
     * Guide progress in free paint: createFreePaintBinding moves 0 to 1, a pick in the colour
     * progress view moves 2 to 3, and the first painted region after that moves 3 to 4 and removes
     * the tip.
     */
    var freePaintGuideStep = 0

    /**
     * Set in initView from the runtime subclass. It decides between the free-paint and the
     * numbered tool panels in most UI paths.
     */
    var freePaintMode = false
        private set

    private var mIsShowRemind = false         // 提醒

    // 是否上报了“progress_50”事件
    var eventReportProgress50 = false
        private set

    private var blockNumber : Int = 0

    /**
     * 是否填色完成结果页的 top padding
     */
    var mFinishTopPadding = 0f

    /**
     * Remembers whether the video being generated is for sharing or saving. onSaveVideoSuccess
     * branches on it.
     */
    private var isShareVideo = false

    /**
     * Updated on every painted region in checkPathCount, using the reported progress or
     * painted/total.
     */
    private var mCurPaintProgress = 0f  // 记录用户当前涂色进度

    protected var isLike = false

    var isRocket = false

    /**
     * When true, both initOrShowBannerAd and hideBannerAds leave the banner untouched.
     */
    private var remoteBannerControl = false

    /**
     * Set through the showBanner2 callback and cleared by hideBannerAds. initOrShowBannerAd uses
     * it to avoid loading a second banner.
     */
    var bannerShow = false

    /**
     * 是否正在结束动画中
     */
    var isFinishAnim = false

    /**
     * Set by loadData. Until then maybeStartAfterLoading only stores incoming rects and does not
     * start the canvas transition.
     */
    private var mLoadingAnimResult = false

    /**
     * The first progress callback flips this and preloads an interstitial ad, so the preload
     * happens once per screen.
     */
    private var startPainted = false

    var showAnimLoading = false

    private var swipeDrawAvailable = false

    /**
     * Stays true until pathProViewInitFinish. The loading-dot and tip coroutines loop on it, so
     * setting it false ends them within one delay period.
     */
    internal var loading = true

    private var mSingleMediaScanner: SingleMediaScanner? = null

    /**
     * 当前自由绘画工具: 1 橡皮擦, 2 吸色
     */
    protected var clearType = 0

    /**
     * insertHobbyCollection does nothing unless this is true.
     */
    var isHobbyCollection = false

    /**
     * enterResultView reports the watermark event only when this was "result_1". It then rewrites
     * it to "result_2", so the report happens once.
     */
    var clickLocation: String? = null

    /**
     * Set by the back and continue buttons. pathProViewInitFinishAction checks it and does not
     * start the preview-to-canvas animation for a screen that is being left.
     */
    var clickExit = false

    /**
     * Makes maybeStartAfterLoading start the canvas transition and the edit event only once,
     * whichever input arrives last.
     */
    private var startAfterLoadingDone = false

    /**
     * SVG colour id of the selected colour, updated by mColorSelectListener. pvEndExitTemplate
     * reports it as "count".
     */
    private var colorNumber : Int = 0

    // 绘制路径已经绘制的数量
    var mPathPaintCount: Int = 0
        /**
         * Incremented once per painted region and recomputed from the colour items whenever a
         * colour is picked.
         */
        private set

    // 绘制路径总数
    var mPathTotalCount: Int = 0
        /**
         * Divisor of checkPathCount's fallback progress when no explicit progress is supplied.
         */
        private set

    private var dismissPathId = Int.MIN_VALUE

     /**
      * Stage 1 and 2 change how quitColor leaves, and PAINT_STAGE_FINISH_TOOLS marks a finished
      * picture.
      */
     var curPaintStage: Int = 0

    // 进入、退出时间
    private var openEditTimeStamp: Long? = null   // 进入的Timestamp

    /**
     * Accumulated in onStop and reported in seconds by tdEventOutEdit during onDestroy, so it
     * stays 0 and unreported unless openEditTimeStamp was set.
     */
    private var openEditTimeDuration = 0L

    /**
     * Delay before the props-gift popup appears. It starts at 20 s and becomes 120 s after the
     * first time the popup is shown.
     */
    private var showPropGitDuration = 20000L

    /**
     * Set when the "edit" begin event is sent. pvEndExitTemplate sends the end event only if this
     * is true, so an unloaded template reports neither.
     */
    private var pvBeginEventReport = false

    /**
     * Delay before the template flow emission. finish and onDestroy reset it to 0 before
     * scheduling.
     */
    protected var exitDelay = 0L

    // 进入绘图界面绘制的总数，不包含之前绘制的
    var mThisTimesIntoCount: Int = 0
        private set

    /**
     * Result of the last saveTemplatePic call.
     */
    private var mIsSaveSuccess = false

    private var mColorLayoutManager: LinearLayoutManager? = null

    /**
     * Root binding of the screen, created in initLayout.
     */
    var mBinding: ActivityEditBinding? = null

    /**
     * Inflated by showFinishFlag, which runs once. Like the other view-stub bindings below, it is
     * null until its stub is inflated, so every use goes through ?. calls.
     */
    var mFinishResultBinding: ViewStubFinishViewBinding? = null

    var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null

    private var mLayoutReadFileStateBinding: LayoutReadFileStateBinding? = null

    /**
     * Numbered-mode tool panel, inflated once by createNormalPaintBinding.
     */
    var mPaintToolsBinding: ViewStubPaintToolsBinding? = null

    /**
     * Inflated on the first previewWallpaper call, which starts the panel hidden and registers its
     * buttons with onClick.
     */
    private var mPreviewWallpaperBinding: LayoutPreviewWallpaperBinding? = null

    private var mResultBgBinding: ViewStubResultBgBinding? = null

    var mSurpriseColoringBinding: ViewStubSurpriseColorBinding? = null

    private var mViewPropHintBinding: ViewStubPropsHintStartBinding? = null

    // 引导文案
    var mVsGuessTipsBinding: LayoutGuessColoringTipsBinding? = null
        private set

    /**
     * Dismissed and cleared when the continue button is clicked.
     */
    var mPopToast: PopToast? = null

    /**
     * Created on the first showDownloadPop call and reused afterwards. The video callbacks update
     * its progress and dismiss it.
     */
    var mPopupDownload: DownloadPopup? = null

    /**
     * Template and resource pair for the open picture. It is the source of the item code for
     * events, isPainted, paintProgress, the watermark flag and the claimed-gift flag.
     */
    var mRelationBean: BeanResourceRelationTemplateInfo? = null

    /**
     * Only created in initInfoLoad when the vibration preference is on, so startVibrator's ?.
     * calls skip vibration otherwise.
     */
    private var mVibrator: Vibrator? = null

    /**
     * Played each time a colour is completed. abTestInfo recreates it and onDestroy releases it.
     */
    private var soundMediaPlayer: MediaPlayer? = null

    /**
     * Bounds of the preview image layout, captured by pathProViewInitFinishAction to compute the
     * zoom into the canvas rect.
     */
    private var mPreRectF = RectF()

    /**
     * File names and MIME types handed to SingleMediaScanner when scanFileToAlbum first creates
     * it.
     */
    private var fileNameStrings = ArrayList<String>()

    private var fileMimeString = ArrayList<String>()

    /**
     * Written just before each showRewardVideo call, so handleRewardVideoReward knows which reward
     * the finished ad pays out.
     */
    private var mRewardCategory = RewardCategory.NONE

    /**
     * Key from which SvgPathProvider builds the picture, video, watermark and cache paths.
     */
    var mSvgName: String = ""

    var mSvgNameVersion: String = ""

    /**
     * Size of the picture content. showFinishFlag divides by it to fit the finished picture into
     * the result area.
     */
    var entityWidth = 0f

    var entityHeight = 0f

    /**
     * Passed with mDataId to requestRefreshHobbyCollected.
     */
    var categoryId: String = ""

    var categoryName: String = ""

    /**
     * Current interstitial placement: "enter" from initInfoLoad, "continue" from the continue
     * button, "return" from quitColor. showInterstitialAdvAndTD picks its rule by this value.
     */
    var mAdvPosition: String = ""

    /**
     * The five A/B group strings below are filled by abTestInfo from DataStore, falling back to
     * the default text when a key is absent.
     */
    private var abTestTipProp = ""

    private var abTestAdVert = ""

    private var abTestSurpriseColor = ""

    private var abTestSubscriptionPage = ""

    private var abTestResultCollection = ""

    /**
     * Intent extras are read lazily on first access. LazyThreadSafetyMode.NONE skips locking, so
     * these must be read from one thread, the main thread here.
     */
    private val mImageUrl: String? by lazy(LazyThreadSafetyMode.NONE) { createImageUrl(this) }

    /**
     * Read from the "aspect_radio" extra, with 1F as the default.
     */
    private val mAspectRatio: Float by lazy(LazyThreadSafetyMode.NONE) {
        createAspectRatio(this)
    }

    private val mObjectKey: String? by lazy(LazyThreadSafetyMode.NONE) { createObjectKey(this) }

    val mFreePaintId: String? by lazy { createFreePaintId(this) }

    /**
     * Drawable id for a guess cover. loadPreView loads it instead of mImageUrl when it is not 0.
     */
    private val mGuessCover: Int by lazy(LazyThreadSafetyMode.NONE) {
        createGuessCover(this)
    }

    /**
     * Read from the "rewardUnLock" extra. It gives the enter placement its own ad code under
     * variants A and H.
     */
    private val mRewardUnLock by lazy { intent.getBooleanExtra("rewardUnLock", false) }

    /**
     * Template id from the intent. loadData shows the error view when it is null or empty, and the
     * retry and continue buttons reload by it.
     */
    val mDataId: String? by lazy(LazyThreadSafetyMode.NONE) { createDataId(this) }

    /**
     * Filled on an IO coroutine in initData and then passed to categoryNameInfo when a picture is
     * finished.
     */
    private val mCalendarIdList: MutableList<String> = ArrayList()

    private val mCollectIdList: MutableList<String> = ArrayList()

    /**
     * Flat list of every free colour, rebuilt from the grouped LiveData result.
     * createFreeProgressColor searches it by main colour.
     */
    private val mFreeColorList: MutableList<BeanFreeColor> = ArrayList()

    private val mAdapterListener by lazy(LazyThreadSafetyMode.NONE) {
        createAdapterListener(this)
    }

    /**
     * Colour list of the numbered mode. Its selectPosition is -1 when no colour is chosen, which
     * makes the hint and auto buttons ask the user to pick one first.
     */
    val mColorListAdapter: PaintColorListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createColorListAdapter(this)
    }

    /**
     * The grid pick runs the same selection path as a list pick through mColorSelectListener, then
     * closes the popup after 200 ms with message 311.
     */
    val mPopupSelectColor: PopSelectColor by lazy { PopSelectColor(this, lifecycle, object : PopSelectColor.OnColorGridEventListener{
        override fun onItemClick(position: Int) {
            mColorSelectListener.onColorEventListener(position, mColorListAdapter.mList)
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_POPUP_SELECT_COLOR, 200)
        }
    }) }

    /**
     * Its items are pages of colour groups. freePaintColorAbsorber scrolls to a page index from
     * this list.
     */
    private val mFreeColorAdapter: AdapterFreeColorList by lazy(LazyThreadSafetyMode.NONE) {
        createFreeColorAdapter(this)
    }

    /**
     * Snaps the horizontal free-colour list so one page settles after each fling.
     */
    private val mFreePaintSnapHelper by lazy { PagerSnapHelper() }

    // props popups
    private val mPopupPropsGift: PropsGiftPopup by lazy(LazyThreadSafetyMode.NONE) {
        createPopupPropsGift(this)
    }

    private val mPopupClaimProp: ClaimPropPopup by lazy(LazyThreadSafetyMode.NONE) {
        createPopupClaimProp(this)
    }

    /**
     * Callbacks from the subclass paint view. Progress and finish events enter this class here,
     * and the result events are forwarded to the result-page methods.
     */
    internal val mColorListener: ColorEventListener = object : ColorEventListener {
        // The first call preloads an interstitial. An untouched template (isPainted 0) is marked
        // started (1), and the progress is stored on the template bean in both modes.
        override fun onPaintProgress(progress: Float) {
            if (!startPainted) {
                startPainted = true
                AdsActivityManager.preloadInterstitial()
            }
            if (freePaintMode) {
                if (freePaintGuideStep == 3) {
                    freePaintGuideStep = 4
                    mFreePaintToolsBinding?.root?.removeView(mFreePaintToolsBinding?.freePaintTipTv)
                }
                if (mRelationBean?.beanTemplateInfo?.isPainted == 0) mRelationBean?.beanTemplateInfo?.isPainted = 1
                mRelationBean?.beanTemplateInfo?.paintProgress = progress
                // Only an exact 1f shows the finish button. Anything lower shows a percentage
                // through getColorProgress, for example 0.456 shows 46.
                if (progress == 1f) {
                    mFreePaintToolsBinding?.freeFinishBtnTv?.visibility = View.VISIBLE
                    mFreePaintToolsBinding?.freeProgressTv?.visibility = View.GONE
                } else {
                    mFreePaintToolsBinding?.freeFinishBtnTv?.visibility = View.GONE
                    mFreePaintToolsBinding?.freeProgressTv?.visibility = View.VISIBLE
                    mFreePaintToolsBinding?.freeProgressTv?.text = getString(R.string.adapter_progress, getColorProgress(progress))
                }
            } else {
                // Numbered mode passes the reported progress into checkPathCount, which counts the
                // region and updates the colour ball.
                checkPathCount(progress)
                if (mRelationBean?.beanTemplateInfo?.isPainted == 0) mRelationBean?.beanTemplateInfo?.isPainted = 1
                mRelationBean?.beanTemplateInfo?.paintProgress = progress
            }
        }

        override fun onShowResultAnim(mRectF: RectF) {
            showResultAnim(mRectF)
        }

        override fun onResultAnimFinish(mRectF: RectF) {
            resultAnimFinish(mRectF)
        }

        override fun onEnterResult(isResult: Boolean) {
            enterResultView(isResult)
        }

        override fun onPaintFinished() {
            LogUtil.d("tag_coloring", "paintProgressFinish showFinishFlag")
            showFinishFlag()
        }

        // runOnUiThread moves the call to the main thread before maybeStartAfterLoading touches
        // views. A copy is stored so later changes to the caller's RectF do not move the pending
        // start rect.
        override fun onRectChanged(mRectF: RectF) {
            runOnUiThread {
                maybeStartAfterLoading(RectF(mRectF))
            }
        }

        override fun onSelectColorRequested() {
            showSelectColor()
        }

        override fun onFreeColorAbsorbed(color: Int) {
            freePaintColorAbsorber(color)
        }

        override fun onColorLongPress(position: Int) {
            onLongPress(position)
        }

        override fun onHistoryColorsChanged(mList: List<Int>, position: Int?) {
            mFreePaintToolsBinding?.freePaintHistoryView?.change(mList, position)
        }

        // INVISIBLE keeps the scale button's layout space while it is hidden. After the picture is
        // finished the button is GONE for good.
        override fun onScaleButtonVisibility(visible: Boolean) {
            if (freePaintMode) {
                if (isFinished) {
                    mFreePaintToolsBinding?.btnFreeScale?.visibility = View.GONE
                } else {
                    mFreePaintToolsBinding?.btnFreeScale?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                }
            } else {

                if (isFinished) {
                    mPaintToolsBinding?.btnScale?.visibility = View.GONE
                } else {
                    mPaintToolsBinding?.btnScale?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                }
            }
        }

        override fun onStepStateChanged(canUndo: Boolean, canRedo: Boolean) {
            // Undo and redo icons dim to half opacity when no step is available in that direction.
            if (canUndo) {
                mFreePaintToolsBinding?.freeLastStepImg?.alpha = 1f
            } else {
                mFreePaintToolsBinding?.freeLastStepImg?.alpha = 0.5f
            }

            if (canRedo) {
                mFreePaintToolsBinding?.freeNextStepImg?.alpha = 1f
            } else {
                mFreePaintToolsBinding?.freeNextStepImg?.alpha = 0.5f
            }
        }
    }

    /**
     * Animator
     */
    private var mAnim: AnimatorSet? = null

    /**
     * Preview-to-canvas zoom. quitColor cancels it while still in stage 1, and finish cancels and
     * clears it.
     */
    var mAnimSet: AnimatorSet? = null

    /**
     * Activity result launchers must be registered before the activity is started, so this is
     * created at construction time rather than when a save is tapped.
     */
    private var mPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionResult(this, it)
        }

    /**
     * Prepares the colour sound, loads the A/B groups and the free-paint guide flag, and increases
     * the day-open counter. It runs in a coroutine, and the view-touching parts switch to
     * Dispatchers.Main.
     */
    suspend fun abTestInfo() {
        //init sound media player
        if (AppInfoPreferences.getSoundEffectControl2()) {
            // MediaPlayer is created on the main thread, and only while the activity is alive. Any
            // earlier player is released first, so a repeated call does not leave two players.
            withContext(Dispatchers.Main) {
                if (!isFinishing && !isDestroyed) {
                    soundMediaPlayer?.release()
                    soundMediaPlayer = null
                    runCatching {
                        MediaPlayer.create(
                            this@ColoringActivity,
                            R.raw.color_sound
                        )
                    }.onSuccess {
                        soundMediaPlayer = it
                    }.onFailure {
                        LogUtil2.d(
                            "ColoringActivity", "init soundMediaPlayer failed: ${it.message}"
                        )
                    }
                }
            }
        }

        //preferences
        abTestTipProp = DataStoreManager.get(
            AppPreferences.getTipProps(),
            AbTestConfig.defaults.defaultText()
        )
        abTestAdVert = DataStoreManager.get(
            AppPreferences.getInterstitialAdvertise(),
            AbTestConfig.defaults.defaultText()
        )
        abTestSurpriseColor = DataStoreManager.get(
            AppPreferences.getSurpriseColor(),
            AbTestConfig.defaults.defaultText()
        )
        abTestResultCollection = DataStoreManager.get(
            AppPreferences.getKeyAbtestResultCollection(),
            AbTestConfig.defaults.defaultText()
        )
        abTestSubscriptionPage = DataStoreManager.get(
            AppPreferences.getKeyAbtestSubscriptionPage(),
            AbTestConfig.defaults.defaultText()
        )
        // The colour adapter is told on the main thread whether this user is in the
        // surprise-colour group.
        withContext(Dispatchers.Main){
            mColorListAdapter.isAbTestSurprise =
                abTestSurpriseColor == AbTestConfig.defaults.defaultSurpriseColor()
        }
        showFreePaintGuide = DataStoreManager.get(
            AppPreferences.getKeyFreePaintGuide(),
            false
        )
        // A stored -1 means the counter is not set up, and the early return leaves it untouched.
        // Otherwise it grows by one, so 2 becomes 3.
        DataStoreManager.get(AppPreferences.getKeyDayOpenCount(), -1).let {
            if (it == -1) return
            DataStoreManager.put(AppPreferences.getKeyDayOpenCount(), it + 1)
        }
    }

    /**
     * Variant B's ad rule: it returns 506 or null from the install day and today's open count.
     * Example: day 1 with count 2 gives 506 on entry and null on leaving, and count 3 gives null
     * either way.
     */
    private suspend fun adVertAbTestB(
        isEnter: Boolean,
    ): Int? {
        val openDay = DataStoreManager.get(AppPreferences.getKeyOpenDay(), -1)
        val count = DataStoreManager.get(AppPreferences.getKeyDayOpenCount(), 0)
        // An unset day (-1) or a zero count never yields an ad code.
        return if (openDay == -1 || count == 0) {
            null
        } else {
            when (openDay) {
                0 -> {
                    if (count < 2 || isEnter) 506 else null
                }
                1 -> {
                    if (count < 3 && (count < 2 || isEnter)) 506 else null
                }
                2 -> {
                    if (count < 2 && (count < 1 || isEnter)) 506 else null
                }
                else -> null
            }
        }
    }

    /**
     * 广告位置  C
     *
     * 进入 or 退出
     */
    private suspend fun adVertAbTestC(isEnter: Boolean): Int? {
        // Variant C is looser on day 0. Counts up to 2 qualify always, and count 3 only on entry,
        // so day 0 with count 3 gives 506 when entering and null when leaving.
        var configPosition: Int? = null
        val openDay = DataStoreManager.readValue(PreferencesKeys.openDayKey(), -1)
        val dayOpenCount = DataStoreManager.readValue(PreferencesKeys.dayOpenCountKey(), 0)


        if (openDay == -1 || dayOpenCount == 0) {
            return configPosition
        }

        when (openDay) {
            0 -> {
                if (dayOpenCount < 4 && (dayOpenCount < 3 || isEnter)) {
                    configPosition = 506
                }
            }
            1 -> {
                if (dayOpenCount < 3 && (dayOpenCount < 2 || isEnter)) {
                    configPosition = 506
                }
            }
            2 -> {
                if (dayOpenCount < 2 && (dayOpenCount < 1 || isEnter)) {
                    configPosition = 506
                }
            }
        }

        return configPosition
    }

    /**
     * 成就 分类集合
     */
    private fun categoryAchievement() {
        val categoryNameList = mRelationBean?.categoryNameInfo(mCalendarIdList, mCollectIdList)
        if (categoryNameList.isNullOrEmpty()) {
            return
        }

        for (temp in categoryNameList) {
            val categoryType = when(temp) {
                "Ancient" -> { 11 }
                "Anime" -> { 12 }
                "Fantasy" -> { 13 }
                "Animals" -> { 14 }
                "Character" -> { 15 }
                "Places" -> { 16 }
                "Flowers" -> { 17 }
                "Food" -> { 18 }
                "Mandalas" -> { 19 }
                "Nature" -> { 20 }
                "Cure" -> { 21 }
                "Partial" -> { 22 }
                "Calendar" -> { 3 }

                else -> {
                    null
                }
            }

            if (categoryType != null) {
                App.instance().achievementViewModel?.achievementTypeAddProgress(categoryType)
            }
        }
    }

    /**
     * 修改当前模式为上色模式
     */
    fun changeFreePaintModeToPainting() {
        if (clearType == 0) {
            return
        }

        dispatchFreeToolsType(PaintType.Painting)

        clearType = 0
        mFreePaintToolsBinding?.freeAbsorptionImg?.setBackgroundDrawable(null)
        mFreePaintToolsBinding?.freeEraserImg?.setBackgroundDrawable(null)
    }

    /**
     * Runs function at once when access is already granted. Otherwise it shows the read-file
     * explanation and launches the request. function itself is not kept, so the flow resumes only
     * through pendingPermissionAction, which callers set before calling this.
     */
    private fun checkUserPermission(function: () -> Unit) {
        if (checkWritePermission()) {
            function()
            return
        }

        val permission = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        initFirstPermissionInfo()
        mPermissionLauncher.launch(permission)

    }

    private fun checkWritePermission(): Boolean {

        // From Android 10 (Q) on, no storage permission is checked and this counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }

        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Inflates the free-paint tools once and wires their clicks, the history and progress colour
     * views, the paged colour list and the guide. It then observes the free colour LiveData,
     * requests the list, and shows the current completion.
     */
    private fun createFreePaintBinding() {

        if (mFreePaintToolsBinding == null) {
            mBinding?.run {

                // The listener is set before inflate() because a ViewStub fires it during
                // inflation. The bought-goods query therefore runs exactly when the panel first
                // appears.
                viewStubFreePaintToolsLayout.setOnInflateListener { _, _ ->

                    goodsBoughtViewModel.queryGoodsBought(HINT_PRODUCT_ID, HINT_PRODUCT_ID)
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

                    // A colour tapped in the history row is selected in the palette and then sent
                    // to the subclass as the brush colour.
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

                        // Step 2 of the guide advances on this pick. The tip moves 100 dp down
                        // with the step-3 text, and the particle view is removed.
                        if(freePaintGuideStep == 2) {
                            freePaintGuideStep = 3
                            this@ColoringActivity.mFreePaintToolsBinding?.freePaintTipTv?.let { view ->

                                val lp = view.layoutParams as ConstraintLayout.LayoutParams
                                lp.topMargin = dpToPx(100F)
                                view.layoutParams = lp
                            }
                            this@ColoringActivity.mFreePaintToolsBinding?.freePaintTipTv?.setText(getString(R.string.free_paint_guide_tv_3))
                            //局部粒子
                            this@ColoringActivity.mFreePaintToolsBinding?.root?.removeView(this@ColoringActivity.mFreePaintToolsBinding?.freePaintTipLottie)
                        }
                    }

                })
            }

            //设置last和next图片的透明度
            freeLastStepImg.alpha = 0.5F
            freeNextStepImg.alpha = 0.5F

            // Side padding that centres one page. Example at density 3 on a 1080 px screen: 224 dp
            // is 672 px and 34 dp is 102 px, so (1080 − 672 − 102) / 2 = 153 px on each side.
            val itemPadding = ((ScreenUtils.getScreenWidth() - dpToPxF(224F) - dpToPxF(34F)) / 2F).toInt()
            LogUtil.log("tag_coloring", "createFreePaintBinding itemPadding = $itemPadding")

            freeColorRecyclerView.setPadding(itemPadding, 0 , itemPadding, 0)

            val manager = LinearLayoutManager(this@ColoringActivity, RecyclerView.HORIZONTAL, false)
            freeColorRecyclerView.layoutManager = manager

            // With no item animator, submitList changes swap the items instantly instead of
            // cross-fading.
            freeColorRecyclerView.itemAnimator?.changeDuration = 0L
            freeColorRecyclerView.itemAnimator = null

            // PagerSnapHelper.attachToRecyclerView throws when the RecyclerView already has a
            // fling listener. This check keeps a repeated call from crashing.
            if(freeColorRecyclerView.onFlingListener == null){
                mFreePaintSnapHelper.attachToRecyclerView(freeColorRecyclerView)
            }
            freeColorRecyclerView.adapter = mFreeColorAdapter
        }

        if(showFreePaintGuide) {

            //去掉顶部提示
            mFreePaintToolsBinding?.root?.removeView(mFreePaintToolsBinding?.freePaintTipTv)
            //去掉粒子
            mFreePaintToolsBinding?.root?.removeView(mFreePaintToolsBinding?.freePaintTipLottie)

        }else {
            lifecycleScope.launch(Dispatchers.IO) {
            }

            // The guide tip and particles appear only when the guide has not yet started.
            if (freePaintGuideStep == 0) {

                freePaintGuideStep = 1
                mFreePaintToolsBinding?.freePaintTipTv?.visibility = View.VISIBLE
                mFreePaintToolsBinding?.freePaintTipLottie?.visibility = View.VISIBLE
            }
        }

        // Each emission is a list of colour groups. It is flattened into mFreeColorList for the
        // progress view and lookups, while the adapter gets the grouped form, one group per page.
        mColorViewModel.getFreeColorListLiveData().observe(this@ColoringActivity) { result ->

            mFreeColorList.clear()
            result.forEach {
                mFreeColorList.addAll(it)
            }
            mFreePaintToolsBinding?.run {
                freeColorProgressView.updateColorList(mFreeColorList)
            }

            mFreeColorAdapter.submitList(result)
        }
        mColorViewModel.createFreeColorList()

        //显示完成度
        mRelationBean?.beanTemplateInfo?.let { bean ->

            val paintProgress = bean.paintProgress
            // Completion display follows the same rule as onPaintProgress: only exactly 1F shows
            // the finish button.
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

    /**
     * Inflates the numbered tool panel once, wires its buttons, attaches the colour list, and
     * turns on the ball drawing of the animation view. It also shows the guess tips for 3 s when
     * the template asks for them.
     */
    private fun createNormalPaintBinding() {
        if (mPaintToolsBinding == null) {
            mBinding?.viewStubPaintToolsLayout?.setOnInflateListener { _, _ ->
                goodsBoughtViewModel.queryGoodsBought("com.paint.ly.colorbynumber.hint",
                        "com.paint.ly.colorbynumber.hint")
            }
            mPaintToolsBinding = mBinding?.viewStubPaintToolsLayout?.inflate()?.let {
                ViewStubPaintToolsBinding.bind(it)
            }
        }
        mPaintToolsBinding?.apply {
            btnScale.setOnClickListener(this@ColoringActivity)
            ivHintIcon.setOnClickListener(this@ColoringActivity)
            ivRemoveAdv.setOnClickListener(this@ColoringActivity)
            ivAutoImg.setOnClickListener(this@ColoringActivity)
            ivRocket.setOnClickListener(this@ColoringActivity)

            svgColorListView.itemAnimator?.changeDuration = 0
            mColorLayoutManager = LinearLayoutManager(this@ColoringActivity, LinearLayoutManager.HORIZONTAL, false)
            svgColorListView.layoutManager = mColorLayoutManager
            svgColorListView.adapter = mColorListAdapter

            // Every scroll moves the selection animation so it stays on the selected colour ball.
            svgColorListView.setOnScrollChangeListener { _, _, _, _, _ ->
                refreshSelectColorAnim()
            }

        }.also {
            mPaintToolsBinding?.editColoringAnimView?.setShowDraw(true)
        }
        if (mRelationBean?.showGuessTips == true) {
            if (mVsGuessTipsBinding == null) {
                mVsGuessTipsBinding = mBinding?.vsGuessTips?.inflate()?.let {
                    LayoutGuessColoringTipsBinding.bind(it)
                }
            }

            mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_GUESS_TIPS, 3000)
        }
    }

    /**
     * The surprise overlay exists only for users in the active surprise-colour group. Its stub
     * sits inside the tool panel, so nothing is inflated before createNormalPaintBinding has run.
     */
    internal fun createSurpriseColorBinding() {
        // 判断ab实验
        if (abTestSurpriseColor == AbTestConfig.activeGroup() && mSurpriseColoringBinding == null) {
            mSurpriseColoringBinding = mPaintToolsBinding?.surpriseColorViewStub?.inflate()?.let {
                ViewStubSurpriseColorBinding.bind(it)
            }
        }
    }

    // 线条动画隐藏后，过渡到完成效果界面
    internal fun enterResultView(animUnFill : Boolean) {
        LogUtil.d("tag_coloring_svg", "enterResultView")
        runOnUiThread {
            dispatchHideLineAnim(animUnFill) {
                // 停止waiting动画
                showAnimLoading = false
                val fLocation = clickLocation == "result_1"
                clickLocation = "result_2"
                mFinishResultBinding?.editPathFinishSkipIcon?.visibility = View.GONE
                mFinishResultBinding?.editPathFinishSkipTv?.visibility = View.GONE
                mFinishResultBinding?.editPathFinishFunLayout?.visibility = View.VISIBLE
                if (!AppInfoPreferences.isSubActive) {
                    // 不是会员，显示水印
                    val relationBean = mRelationBean
                    val bean = relationBean?.beanTemplateInfo
                    if (bean == null || !bean.removeWaterMark) {
                        // 支持水印的模板
                        if (fLocation) {
                            if (AppInfoPreferences.abTestRemoveWaterMark2 != AbTestConfig.activeGroup()) {
                                EventTracker.reportSimpleEvent("watermark")
                            }
                        }
                        // When both icons are already not GONE the fade-in was done earlier, so
                        // the block returns and the icons do not flash a second time.
                        if ((mFinishResultBinding?.editPathWaterMaskIcon?.visibility != View.GONE)
                                && (mFinishResultBinding?.editPathWaterMaskCloseIcon?.visibility != View.GONE)) {
                            return@dispatchHideLineAnim
                        }
                        mFinishResultBinding?.editPathWaterMaskIcon?.visibility = View.VISIBLE
                        mFinishResultBinding?.editPathWaterMaskCloseIcon?.visibility = View.VISIBLE
                        val animator = ObjectAnimator.ofFloat(mFinishResultBinding?.editPathWaterMaskIcon, "alpha", 0f, 1f)
                        val animator1 = ObjectAnimator.ofFloat(mFinishResultBinding?.editPathWaterMaskCloseIcon, "alpha", 0f, 1f)
                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(animator, animator1)
                        animatorSet.duration = 500
                        animatorSet.addListener(object : AnimatorListenerAdapter() {

                        })
                        animatorSet.start()
                    }
                }
            }
        }
    }

    /**
     * Sends the share or save click event, with data naming which one, and the picture code or an
     * empty string.
     */
    private fun eventReportClickSaveOrShare(data : String) {
        val curPicId = mRelationBean?.itemCode() ?: ""
        EventTracker.logEvent("share_save",
                "location", "edit_result",
                "name", data,
                "pic_id", curPicId)
    }

    /**
     * In free paint both part and pic_type are reported as "free_color". Otherwise they come from
     * the relation bean, with empty strings when it is missing.
     */
    private fun eventReportFinishPic() {
        val itemCode = mRelationBean?.itemCode() ?: ""
        // part
        val part = if (freePaintMode) {
            "free_color"
        } else {
            mRelationBean?.partInfo() ?: ""
        }
        val tags = mRelationBean?.categoryNames() ?: ""
        val picType = if (freePaintMode) {
            "free_color"
        } else {
            mRelationBean?.templateType() ?: ""
        }
        EventTracker.reportEvent("finish_pic",
                "pic_id", itemCode,
                "part", part,
                "project_id", "YOUR_PROJECT_ID",
                "platform", "paintlygp",
                "tags", tags,
                "pic_type", picType,
                "app_id", "YOUR_APP_ID")
    }

    private fun eventReportSaveOrShare() {
        val itemCode = mRelationBean?.itemCode() ?: ""
        EventTracker.logEvent("save_share",
                "pic_id", itemCode,
                "project_id", "YOUR_PROJECT_ID",
                "platform", "paintlygp",
                "app_id", "YOUR_APP_ID")
    }

    // 保存或分享成功
    internal fun eventReportTaskSaveOrShareSuccess(data : String) {
        val curPicId = mRelationBean?.itemCode() ?: ""
        EventTracker.reportEvent("share_save_success",
                "location", "edit_result",
                "name", data,
                "pic_id", curPicId)
    }

    private fun eventReportUseProp() {
        val itemCode = mRelationBean?.itemCode() ?: ""
        EventTracker.reportEvent("use_prop",
                "pic_id", itemCode,
                "project_id", "YOUR_PROJECT_ID",
                "platform", "paintlygp",
                "app_id", "YOUR_APP_ID")
    }

    /**
     * Counts the finished picture for today, resetting the count when the tracked day changes,
     * then sends milestone events during the first three install days. Example: day 2 with
     * finishNum 4 sends "fillall4_d2", and finishNum 6 on day 2 sends "fillall6_d2".
     */
    private fun eventReportUserProgress() {
        // 统计涂色数量
        val day = EventTracker.currentDay()
        if (day != 0) {
            // 统计当天完成数量
            if (AppInfoPreferences.curCalculateDay2 != day) {
                AppInfoPreferences.setCurCalculateDay(day)
                // 新的
                AppInfoPreferences.setCurDayFinishPicCount(0)
            }

            AppInfoPreferences.setCurDayFinishPicCount(AppInfoPreferences.curDayFinishPicCount2 + 1)

            EventTracker.recordPicFinish()

        }

        // 统计连续几日中涂色
        if (AppInfoPreferences.curCalculateOpenDay2 < 4) {
            // 安装第几天才会统计
            val finishNum = AppInfoPreferences.finishPicNum2
            when (AppInfoPreferences.curCalculateOpenDay2) {
                1 -> {
                    if (finishNum == 3) {
                        EventTracker.reportProgressEvent("fillall3_d1")
                    } else if (finishNum == 4) {
                        EventTracker.reportProgressEvent("fillall4_d1")
                    } else if (finishNum == 5) {
                        EventTracker.reportProgressEvent("fillall5_d1")
                    }
                }
                2 -> {
                    if (finishNum == 4) {
                        EventTracker.reportProgressEvent("fillall4_d2")
                    } else if (finishNum == 5) {
                        EventTracker.reportProgressEvent("fillall5_d2")
                    }
                    if (finishNum == 6) {
                        EventTracker.reportProgressEvent("fillall6_d2")
                    }
                }
                3 -> {
                    if (finishNum == 5) {
                        EventTracker.reportProgressEvent("fillall5_d3")
                    } else if (finishNum == 6) {
                        EventTracker.reportProgressEvent("fillall6_d3")
                    } else if (finishNum == 7) {
                        EventTracker.reportProgressEvent("fillall7_d3")
                    }
                }
            }
        }
    }

    /**
     * A finished picture with finished works hidden closes straight away with a fade, after
     * queuing the template refresh. Otherwise supportFinishAfterTransition plays the
     * shared-element return transition.
     */
    internal fun exitActivity() {
        // 如果设置了隐藏作品，那么在直接退出当前Activity
        if (AppInfoPreferences.hideFinishWorks2 && curPaintStage == PAINT_STAGE_FINISH_TOOLS) {
            showRefreshRunnable()
            finish()
            overridePendingTransition(R.anim.anim_no, R.anim.alpha_out_activity)
        } else {
            supportFinishAfterTransition()
        }
    }

    /**
     * Inflates the read-file explanation once and shows it while the system permission dialog is
     * up. onPermissionResult hides it again.
     */
    private fun initFirstPermissionInfo() {
        if (mLayoutReadFileStateBinding == null) {
            mLayoutReadFileStateBinding = mBinding?.vsReadFileState?.inflate()?.let { LayoutReadFileStateBinding.bind(it) }
        }
        mLayoutReadFileStateBinding?.clReadFileState?.visible(true)
    }

    /**
     * Reads the vibration preference, resets the ad placement to "enter", and records the paint
     * start time. It runs from initView and again from initData once storage is confirmed.
     */
    private fun initInfoLoad() {
        if (AppInfoPreferences.getVibratorControl2()) {
            mVibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
        mAdvPosition = "enter"
        swipeDrawAvailable = false
        // EventBus throws if this object is registered a second time, so registration is skipped
        // when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        isRewardLoaded = AdsActivityManager.isAdsSupported()
        mStartPaintTime = System.currentTimeMillis()
    }

    /**
     * Loads a banner only for unfinished pictures of non-subscribers when none is showing. The
     * checks run off the main thread, and loading switches back to it.
     */
    internal fun initOrShowBannerAd() {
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

    /**
     * Sets the preview's ConstraintLayout ratio "h,1:ratio", so the height is derived from the
     * width. A ratio of 1.5 makes the preview 1.5 times as tall as it is wide.
     */
    private fun imageSettingRadio(imageRadio: Float) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBinding?.editIncludePreviewLayout?.previewRootLayout)
        constraintSet.setDimensionRatio(R.id.previewImageLayout, "h,1:$imageRadio")
        constraintSet.applyTo(mBinding?.editIncludePreviewLayout?.previewRootLayout)
    }

    /**
     * Hides the banner area and its placeholder and tells the ad manager to hide it, unless remote
     * control of the banner is on. Failures are swallowed by runCatching.
     */
    private fun hideBannerAds() {
        runCatching {
            if (remoteBannerControl) return
            bannerShow = false
            mPaintToolsBinding?.bannerAdRl?.visibility = View.INVISIBLE
            mPaintToolsBinding?.bannerPlaceholderIcon?.visible(false)
            AdsActivityManager.hideBanner2()
        }
    }

    /**
     * Finds the first page and group whose shades include the absorbed colour. It selects that
     * group's main colour and that shade, scrolls the list to the page, and switches back to the
     * brush. With no match nothing changes.
     */
    private fun freePaintColorAbsorber(colorValue: Int) {
        mFreeColorAdapter.items.forEachIndexed { index, list ->
            list.forEach { beanFreeColor ->
                beanFreeColor.childColor.forEach { childColor ->
                    if (Color.parseColor(childColor) == colorValue) {
                        mFreeColorAdapter.curSelectColor = Color.parseColor(beanFreeColor.mainColor)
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

    /**
     * Hides the rocket mask and opens the wallpaper preview, which may ask for storage permission
     * first.
     */
    private fun hideRocketMaskAndPreview() {
        mBinding?.rocketMaskView?.visible(false)
        previewWallpaper()
    }

    // Back presses are consumed without further action.
    private fun onBackPressedHandled(callback: OnBackPressedCallback) {

    }

    /**
     * Registers the result observer before requesting the refresh, so the result is not missed. A
     * successful collection (third element true) logs an event and adds achievement type 9, and
     * every result is posted on EventBus.
     */
    private fun insertHobbyCollection() {
        if (isHobbyCollection) {
            mCollectionViewModel.hobbyCollectFinishObserver
                .observe(this) { triple ->
                    triple ?: return@observe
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

    /**
     * Shows the storage warning only when left is false and the activity is not finishing.
     */
    private fun showStorageWarning(
        activity: ColoringActivity?, left: Boolean
    ) {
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

    /**
     * Starts a new timing window that onStop closes. onStart calls this again only once a window
     * has been opened.
     */
    internal fun lastOpenEditTime() {
        openEditTimeStamp = System.currentTimeMillis()
    }

    /**
     * Updates prop counts whenever bought goods arrive, then lets the subclass register its paint
     * listeners.
     */
    private fun listenerEvent() {
        goodsBoughtViewModel.getGoodsBoughtObserver().observe(
            this
        ) { pair ->
            listenerEventHint(
                this,
                pair
            )
        }

        dispatchPaintListenerEvent()
    }

    /**
     * Read lazily from the KEY_REWARD_UNLOCK extra through createRewardUnlock.
     */
    protected val mRewardUnlock: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        createRewardUnlock(this)
    }

    /**
     * Without a template id only the error view is shown. Otherwise the loading flag is set, any
     * rect that arrived early starts the transition, the template is requested, and the enter
     * interstitial check runs.
     */
    internal fun loadData() {
        if (mDataId.isNullOrEmpty()) {
            showErrorView()
            return
        }
        mLoadingAnimResult = true
        maybeStartAfterLoading(null)
        EventTracker.trackEvent("loading_data")
        mDataId?.let { dispatchLoadTemplateInfo(it, true) }
        showInterstitialAdvAndTD {
            AdsActivityManager.preloadInterstitial()
        }
    }

    /**
     * The prop counts are read first, then shown. Each coroutineScope waits for its block, so
     * applyColorData always sees the loaded values.
     */
    private fun loadColorData() {
        lifecycleScope.launch(Dispatchers.Default) {
            coroutineScope { prepareColorData(this@ColoringActivity) }
            coroutineScope { applyColorData(this@ColoringActivity) }
        }
    }

    /**
     * Only the hint product reloads the counts. Any other first value is ignored.
     */
    private fun listenerEventHint(activity: ColoringActivity, event: Pair<Any?, Any?>) {
        when (event.first) {
            "com.paint.ly.colorbynumber.hint" -> {
                with(AppInfoPreferences) {
                    activity.mColoringPropsFindNum = this.mPaintColorHintCount
                    activity.mAutoPaintFindNum = this.mPaintColorAutoCount
                }
            }
        }
    }

    /**
     * Paints a white background, loads the cover or URL into the preview, sizes the preview by the
     * aspect ratio, and starts the loading-text style. The decode size is the screen width less 73
     * dp per side: at density 3 on 1080 px that is 642 px wide, and 963 px tall for ratio 1.5.
     */
    private fun loadPreView() {
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTranslucent(false)
        }
        listenerEvent()
        val outWidth = ScreenUtils.screenWidth() - 73f.dp * 2
        val outHeight = outWidth * mAspectRatio
        val url = mImageUrl
        if (url != null) {
            mBinding?.editIncludePreviewLayout?.previewImage?.let {
                val objectKey = mObjectKey
                // Without an object key the Glide signature is the current time, which gives each
                // load a new cache key.
                Glide.with(this).load(if (mGuessCover != 0) mGuessCover else url).override(
                    outWidth.toInt(), outHeight.toInt()
                ).signature(ObjectKey(objectKey ?: System.currentTimeMillis())).placeholder(
                    if (mAspectRatio == 1f) R.drawable.ic_placeholder_rounded else R.drawable.ic_placeholder_rounded_large
                ).transition(
                    DrawableTransitionOptions.withCrossFade(500)
                ).transform(
                    CenterCrop(),
                    RoundedCorners(12f.dp)
                ).into(it)
            }
            imageSettingRadio(mAspectRatio)
        } else {
            // With no URL only the preview container is shown, without an image.
            mBinding?.editIncludePreviewLayout?.previewRootLayout?.visibility = View.VISIBLE
        }
        previewLoadingTvStyle()

    }

    private fun createAdapterListener(activity: ColoringActivity): ColorListAdapterListener {
        return ColorListAdapterListener(activity)
    }

    private fun createAspectRatio(activity: ColoringActivity): Float {
        return activity.intent.getFloatExtra("aspect_radio", 1F)    // 原始比为1:1
    }

    private fun createColorListAdapter(activity: ColoringActivity): PaintColorListAdapter {
        return PaintColorListAdapter(activity.mAdapterListener)
    }

    private fun createDataId(activity: ColoringActivity): String? {
        return activity.intent.getStringExtra("svg_data_id")
    }

    private fun createFreeColorAdapter(activity: ColoringActivity): AdapterFreeColorList {
        return AdapterFreeColorList(FreeColorCallback(activity))
    }

    private fun createFreePaintId(activity: ColoringActivity): String? {
        return activity.intent.getStringExtra("key_free_paint_id")
    }

    private fun createFreePaintSnapHelper(): PagerSnapHelper {
        return PagerSnapHelper()
    }

    private fun createGuessCover(activity: ColoringActivity): Int {
        return activity.intent.getIntExtra("KEY_GUESS_COVER", 0)
    }

    private fun createImageUrl(activity: ColoringActivity): String? {
        return activity.intent.getStringExtra("image_url")
    }

    private fun createObjectKey(activity: ColoringActivity): String? {
        return activity.intent.getStringExtra("object_key")
    }

    /**
     * Hides the explanation overlay, then resumes the pending action when every entry is granted.
     * An empty result map also counts as granted. On refusal the pending action is cleared.
     */
    private fun onPermissionResult(activity: ColoringActivity, result: Map<String, Boolean>) {
        activity.mLayoutReadFileStateBinding?.clReadFileState?.run {
            if (this.visibility == View.VISIBLE) {
                activity.mLayoutReadFileStateBinding?.clReadFileState?.let {
                    ViewUtils.setViewVisible(it, false)
                }
            }
        }
        var allGranted = true
        for ((_, granted) in result) {
            if (!granted) {
                allGranted = false
                break
            }
        }
        if (allGranted) {
            activity.requestPermissionFinish()
        } else {  // authorization failed
            activity.permissionRequestFail()
            // When the system would still show a rationale for both permissions, it returns
            // quietly. Otherwise, typically after the user chose not to be asked again, a dialog
            // offers the app's settings page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                ) {
                    return
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    return
                }
            }
            val dialog = AlertDialog.Builder(activity)
            dialog.setTitle(activity.getString(R.string.permission_request_title))
            dialog.setMessage(activity.getString(R.string.permission_request_content))
            dialog.setNegativeButton(activity.getString(R.string.dialog_cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                activity.permissionRequestFail()
            }
            dialog.setPositiveButton(activity.getString(R.string.permission_request_confirm)) { _, _ ->
                activity.openSettings()
            }
            dialog.create().show()
        }
    }

    private fun createPopupClaimProp(activity: ColoringActivity): ClaimPropPopup {
        return ClaimPropPopup(activity, ClaimPropCallback(activity))
    }

    private fun createPopupPropsGift(activity: ColoringActivity): PropsGiftPopup {
        return PropsGiftPopup(activity, PropsGiftCallback(activity))
    }

    private fun createPopupSelectColor(activity: ColoringActivity): PopSelectColor {
        return PopSelectColor(activity)
    }

    private fun createRewardUnlock(activity: ColoringActivity): Boolean {
        return activity.intent.getBooleanExtra(KEY_REWARD_UNLOCK, false)
    }

    /**
     * Starts the canvas transition once both the loading flag and a canvas rect exist. Example: a
     * rect arriving first is stored, and loadData later calls with null and uses the stored rect.
     * If loadData comes first, the later onRectChanged call starts the transition.
     */
    private fun maybeStartAfterLoading(rectF: RectF?) {
        if (startAfterLoadingDone) return
        if (!mLoadingAnimResult) {
            if (rectF != null) pendingStartRectF = rectF
            return
        }
        val r = rectF ?: pendingStartRectF ?: return
        pendingStartRectF = null
        startAfterLoadingDone = true
        pathProViewInitFinish(r)
        pvBeginTemplateParse()
    }

    private fun exitAfterCallback(activity: ColoringActivity, needStay: Boolean) {
        activity.exitActivity()
    }

    private fun exitWithWaterMarkRemoved(activity: ColoringActivity, success: Boolean) {
        try {
            activity.mFinishResultBinding?.editPathWaterMaskIcon?.visibility = View.GONE
            activity.mFinishResultBinding?.editPathWaterMaskCloseIcon?.visibility = View.GONE
            activity.exitActivity()
        } catch (e: Throwable) {
            LogUtil.log(TAG_L, "Glide load failure onClick ${e.message}")
            activity.exitActivity()
        }
    }

    private fun onClickDoNothing() {}

    private fun saveAfterPermission(activity: ColoringActivity) {
        activity.pendingPermissionAction = null
        activity.startSaveFlow()
    }

    private fun shareAfterPermission(activity: ColoringActivity) {
        activity.pendingPermissionAction = null
        activity.startShareFlow()
    }

    private fun wallpaperAfterPermission(activity: ColoringActivity) {
        activity.pendingPermissionAction = null
        activity.startWallpaperSetFlow()
    }

    fun longPressColor(index: Int) = onLongPress(index)

    private fun onLongPress(index: Int) {
        startVibrator()
        EventTracker.trackEvent("press_color")
        propsUnUse = false
        mColorListAdapter.updateIndex(index)
    }

    private fun openSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Ends loading, which stops the loading loops, and hides the loading text. After layout, it
     * snapshots the preview and reveals the canvas area in a growing circle over 300 ms, then
     * clears the background and zooms the preview onto the canvas.
     */
    private fun pathProViewInitFinish(rectF: RectF) {
        mBinding?.editIncludePreviewLayout?.previewTvLayout?.visibility = View.INVISIBLE
        loading = false
        // post defers the work until the preview layout has a measured size, which the bitmap
        // snapshot needs.
        mBinding?.editIncludePreviewLayout?.previewImageLayout?.post {
            mBinding?.editIncludePreviewLayout?.previewImageLayout?.let { previewLayout ->
                val centerX = (previewLayout.width / 2F).toInt()
                val centerY = (previewLayout.height / 2F).toInt()
                val containerBitmap =
                    Bitmap.createBitmap(previewLayout.width, previewLayout.height, Bitmap.Config.ARGB_8888)
                previewLayout.draw(Canvas(containerBitmap))
                TimeTicker.withDuration(300L, {
                    val start = System.currentTimeMillis()
                    val width = (rectF.right - rectF.left).toInt()
                    val height = (rectF.bottom - rectF.top).toInt()
                    val startX = rectF.left.toInt()
                    val startY = rectF.top.toInt()
                    LogUtil.log(TAG_L, "pixel read $startX $startY $width $height")
                    val subBitmap = Bitmap.createBitmap(containerBitmap, startX, startY, width, height)
                    LogUtil.log(TAG_L, "pixel read cost ${System.currentTimeMillis() - start}")
                    CircularRevealHelper.startCircularReveal(this, centerX, centerY, subBitmap, it)
                }, {
                    mBinding?.editIncludePreviewLayout?.previewRootLayout?.background =
                        ColorDrawable(Color.WHITE)
                    pathProViewInitFinishAction(this, rectF)
                })
            }
        }
    }

    /**
     * Scales and moves the preview so it covers the canvas rect over 1000 ms, taking the larger of
     * the two size ratios. Example: a 600 × 900 preview and a 900 × 1350 target give scale 1.5.
     */
    private fun pathProViewInitFinishAction(activity: ColoringActivity, targetRectF: RectF) {
        activity.mBinding?.editIncludePreviewLayout?.previewImageLayout?.let {
            activity.mPreRectF.set(
                it.left.toFloat(), it.top.toFloat(), it.right.toFloat(),
                it.bottom.toFloat()
            )
        }

        val deltaX = targetRectF.centerX() - activity.mPreRectF.centerX()
        val deltaY = targetRectF.centerY() - activity.mPreRectF.centerY()

        // An empty preview rect gives scale 1, so the animator never receives a division by zero.
        // A NaN scale is also replaced by 1 below.
        val scale = if (activity.mPreRectF.isEmpty || activity.mPreRectF.width() <= 0 || activity.mPreRectF.height() <= 0) {
            1f
        } else {
            maxOf(
                targetRectF.width() / activity.mPreRectF.width(),
                targetRectF.height() / activity.mPreRectF.height()
            )
        }
        activity.mBinding?.editIncludePreviewLayout?.previewImageLayout?.let {
            val scaleXAnim = ObjectAnimator.ofFloat(
                it,
                "scaleX",
                1f,
                if (scale.isNaN()) 1f else scale
            )
            val scaleYAnim = ObjectAnimator.ofFloat(
                it,
                "scaleY",
                1f,
                if (scale.isNaN()) 1f else scale
            )
            val transXAnim =
                ObjectAnimator.ofFloat(it, "translationX", 0f, deltaX)
            val transYAnim =
                ObjectAnimator.ofFloat(it, "translationY", 0f, deltaY)
            val previewBgAnim = ObjectAnimator.ofFloat(
                activity.mBinding?.editIncludePreviewLayout?.previewRootLayout,
                "alpha",
                1f,
                0f
            )

            val animSet = AnimatorSet()
            animSet.playTogether(scaleXAnim, scaleYAnim, transXAnim, transYAnim)
            animSet.addListener(InitAnimEndListener(activity, previewBgAnim))
            animSet.duration = 1000
            // A screen being left does not start the zoom. mAnimSet is still set to the built set
            // afterwards, so finish can cancel it.
            if (!activity.clickExit) {
                animSet.start()
            } else {
                activity.mAnimSet = null
            }

            activity.mAnimSet = animSet
        }
    }

    private fun permissionRequestFail() {
        pendingPermissionAction = null
    }

    /**
     * Shows the three dots and the loading text, then cycles the dots every 300 ms while loading
     * lasts. Frames go 3, 0, 1, 2, 3, so the dots fill one by one and then clear.
     */
    private suspend fun previewLoadingStyleAbTestB() {
        withContext(Dispatchers.Main) {
            mBinding?.editIncludePreviewLayout?.previewLoadingOne?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingTwo?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingThree?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoading?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoading?.text =
                getString(R.string.loading_tv)
        }
        mBinding?.editIncludePreviewLayout?.let {
            val loadingTVList = mutableListOf<View>()
            it.previewLoadingOne.apply {
                loadingTVList.add(this)
            }
            it.previewLoadingTwo.let {
                loadingTVList.add(it)
            }
            it.previewLoadingThree.let {
                loadingTVList.add(it)
            }
            // loading frame
            var loadingFrame = 3
            while (loading) {
                withContext(Dispatchers.Main) {
                    previewLoadingFrame(loadingTVList, loadingFrame)
                }
                loadingFrame = if (loadingFrame == 3) 0 else loadingFrame + 1
                delay(300)
            }
        }
    }

    /**
     * Shows the dots and the tip text 40 dp lower, then runs the dot cycle and the tip rotation at
     * the same time until loading ends.
     */
    private suspend fun previewLoadingStyleAbTestD() {
        withContext(Dispatchers.Main) {
            mBinding?.editIncludePreviewLayout?.previewLoadingOne?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingTwo?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingThree?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoading?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewLoadingContent?.visibility = View.VISIBLE

            mBinding?.editIncludePreviewLayout?.previewLoadingContent?.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = dpToPx(40f)
                    layoutParams = this
                }
            }
            mBinding?.editIncludePreviewLayout?.previewLoading?.text = getString(R.string.loading_tv)
        }
        lifecycleScope.launch(Dispatchers.IO){
            launch {
                previewLoadingTask1(coloringActivity = this@ColoringActivity)
            }
            launch {
                previewLoadingTask2(coloringActivity = this@ColoringActivity)
            }
        }
    }

    /**
     * Hides the dots and shows one of three tips in random order, switching every 2 s. It returns
     * as soon as loading is false.
     */
    private suspend fun previewLoadingStyleDefault() {
        withContext(Dispatchers.Main) {
            mBinding?.editIncludePreviewLayout?.apply {
                previewLoadingOne?.visibility = View.GONE
                previewLoadingTwo?.visibility = View.GONE
                previewLoadingThree?.visibility = View.GONE
                previewLoading?.visibility = View.GONE
                previewLoadingContent?.visibility = View.VISIBLE
            }
        }

        val list = ArrayList<String>()
        list.add(getString(R.string.loading_tips_1))
        list.add(getString(R.string.loading_tips_2))
        list.add(getString(R.string.loading_tips_3))
        Collections.shuffle(list)

        if (loading) {
            withContext(Dispatchers.Main) {
                mBinding?.editIncludePreviewLayout?.previewLoadingContent?.text = list[countIndex]
            }
        } else {
            return
        }

        // Show the next shuffled tip every two seconds while loading is still running
        while (true) {
            if (++countIndex == 3){
                countIndex = 0
            }

            delay(2000)
            if (loading) {
                withContext(Dispatchers.Main) {
                    mBinding?.editIncludePreviewLayout?.previewLoadingContent?.text =
                        list[countIndex]
                }
            } else {
                return
            }
        }
    }

    /**
     * TV devices always get the default tips. Stored styles B and C share the dot animation, D
     * adds tips, and anything else gets the default.
     */
    private fun previewLoadingTvStyle() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (ScreenUtils.isTv()) {
                previewLoadingStyleDefault()
                return@launch
            }

            when (DataStoreManager.readValue(
                AppPreferences.getLoadingAnimation(),
                AbTestConfig.getAbTestLoadingStyle()
            )) {
                AbTestConfig.getAbTestStyleB() -> {
                    previewLoadingStyleAbTestB()
                }

                AbTestConfig.getAbTestStyleC() -> {
                    previewLoadingStyleAbTestB()
                }

                AbTestConfig.getAbTestStyleD() -> {
                    previewLoadingStyleAbTestD()
                }

                else -> {
                    previewLoadingStyleDefault()
                }
            }
        }
    }

    /**
     * Inflates the preview panel once, hidden, with its buttons wired to onClick. It records
     * WALLPAPER_PREVIEW so a granted permission resumes the preview.
     */
    private fun previewWallpaper() {
        if (null == mPreviewWallpaperBinding) {
            mPreviewWallpaperBinding = mBinding?.viewStubPreviewWallpaper?.inflate()?.let {
                LayoutPreviewWallpaperBinding.bind(it)
            }
            mPreviewWallpaperBinding?.clPreviewWallpaper?.setVisible(false)
            mPreviewWallpaperBinding?.ivPreviewWallpaperClose?.setOnClickListener(this)
            mPreviewWallpaperBinding?.tvPreviewWallpaper?.setOnClickListener(this)
            mPreviewWallpaperBinding?.ivPreviewWatermark?.setOnClickListener(this)
        }
        pendingPermissionAction = PendingPermissionAction.WALLPAPER_PREVIEW
        checkUserPermission {
            pendingPermissionAction = null
            startWallpaperPreviewFlow()
        }
    }

    /**
     * Closes the gift popup and cancels its pending show message.
     */
    private fun propGiftCloseAndRemoveHandler() {
        mPopupPropsGift.dismiss()
        propGiftRemoveHandlerMessage()
    }

    /**
     * Returns the view's bounds in screen coordinates, which the claim popup uses as animation
     * targets.
     */
    private fun propGiftCreateViewRect(view: AppCompatImageView): Rect? {
        val iArr = IntArray(2)
        view.getLocationOnScreen(iArr)
        return Rect(
            iArr[0],
            iArr[1],
            iArr[0] + view.width,
            iArr[1] + view.height
        )
    }

    private fun propGiftRemoveHandlerMessage() {
        // 321 is MSG_WHAT_SHOW_PROPS_GIFT. Removing it cancels the current gift countdown.
        mHandler.removeMessages(321)
    }

    /**
     * Restarts the gift countdown, unless in free paint, the template's gift was already claimed,
     * or the user subscribes. type is only logged.
     */
    fun propGiftRestartCalculationTime(type: Int) {
        if(freePaintMode){
            return
        }
        LogUtil.log("tag_coloring", "propGiftRestartCalculationTime type = $type")
        //绘制的图片已经被认领
        if(mRelationBean?.beanTemplateInfo?.showClaimPropGift == true){
            return
        }
        //已经是会员 不弹出提示弹框
        if(AppInfoPreferences.isSubActive){
            return;
        }
        propGiftRemoveHandlerMessage()
        mHandler.sendEmptyMessageDelayed(321, showPropGitDuration)
    }

    /**
     * Shows the gift popup only when no gift or claim popup is open, the activity is alive and in
     * front, the gift is unclaimed, the user does not subscribe and the picture is not finished
     * (isPainted 2). The back button must be attached to a window to serve as anchor.
     */
    private fun propGiftShowPopupWindow() {
        if (
            !mPopupPropsGift.isShowing && !mPopupClaimProp.isShowing &&
            !isFinishing && !isDestroyed && curStatus
        ) {
            //绘制的图片已经被认领
            if(mRelationBean?.beanTemplateInfo?.showClaimPropGift == true){
                return
            }
            //已经是会员 不弹出提示弹框
            if(AppInfoPreferences.isSubActive){
                return;
            }
            val status = mRelationBean?.beanTemplateInfo?.isPainted()
            if(status == 2){
                return;
            }
            val v = mBinding?.idBack
            if (v != null && v.isAttachedToWindow && (v.windowToken != null)) {
                mPopupPropsGift.show(v)
                // The first show raises the interval from 20 s to 120 s. Later shows leave it at
                // 120 s.
                if (showPropGitDuration == 20000L) {
                    showPropGitDuration = 120000L
                }
            }
        }
    }

    /**
     * Plays the claim animation towards the hint and auto buttons. It then adds 2 hints and 1
     * auto-paint in preferences and in memory, and type 1 marks the template's gift as claimed.
     */
    private fun propGiftStartClaimAnim(type: Int) {
        mPaintToolsBinding?.apply {
            val mHintRect = propGiftCreateViewRect(this.ivHintIcon)
            val mAutoRect = propGiftCreateViewRect(this.ivAutoImg)
            val activity = this@ColoringActivity
            LogUtil.log("tag_coloring", "propGiftStartClaimAnim type = $type" +
                    "  mHintRect = $mHintRect  mAutoRect = $mAutoRect")
            mPopupClaimProp.show(mHintRect, mAutoRect) {
                //绘制的图片登记
                if(type == 1){
                    activity.mRelationBean?.beanTemplateInfo?.showClaimPropGift = true
                }
                AppInfoPreferences.mPaintColorHintCount = AppInfoPreferences.mPaintColorHintCount2 + 2
                AppInfoPreferences.mPaintColorAutoCount = AppInfoPreferences.mPaintColorAutoCount2 + 1
                activity.mAutoPaintFindNum += 1
                activity.mColoringPropsFindNum += 2
            }
        }
    }

    /**
     * Sends the "edit" begin event and records it, so pvEndExitTemplate sends the matching end
     * event.
     */
    private fun pvBeginTemplateParse() {
        val itemCode = mRelationBean?.itemCode() ?: ""
        EventTracker.reportEvent(
            "edit",
            "pic_id", itemCode,
            "project_id", "YOUR_PROJECT_ID",
            "platform", "paintlygp",
            "app_id", "YOUR_APP_ID"
        )
        pvBeginEventReport = true
    }

    /**
     * Sends the "edit" end event with colour count, block count and progress. The selected colour
     * index is added only when the picture is unfinished and a colour is selected.
     */
    private fun pvEndExitTemplate() {
        if (!pvBeginEventReport) {
            return
        }
        var colorCode: Int? = null
        //选中的颜色值还是有效值 (template not finished and a color is selected)
        if (mRelationBean?.beanTemplateInfo?.isPainted() != 2 && mColorListAdapter.selectPosition > -1) {
            val curBean = (mColorListAdapter.mList[mColorListAdapter.selectPosition] as BeanPaintColor)
            colorCode = curBean.curColorIndex()
        }
        if (colorCode == null) {
            val itemCode = mRelationBean?.itemCode() ?: ""
            val itemProgress = mRelationBean?.beanTemplateInfo?.colorProgress ?: 0
            EventTracker.reportEventDetailed("edit", "pic_id",
                itemCode,
                "project_id", "YOUR_PROJECT_ID",
                "platform", "paintlygp",
                "app_id", "YOUR_APP_ID", "count", colorNumber, "patches", blockNumber, "progress", itemProgress)
          return  //如果选中值是unknown颜色 则不上报选中的颜色值
        }
        val itemCode = mRelationBean?.itemCode() ?: ""
        val itemProgress = mRelationBean?.beanTemplateInfo?.colorProgress ?: 0
        EventTracker.reportEventDetailed("edit", "pic_id", itemCode,
            "project_id", "YOUR_PROJECT_ID",
            "platform", "paintlygp",
            "color", colorCode.toString(), "app_id", "YOUR_APP_ID",
            "count", colorNumber, "patches", blockNumber, "progress", itemProgress)
    }

    /**
     * Leaves by stage. Stage 1 cancels the intro zoom, restores the preview, builds the unfinished
     * template on IO for the refresh, then exits on the main thread. Stage 2 saves, then exits at
     * once on large screens, or after zooming out and the return interstitial. Other stages exit
     * directly.
     */
    private fun quitColor(){
        runCatching {
            mAdvPosition = "return"
            if(curPaintStage == 1){
                val animSet = mAnimSet
                if(animSet!=null){
                    animSet.cancel()
                    mBinding?.editIncludePreviewLayout?.previewRootLayout?.alpha = 1f
                    mBinding?.editIncludePreviewLayout?.previewRootLayout?.visibility = View.VISIBLE
                    mBinding?.editIncludePreviewLayout?.previewImage?.visibility = View.VISIBLE
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    val token = mDataId
                    val template = if (token == null) null else dispatchUnFinishInitCreateTemplate(token)
                    template?.apply {
                        if (pendingRefreshTemplate == null) {
                            pendingRefreshTemplate = this
                        }
                    }
                    withContext(Dispatchers.Main){
                        exitActivity()
                    }
                }

            }else if(curPaintStage == 2){
                dispatchSaveDrawInfoToDB(2)
                if(ScreenMetrics.isLargeScreen()){
                    exitActivity()
                }else{
                    dispatchScaleZoomDefault {
                        showInterstitialAdvAndTD {
                            exitActivity()
                        }
                    }
                }


            }else{
                exitActivity()
            }
            propGiftCloseAndRemoveHandler()
        }.onFailure {
            LogUtil.log("tag_explore", "coloringActivity onClick id_back failure : ${it.message}")
        }
    }

    /**
     * Closes the colour popup and, for a valid position, scrolls to it unless it is already
     * selected. The single ball animation then jumps to that ball's window x. The default argument
     * is read at call time, so a bare call uses the current selection.
     */
    fun refreshRecyclerViewPosition(position: Int = mColorListAdapter.selectPosition) {
        if(mPopupSelectColor.isShowing){
            mPopupSelectColor.dismiss()
        }

        if (position < 0 || position >= mColorListAdapter.mList.size) {
            return
        }
        if (position != mColorListAdapter.selectPosition) {
            scrollRecyclerToPosition(position)
        }
        mPaintToolsBinding?.apply {
            val view = svgColorListView.findViewHolderForLayoutPosition(position)
            if (view != null && view is PaintColorListAdapter.MyViewHolder) {
                val location = IntArray(2)
                view.mColorCodeBallView.getLocationInWindow(location)
                editSingleAnimView.translationX = location[0].toFloat()
                editSingleAnimView.translationY = 0f
                editSingleAnimView.scaleX = 1f
                editSingleAnimView.scaleY = 1f
            }
        }
    }

    /**
     * Finds the list position of the colour bean and hides the ball at that item's centre x. An
     * item that is scrolled off screen hides the ball without a position, and an unknown bean
     * returns.
     */
    internal fun refreshUnSelectColorAnim(targetY: Float, colorBean: BeanPaintColor?) {
        val position = mColorListAdapter.mList.indexOf(colorBean)
        if (position < 0 || position >= mColorListAdapter.mList.size) {
            return
        }
        // 根据布局管理器类型获取子View
        val childView = mPaintToolsBinding?.svgColorListView?.layoutManager?.findViewByPosition(position)

        if (childView != null) {
            val currentLocation = IntArray(2)
            childView.getLocationOnScreen(currentLocation)
            mPaintToolsBinding?.editColoringAnimView?.hideBallAt(currentLocation[0].toFloat() + childView.width / 2f, targetY)
        } else {
            mPaintToolsBinding?.editColoringAnimView?.hideBall()
        }
    }

    /**
     * Resumes the recorded action after a grant, or drops it if the activity is going away. The
     * action is always cleared afterwards.
     */
    private fun requestPermissionFinish() {
        if (isFinishing || isDestroyed) {
            pendingPermissionAction = null
            return
        }
        when (pendingPermissionAction) {
            PendingPermissionAction.SAVE -> startSaveFlow()
            PendingPermissionAction.SHARE -> startShareFlow()
            PendingPermissionAction.WALLPAPER_SET -> startWallpaperSetFlow()
            PendingPermissionAction.WALLPAPER_PREVIEW -> startWallpaperPreviewFlow()
            null -> Unit
        }
        pendingPermissionAction = null
    }

    /**
     * Inflates the result background and fades it in over 700 ms. showResultAnim calls it.
     */
    private fun resultViewBgAnim() {
        mResultBgBinding = mBinding?.editPathIncludeBg?.inflate()?.let {
            ViewStubResultBgBinding.bind(it)
        }
        mResultBgBinding?.editPathIncludeRootLayout?.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(mResultBgBinding?.editPathIncludeRootLayout, "alpha", 0f, 1f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 700L
        animator.start()
    }

    /**
     * The subclass saves to path and reports the result. saveSuccess runs only on success, inside
     * the callback, and saveTemplatePicResult then runs on the main thread through a new
     * coroutine.
     */
    internal suspend fun saveTemplatePic(path : String, saveSuccess: (suspend () -> Unit)) {
        dispatchSaveTemplatePic(path) { boolean ->
            mIsSaveSuccess = boolean
            if (boolean){
                saveSuccess()
            }
            lifecycleScope.launch(Dispatchers.Main) {
                saveTemplatePicResult(boolean,this@ColoringActivity)
            }
        }

    }

    abstract suspend fun saveTemplatePicResult(boolean: Boolean, context: Context?)

    /**
     * A second call while a video is being generated is ignored. The share flag is stored for
     * onSaveVideoSuccess.
     */
    internal fun saveVideo(isShareVideo: Boolean = false, filePath : String) {
        if (mIsGenerateVideo) {
            return
        }
        this.isShareVideo = isShareVideo
        mIsGenerateVideo = true

        dispatchDownloadVideo(filePath)

    }

    private fun scanFileToAlbum() {
        if (mSingleMediaScanner == null) {
            mSingleMediaScanner = SingleMediaScanner(this, fileNameStrings, fileMimeString)
        }
        mSingleMediaScanner?.scan()
    }

    /**
     * Emits the pending template once on the app's template flow after exitDelay, with
     * changeUpdateTag stamped with the current time. A plain CoroutineScope is used because
     * lifecycleScope is cancelled on destroy, and this is called from finish and onDestroy.
     */
    private fun scheduleRefreshFlowIfNeeded() {
        val bean = pendingRefreshTemplate ?: return
        if (refreshFlowResult) return
        refreshFlowResult = true
        pendingRefreshTemplate = null
        CoroutineScope(Dispatchers.IO).launch {
            delay(exitDelay)
            App.getInstance().templateFlow.emit(bean.apply {
                changeUpdateTag = System.currentTimeMillis()
            })
        }
    }

    /**
     * Leaves the list alone when the target ball is already inside the window band from the start
     * offset to 65% of the screen width. Otherwise it places the item at the band's end when
     * moving right and at its start when moving left. On a 1080 px screen the end is 702 px.
     */
    private fun scrollRecyclerToPosition(position: Int) {
        val rv = mPaintToolsBinding?.svgColorListView ?: return
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        val holder = rv.findViewHolderForLayoutPosition(position)
        val beginOffset = ScreenUtils.getStartOffset().toInt()
        val endOffset = (ScreenUtils.getScreenWidth() * 0.65f).toInt()
        val targetOffset = when {
            position > mColorListAdapter.selectPosition -> endOffset

            else -> beginOffset
        }
        if (holder is PaintColorListAdapter.MyViewHolder) {
            val local = IntArray(2)
            holder.mColorCodeBallView.getLocationInWindow(local)
            val currentOffsetInWindow = local[0].toInt()
            val finalBeginOffset = beginOffset
            if (finalBeginOffset <= currentOffsetInWindow && currentOffsetInWindow <= endOffset) {
                lm.scrollToPosition(position)
                return
            }
        }
        lm.scrollToPositionWithOffset(position, targetOffset)
    }

    /**
     * Shows the bottom tool bar with the slide-in animation from resources.
     */
    internal fun showBottomToolsLayoutAnim() {
        mPaintToolsBinding?.activityEditPathBottomLayout?.visibility = View.VISIBLE
        var animation = AnimationUtils.loadAnimation(this, R.anim.tools_trans_show)
        mPaintToolsBinding?.activityEditPathBottomLayout?.startAnimation(animation)
    }

    /**
     * Works out the picture and video paths for the watermark setting on IO and hands them to the
     * two callbacks on the main thread. It then shows which of the two files already exist in the
     * popup. Callers start their save or share work inside those callbacks, right away.
     */
    private fun showDownloadPop(
        downloadUrl: String,
        savePicture: (_codePicture: String) -> Unit,
        saveVideoInfo: (_codeVideo: String) -> Unit,
    ) {
        if (mPopupDownload == null) {
            mPopupDownload = DownloadPopup(this)
        }
        mPopupDownload?.setDownloadUrl(downloadUrl)

        lifecycleScope.launch(Dispatchers.IO) {
            val fileVideo = File(
                if (!hideWatermark) {
                    SvgPathProvider.videoPath(mSvgName)
                } else {
                    SvgPathProvider.videoPathNoWatermark(mSvgName)
                }
            )
            val filePicture = File(
                if (!hideWatermark) {
                    SvgPathProvider.picturePath(mSvgName)
                } else {
                    SvgPathProvider.picturePathNoWatermark(mSvgName)
                }
            )

            //赋值
            withContext(Dispatchers.Main) {
                // 保存一下 文件地址
                savePicture.invoke(filePicture.path)
                saveVideoInfo.invoke(fileVideo.path)
            }

            val hasPicture = filePicture.exists()
            val hasVideo = fileVideo.exists()

            //结束 显示弹窗
            withContext(Dispatchers.Main) {
                mPopupDownload?.showDownloadResult(hasPicture, hasVideo)
            }
        }

    }

    /**
     * 显示完成flag
     */
    private fun showFinishFlag() {
        if (isFinishAnim) return
        isFinishAnim = true
        // A picture that was already finished is not counted again, but the result page is still
        // built.
        if (!isFinished) {
            lifecycleScope.launch(Dispatchers.IO) {
                val curDayDateNow = DateUtils.getDateString(System.currentTimeMillis())
                if (curDayDateNow != AppInfoPreferences.getInstance().openAppCurDayTime) {
                    AppInfoPreferences.getInstance().openAppCurDayTime = curDayDateNow
                    // 新的一天 当天完成数清零
                    AppInfoPreferences.getInstance().curDayFinishPictureNumber = 0
                }
                AppInfoPreferences.getInstance().curDayFinishPictureNumber =
                    AppInfoPreferences.getInstance().curDayFinishPictureNumber + 1
                AppInfoPreferences.getInstance().finishPicNum =
                    AppInfoPreferences.getInstance().finishPicNum + 1
                when (AppInfoPreferences.getInstance().finishPicNum) {
                    1 -> {
                        EventTracker.report("finish_1_pic")
                    }
                    2 -> {
                        EventTracker.report("finish_2_pic")
                    }
                    3 -> {
                        EventTracker.report("finish_3_pic")
                    }
                    5 -> {
                        EventTracker.report("finish_5_pic")
                    }
                    7 -> {
                        EventTracker.report("finish_7_pic")
                    }
                    10 -> {
                        EventTracker.report("finish_10_pic")
                    }
                }

                val count = DataStoreManager.get(AppPreferences.scoreFinishNumber, 0)
                DataStoreManager.put(AppPreferences.scoreFinishNumber, count + 1)

                categoryAchievement()
                eventReportUserProgress()
                eventReportFinishPic()
            }
            insertHobbyCollection()
            App.getInstance().achievementViewModel?.achievementTypeAddProgress(1)
            App.getInstance().achievementViewModel?.achievementTypeCurDayFinishNumber()
        }
        AdsActivityManager.preloadInterstitial()
        mPaintToolsBinding?.viewStubHintRootLayout?.let {
            ViewUtils.setVisible(it, false)
        }
        mPaintToolsBinding?.ivRocket?.let {
            ViewUtils.setVisible(it, false)
        }
        isFinished = true
        curPaintStage = PAINT_STAGE_FINISH_TOOLS

        //填色完成的 svg 上下左边留出间隙
        val editTotalLayoutHeight = mBinding?.editTotalLayout?.height
            ?: ScreenUtils.screenHeight()
        // The result area is two thirds of the edit area height, with about 74% of it for the
        // picture and about 21.7% as top padding. Example: 1800 px gives 1200, then about 888 px
        // of content and 260.5 px of padding.
        val maxHeight = editTotalLayoutHeight / 3.0f * 2.0f
        val maxWidth =
            if (ScreenUtils.isLandscape()) ScreenUtils.screenWidth() * 0.66f//横屏填色完成的宽度为屏幕宽度的百分之66
            else
                (ScreenUtils.screenWidth() - dp(44f)).toFloat()

        val contentHeight = 0.74013156f * maxHeight
        mFinishTopPadding = maxHeight * 0.21710527f

        // Example on a 1080 px portrait screen at density 3: the width limit is 1080 − 132 = 948.
        // A 800 × 1000 picture gives ratios 1.185 and 0.888, so height limits it, the width
        // becomes about 710.5, and each side gets (1080 − 710.5) / 2 ≈ 184.7 px.
        val maxRatioX = maxWidth / entityWidth
        val maxRatioY = contentHeight / entityHeight
        val minRatio = minOf(maxRatioX, maxRatioY)
        var tempWidth = maxWidth
        if (minRatio != maxRatioX) {
            tempWidth = minRatio * entityWidth
        }
        val leftOrRightPadding = (ScreenUtils.screenWidth() - tempWidth) / 2.0f

        // 完成结果页
        mFinishResultBinding =
            mBinding?.viewStubPaintFinishLayout?.inflate()?.let { ViewStubFinishViewBinding.bind(it) }
        mFinishResultBinding?.run {
            editPathWaterMaskIcon.setOnClickListener(this@ColoringActivity)
            editPathFinishSkipIcon.setOnClickListener(this@ColoringActivity)
            editPathFinishContinueTv.setOnClickListener(this@ColoringActivity)
            editPathFinishShareIcon.setOnClickListener(this@ColoringActivity)
            editPathFinishSaveIcon.setOnClickListener(this@ColoringActivity)
            editPathFinishWallpaperIcon.setOnClickListener(this@ColoringActivity)
        }

        this@ColoringActivity.dispatchPaintedFinish(leftOrRightPadding, mFinishTopPadding)
        propGiftCloseAndRemoveHandler()
        //存
        dispatchSaveDrawInfoToDB(1)
        // 隐藏上下栏布局
        if (freePaintMode) {
            showGoneAnimation(mFreePaintToolsBinding?.freeColorListLayout)
            mFreePaintToolsBinding?.freeToolsLayout?.visibility = View.GONE
            mFreePaintToolsBinding?.freePaintHistoryView?.visibility = View.GONE
            mFreePaintToolsBinding?.btnFreeScale?.visibility = View.GONE
            mFreePaintToolsBinding?.freeTopToolsLayout?.visibility = View.GONE
            mFreePaintToolsBinding?.freeEraserImg?.visibility = View.GONE
            mFreePaintToolsBinding?.freeAbsorptionImg?.visibility = View.GONE
            mFreePaintToolsBinding?.freePaintAutoTest2?.visibility = View.GONE
        } else {
            showGoneAnimation(mPaintToolsBinding?.activityEditPathBottomLayout)
            mPaintToolsBinding?.editColoringAnimView?.visibility = View.GONE
            mPaintToolsBinding?.btnScale?.visibility = View.GONE
            mPaintToolsBinding?.btnScale?.visibility = View.GONE
        }
        // 156 is MSG_WHAT_SAVE_SUCCESS. Its handler schedules message 137 after another 150 ms,
        // which animates the back button.
        mHandler.sendMessageDelayed(
            Message.obtain().apply {
                what = 156
                obj = 0
            },
            50
        )
        hideBannerAds()
    }

    /**
     * 隐藏动画
     */
    private fun showGoneAnimation(view: View?, duration: Long = 0L) {
        view ?: return
        if (duration == 0L) {
            view.visibility = View.GONE
            return
        }
        //创建一个TranslateAnimation，动画会从当前位置向下滑出自身的高度
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, // 动画开始时的X坐标的偏移量，这里是0，表示当前位置。
            TranslateAnimation.RELATIVE_TO_SELF, 0f, // 动画结束时的X坐标的偏移量，这里是0，表示当前位置。
            TranslateAnimation.RELATIVE_TO_SELF, 0f, // 动画开始时的Y坐标的偏移量，这里是0，表示当前位置。
            TranslateAnimation.RELATIVE_TO_SELF, 1f // 动画结束时的Y坐标的偏移量，这里是1，表示向下移动自身的高度。
        ).apply {
            this.duration = duration // 动画持续时间，单位为毫秒。
        }
        view.startAnimation(animation) // 启动动画。
        view.visibility = View.GONE
    }

    /**
     * 插屏广告展示
     * 全屏广告展示校验
     */
    fun showInterstitialAdvAndTD(
        startLoad: ((Boolean) -> Unit)? = null
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            var advResultType: Int? = null

            EventTracker.trackAdvPosition(mAdvPosition)

            when (mAdvPosition) {
                "enter" -> {
                    when (abTestAdVert) {
                        AbTestConfig.variantA, AbTestConfig.variantH -> {
                            if (AppInfoPreferences.userFirstInTemplate2) {
                                // Clearing the first-entry flag makes code 504 apply only on the
                                // user's first entry into a template.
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

            withContext(Dispatchers.Main) {
                showInterstitialAdvResult(advResultType, startLoad)
            }
        }
    }

    //显示道具增加动画ic_hint_anim_icon, ic_auto_anim_icon
    private fun showPropsAddAnim(num: Int, mCategory: RewardCategory) {
        if (mViewPropHintBinding == null) {
            mViewPropHintBinding =
                mBinding?.viewPropsHintStart?.inflate()?.let {
                    ViewStubPropsHintStartBinding.bind(
                        it
                    )
                }
        }

        mViewPropHintBinding?.apply {
            if (mPropsFindPair == null) {
                mPropsFindPair =
                    Pair(clPropsHintStart.x, clPropsHintStart.y)
            } else {
                clPropsHintStart.alpha = 1f
                clPropsHintStart.x = mPropsFindPair?.first ?: 0f
                clPropsHintStart.y = mPropsFindPair?.second ?: 0f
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
                    clPropsHintStart.visibility = View.INVISIBLE
                    // 增加道具数量
                    if (mCategory == RewardCategory.EDIT_COLOR_AUTO_TOP) {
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
        if (AppInfoPreferences.isSubActive) {
            dispatchSubStatusChange(true)
        } else {
            mRewardCategory = RewardCategory.WATER_MARK
            showRewardVideo("watermark")
        }
    }

    /**
     * Plays the finish Lottie at two thirds of the screen width in height and fades in the
     * background. Two coroutines run at the same time: the skip controls appear after 700 ms, and
     * the Lottie is hidden after 2500 ms.
     */
    private fun showResultAnim(rectF: RectF?) {
        mFinishResultBinding?.apply {
            paintFinishAnimation.layoutParams?.height = (ScreenMetrics.screenWidth() / 3.0f * 2.0f).toInt()
            paintFinishAnimation.isVisible = true
            paintFinishAnimation.playAnimation()
        }
        resultViewBgAnim()
        lifecycleScope.launch(Dispatchers.IO) {
            delay(700L)
            withContext(Dispatchers.Main) {
                showResultAnimSuspend(this@ColoringActivity, rectF)
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            showResultAnimTail(rectF, this@ColoringActivity)
        }
    }

    /**
     * Shows the ad loading dialog. Once an ad loads it asks for the rewarded video again with
     * rewardFlag true, and the hint and watermark scenes log a failure event.
     */
    private fun showRewardAdvLoadingDialog(supportFragmentManager: FragmentManager, scenes: String) {
        AdvLoadingDialogFragment.newInstance(scenes = scenes).also {
            it.setOnAdvLoadingListener { success, needReward, rewardScenes ->
                if (success) {
                    showRewardVideo(rewardScenes, true)
                } else if (rewardScenes == "hint_1" || rewardScenes == "watermark") {
                    EventTracker.trackScene(rewardScenes)
                }
            }
        }.show(supportFragmentManager, "AdvLoadingDialogFragment")
    }

    // Callbacks handed to the reward video by showRewardVideo.
    private fun handleRewardVideoClose(isShowReward: Boolean, status: Int) {
        // Restarts the gift countdown after a shown but unpaid gift ad, that is, when status is
        // not 1.
        if (isShowReward && status != 1 && mRewardCategory == RewardCategory.EDIT_COLOR_PROP_GIFT) {
            propGiftRestartCalculationTime(6)
        }
    }

    private fun handleRewardVideoLoad(scenes: String, status: Int) {
        // Any status other than 1 opens the loading dialog for the same scene.
        if (status != 1) {
            showRewardAdvLoadingDialog(supportFragmentManager, scenes)
        }
    }

    /**
     * Pays out the reward for mRewardCategory: 1 hint or 1 auto from the top buttons, 2 hints from
     * the right side, watermark removal saved to the template, a cached wallpaper picture with the
     * rocket animation, or the gift claim animation.
     */
    private fun handleRewardVideoReward(rewarded: Boolean) {
        if (rewarded) {
            when (mRewardCategory) {
                RewardCategory.EDIT_COLOR_HINT_TOP -> {
                    AppInfoPreferences.hintPropCount = AppInfoPreferences.hintPropCount + 1
                    showPropsAddAnim(1, mRewardCategory)
                }
                RewardCategory.EDIT_COLOR_AUTO_TOP -> {
                    AppInfoPreferences.autoPropCount = AppInfoPreferences.autoPropCount + 1
                    showPropsAddAnim(1, mRewardCategory)
                }
                RewardCategory.EDIT_COLOR_HINT_RIGHT -> {
                    AppInfoPreferences.hintPropCount = AppInfoPreferences.hintPropCount + 2
                    showPropsAddAnim(2, mRewardCategory)
                }
                RewardCategory.WATER_MARK -> {
                    dispatchSubStatusChange(true)
                    mFinishResultBinding?.editPathWaterMaskIcon?.isVisible = false
                    mFinishResultBinding?.editPathWaterMaskCloseIcon?.isVisible = false
                    mPreviewWallpaperBinding?.ivPreviewWatermark?.isVisible = false
                    mRelationBean?.beanTemplateInfo?.let {
                        it.removeWaterMark = true
                        lifecycleScope.launch(Dispatchers.IO) {
                            saveTemplateInfo(it)
                        }
                    }
                }
                RewardCategory.WALLPAPER -> dispatchSaveCachePic(
                        if (!hideWatermark) SvgPathProvider.getWatermarkPicPath(mSvgName)
                        else SvgPathProvider.getPicPath(mSvgName)
                ) { success ->
                    if (success) {
                        isRocket = true
                        mBinding?.rocketMaskView?.let { ViewUtils.setVisible(it, true) }
                        mBinding?.rocketMaskView?.startAnim(mSvgName)
                    } else {
                        Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
                    }
                }
                RewardCategory.EDIT_COLOR_PROP_GIFT -> propGiftStartClaimAnim(1)
                RewardCategory.EDIT_COLOR_PROP_PALETTE -> propGiftStartClaimAnim(2)
                else -> {}
            }
        }
    }

    /**
     * Shows the colour grid above the tool bar and closes it again after 5 s.
     */
    private fun showSelectColor() {
        if (!mPopupSelectColor.isShowing()) {
            mPaintToolsBinding?.activityEditPathBottomLayout?.let {
                mPopupSelectColor.show(it)
                mHandler.sendEmptyMessageDelayed(311, 5 * 1000L)
            }
        }
    }

    /**
     * With keep false the toast is posted through a main-thread coroutine, so any thread may call.
     * With keep true it is shown at once, so the caller must already be on the main thread.
     */
    internal fun showToast(keep: Boolean = false, msg: String = getString(R.string.saved)) {
        if (!keep) {
            lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(this@ColoringActivity, msg, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Slides the selected colour ball off screen in 200 ms, cancelling the previous slide first.
     * Its listener hides it and resets its offset, and the tail coroutine hides it after 200 ms.
     */
    internal fun startPaintFinishAnim(paintType: Int) {
        mPaintToolsBinding?.editSingleAnimView?.let {
            val animator = ObjectAnimator.ofFloat(
                    it,
                    "translationX",
                    it.translationX,
                    ScreenMetrics.screenHeight().toFloat()
            )

            mAnim?.let {
                it.cancel()
                mAnim = null
            }

            val set = AnimatorSet()
            set.play(animator)
            set.duration = 200L
            set.interpolator = AccelerateInterpolator()
            set.addListener(PaintFinishAnimatorListener(it))
            set.start()
            mAnim = set
        }
        lifecycleScope.launch(Dispatchers.IO) {
            startPaintFinishAnimTail(paintType, this@ColoringActivity)
        }
    }

    /**
     * Adds achievement type 5 and opens the download popup. The popup's path callbacks start the
     * picture save and the video save on IO.
     */
    private fun startSaveFlow() {
        App.instance.achievementViewModel?.achievementTypeAddProgress(5)
        val downloadText = getString(R.string.coloring_download)
        showDownloadPop(
                downloadText,
                { path ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        saveFlowPicture(path, this@ColoringActivity)
                    }
                },
                { path ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        saveFlowVideo(path, this@ColoringActivity)
                    }
                }
        )
    }

    /**
     * Adds achievement type 4. The same popup then starts the picture share and the video share
     * with the computed paths.
     */
    private fun startShareFlow() {
        App.instance.achievementViewModel?.achievementTypeAddProgress(4)
        showDownloadPop(getString(R.string.dialog_share), {
            lifecycleScope.launch(Dispatchers.Main) {
                sharePicture(it, this@ColoringActivity)
            }
        }, {
            lifecycleScope.launch(Dispatchers.Main) {
                shareVideo(it, this@ColoringActivity)
            }
        })
    }

    private fun startShareLayout() {
        mHandler.sendEmptyMessageDelayed(137, 150)
    }

    /**
     * Starts the surprise-colour animation towards the gift icon of the colour item at [position],
     * or towards the adapter's gift icon when that item has no view holder.
     */
    fun startShowGiftAnim(position: Int) {
        val holder = mPaintToolsBinding?.svgColorListView?.findViewHolderForLayoutPosition(position)
        if (holder != null) {
            if (holder is PaintColorListAdapter.MyViewHolder) {
                startSurpriseColorProgress(holder.mGiftIconImg)
            }
            return
        }
        startSurpriseColorProgress(mColorListAdapter.mGiftIcon)
    }

    /**
     * Moves the surprise Lottie view to [targetView], then shows and plays it.
     */
    private fun startSurpriseColorProgress(targetView: View?) {
        createSurpriseColorBinding()
        targetView?.visibility = View.VISIBLE
        // Intercepts clicks on the overlay
        mSurpriseColoringBinding?.surpriseRootLayout?.setOnClickListener {

        }
        // post waits for the overlay to be laid out before it is moved onto the gift icon.
        mSurpriseColoringBinding?.surpriseLottieView?.post {
            animateMoveTo(
                mSurpriseColoringBinding?.surpriseLottieView,
                targetView
            ) {
                mSurpriseColoringBinding?.surpriseLottieView?.let {
                    it.visibility = View.VISIBLE
                }
                mSurpriseColoringBinding?.surpriseLottieView?.let {
                    it.playAnimation()
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    startSurpriseColorProgressJob(this@ColoringActivity)
                }
            }
        }
    }

    /**
     * Shows the finished picture from the cache file when it exists. Otherwise the subclass
     * renders the file first and the preview opens on success, with a save-failed toast on
     * failure. The watermark button is visible unless the template has its watermark removed.
     */
    private fun startWallpaperPreviewFlow() {
        if (isDestroyed || isFinishing) return

        val bitmapPath = if (!hideWatermark) {
            SvgPathProvider.watermarkedPath(mSvgName)
        } else {
            SvgPathProvider.plainPath(mSvgName)
        }

        val cacheFile = File(bitmapPath)
        if (cacheFile.exists()) {
            mBinding?.idBack?.let { ViewUtils.setVisible(it, false) }
            fadeIn(mPreviewWallpaperBinding?.clPreviewWallpaper, 800)
            mPreviewWallpaperBinding?.ivPreviewWatermark?.let {
                ViewUtils.setVisible(it, !(mRelationBean?.beanTemplateInfo?.removeWaterMark == true))
            }
            mPreviewWallpaperBinding?.ivPreviewWallpaper?.let { iv ->
                if (!isDestroyed && !isFinishing) {
                    Glide.with(this)
                        .load(cacheFile)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .transform(CenterCrop())
                        .into(iv)
                }
            }
        } else {
            dispatchSaveCachePic(cacheFile.absolutePath) { success ->
                if (success) {
                    if (isDestroyed || isFinishing) return@dispatchSaveCachePic
                    mBinding?.idBack?.let { ViewUtils.setVisible(it, false) }
                    fadeIn(mPreviewWallpaperBinding?.clPreviewWallpaper, 800)
                    mPreviewWallpaperBinding?.ivPreviewWatermark?.let {
                        ViewUtils.setVisible(it, !(mRelationBean?.beanTemplateInfo?.removeWaterMark == true))
                    }
                    mPreviewWallpaperBinding?.ivPreviewWallpaper?.let { iv ->
                        if (!isDestroyed && !isFinishing) {
                            Glide.with(this)
                                .load(cacheFile)
                                .transition(DrawableTransitionOptions.withCrossFade(500))
                                .transform(CenterCrop())
                                .into(iv)
                        }
                    }
                } else {
                    if (!isDestroyed && !isFinishing) {
                        Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Sets the cached picture as the home screen wallpaper only (FLAG_SYSTEM). When the file is
     * missing, the picture is saved there first and wallpaperSetCallback calls this method again
     * once the file exists.
     */
    private fun startWallpaperSetFlow() {
        val bitmapPath = if (!hideWatermark) {
            SvgPathProvider.watermarkedPath(mSvgName)
        } else {
            SvgPathProvider.plainPath(mSvgName)
        }
        val cacheFile = File(bitmapPath)

        if (cacheFile.exists()) {
            val wallpaperManager = WallpaperManager.getInstance(this)
            FileInputStream(cacheFile.absolutePath).use {
                wallpaperManager.setStream(
                    it,
                    null,
                    true,
                    WallpaperManager.FLAG_SYSTEM
                )
            }
            Toast.makeText(this, R.string.setting_success, Toast.LENGTH_SHORT).show()
        } else {
            // 文件不存在，先保存模板图
            lifecycleScope.launch(Dispatchers.Main) {
                saveTemplatePic(cacheFile.absolutePath, wallpaperSetCallback(this@ColoringActivity, cacheFile))
            }
        }
    }

    val mColorSelectListener = object : ColorEventListener {
        // Entry point for a colour pick from the grid popup. An in-range position becomes the
        // selection and brings in its block and colour numbers, and the painted count is then
        // rebuilt from all colours. Example: colours with 4, 0 and 7 painted regions give 11.
        override fun onColorEventListener(position: Int, list: List<BeanPaintColor>) {
            mPathPaintCount = 0
            var curPosition = -1
            // An out-of-range position leaves curPosition at -1, so nothing is selected, and
            // block and color numbers keep their previous values.
            if (position >= 0 && position < mColorListAdapter.mList.size) {
                curPosition = position
                if (position != mColorListAdapter.selectPosition) {
                    scrollRecyclerToPosition(position)
                }
                mColorListAdapter.selectPosition = curPosition
                blockNumber = mColorListAdapter.mList[curPosition].getBlockNumber()
                colorNumber = mColorListAdapter.mList[curPosition].getSvgColorId()
            }
            mColorListAdapter.refreshPaintInfo()
            // Choosing a colour paints nothing: the painted count is the sum of the colours' painted
            // regions, which checkPathCount then counts on from.
            for (i in mColorListAdapter.mList.indices) {
                val item: BeanPaintColor = mColorListAdapter.mList[i]
                mPathPaintCount += item.getHasPaintCount()
            }
            refreshRecyclerViewPosition(position)
        }
    }

    /**
     * Keeps the shown percentage between 1 and 99. Example: 0.004 rounds to 0 and shows 1, 0.996
     * rounds to 100 and shows 99, and 0.456 shows 46.
     */
    fun getColorProgress(progress : Float) : Int {
        val progressPercent = progress * 100
        return when {
            progressPercent.roundToInt() == 100 -> {
                // 最后一次绘制，绘制前为99%
                99
            }
            progressPercent.roundToInt() == 0 -> {
                1
            }
            else -> {
                progressPercent.roundToInt()
            }
        }
    }

    /**
     * Counts one more painted region and updates the progress, the gift timer and the 50% event.
     * It then advances the selected colour's count, and a completed colour scrolls into place,
     * vibrates and plays the sound.
     */
    @MainThread
    fun checkPathCount(manualCompleteProgress : Float?) {
        dismissPathId = Int.MIN_VALUE
        propsUnUse = false
        mPathPaintCount ++
        mCurPaintProgress = manualCompleteProgress ?: (mPathPaintCount / mPathTotalCount.toFloat())
        propGiftRestartCalculationTime(1)
        // 每次绘制后，累加绘制数量
        App.instance.achievementViewModel?.achievementTypeAddProgress(2)
        // The event fires only above one half. Example with 100 regions: the 50th region gives 0.5
        // and does not fire, the 51st gives 0.51 and fires once.
        if (!eventReportProgress50 && (manualCompleteProgress ?: (mPathPaintCount / mPathTotalCount.toFloat())) > 0.5F) {
            // 绘制完成50%
            EventTracker.trackEvent("progress_50", "pic_id", mRelationBean?.itemCode() ?: "")
            eventReportProgress50 = true
        }
        val cursorPosition = mColorListAdapter.mList.size
        if (mColorListAdapter.selectPosition in 0 until cursorPosition) {
            val item = mColorListAdapter.mList[mColorListAdapter.selectPosition]
            val svgColorItem = item.mSvgColorItem
            svgColorItem?.let { svgColor ->
                svgColor.paintCount = svgColor.paintCount + 1
                refreshRecyclerViewPosition()
                mColorListAdapter.refreshPaintInfo()
                if (svgColor.paintCount == svgColor.totalCount) {
                    scrollRecyclerToPosition(mColorListAdapter.selectPosition)
                    startVibrator()
                    soundMediaPlayer?.start()
                }
            }
            val colorItem = item.mBlockColorItem
            colorItem?.let { color ->
                refreshRecyclerViewPosition()
                mColorListAdapter.refreshPaintInfo()
                if (color.numberPainted == color.blockCount) {
                    scrollRecyclerToPosition(mColorListAdapter.selectPosition)
                    startVibrator()
                    soundMediaPlayer?.start()
                }
            }
        }
    }

    /**
     * Plays the auto-paint progress animation for delay milliseconds. Subclasses may override it
     * to do the painting.
     */
    open fun dispatchAutoPaint(delay: Long) {
        mPaintToolsBinding?.progressAutoAnim?.startAnimation(delay) {
        }
    }

    /**
     * Clears the new-user colour-ball flag, emits the template refresh with no delay, and cancels
     * the intro zoom.
     */
    override fun finish() {
        super.finish()
        if (AppInfoPreferences.newUserFirstClickColorBall) {
            AppInfoPreferences.newUserFirstClickColorBall = false
        }
        exitDelay = 0
        scheduleRefreshFlowIfNeeded()
        mAnimSet?.cancel()
        mAnimSet = null
    }

    /**
     * Handles the delayed UI messages sent through mHandler. The prop-gift message is ignored in
     * free paint.
     */
    override fun handleAppMessage(msg: Message) {
        when(msg.what) {
            MSG_WHAT_SHOW_FULLSCREEN_VIEW -> {
                if (mBinding?.idBack?.visibility == View.VISIBLE) {
                    mBinding?.idBack.animateView(1000)
                }
            }
            MSG_WHAT_SAVE_SUCCESS -> {
                startShareLayout()
            }
            MSG_WHAT_SAVE_SUCCESS_WITHOUT_WATERMASK -> {
                mPopupDownload?.dismiss()
                Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
            }
            MSG_WHAT_HIDE_FREE_PAINT_ITEM -> {
                mVsGuessTipsBinding?.clGuessTips?.setVisible(false)
            }
            MSG_WHAT_HIDE_POPUP_SELECT_COLOR -> {
                mPopupSelectColor.dismiss()
            }
            MSG_WHAT_SHOW_PROPS_GIFT -> {
                if (!freePaintMode) {
                    propGiftShowPopupWindow()
                }
            }
        }

    }

    /**
     * 告诉系统回退到上一个activity时，使用一个元素的回调
     */
    private fun transitionElementCallBack() {
        setEnterSharedElementCallback(object : SharedElementCallback() {
        })
    }

    /**
     * Reports the time spent in the editor in seconds, for example 90 500 ms as "90.5". Nothing is
     * sent when no time was recorded.
     */
    private fun tdEventOutEdit() {
        if (openEditTimeDuration != 0L) {
            EventTracker.trackEvent("out_edit", "color_time",
                (openEditTimeDuration / 1000.0F).toString())
        }
    }

    /**
     * App切换到后台，上报切换到后台的时间长短
     */
    private fun tdEventOutBackground(changeToBackTime: Long) {
        EventTracker.trackEvent("out_background", "color_time",
            (changeToBackTime / 1000.0F).toString())
    }

    /**
     * After a subscription, a hint button still showing "AD" logs a reward event. Hints become
     * unlimited, the banner and the watermark icons go, and the template's watermark removal is
     * saved on IO.
     */
    private fun subscriptionSuccess() {
        mPaintToolsBinding?.tvHintNum?.let {
            if (it.visibility == View.VISIBLE && mPaintToolsBinding?.tvHintNum?.text.toString() == "AD") {
                EventTracker.reportAdEvent("hint_1", 505, "reward")
            }
        }
        propGiftCloseAndRemoveHandler()
        mPaintToolsBinding?.tvHintNum?.setVisible(false)
        mPaintToolsBinding?.ivHintsUnLimited?.setVisible(true)

        hideBannerAds()
        mPaintToolsBinding?.bannerAdRl?.setVisibleGone(false)

        if (mFinishResultBinding?.editPathWaterMaskIcon?.visibility == View.VISIBLE) {
            // 隐藏看广告免水印按钮图标
            mFinishResultBinding?.editPathWaterMaskIcon?.setVisible(false)
            mFinishResultBinding?.editPathWaterMaskCloseIcon?.setVisible(false)
        }
        mRelationBean?.beanTemplateInfo?.let {
            it.removeWaterMark = true
            lifecycleScope.launch(Dispatchers.IO) {
                saveTemplateInfo(it)
            }
        }
    }

    /**
     * A 20 ms buzz, only when the vibration preference is on. It uses VibrationEffect from Android
     * 8 (O) and the older call below that.
     */
    fun startVibrator() {
        if (AppInfoPreferences.getVibratorControl()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mVibrator?.vibrate(
                    VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            } else {
                mVibrator?.vibrate(20)
            }
        }
    }

    fun getBlockNumber(): Int {
        return blockNumber
    }

    fun getColorNumber(): Int {
        return colorNumber
    }

    /**
     * Loads the calendar and event collection ids on IO, then checks storage. With storage
     * available it runs initInfoLoad. Otherwise a non-cancelable dialog appears whose two buttons
     * both run initData again, which checks once more.
     */
    override fun initData() {
        mCalendarIdList.clear()
        mCollectIdList.clear()
        lifecycleScope.launch(Dispatchers.IO) {
            V25DBDataManager.getInstance().v25DaoCategory().queryCategoryByTypeAndCollectionType(
                type = "COLLECTION",
                collectType = "calender"
            ).forEach {
                mCalendarIdList.add(it.id)
            }
            V25DBDataManager.getInstance().v25DaoCategory().queryCategoryByTypeAndCollectionType(
                type = "COLLECTION",
                collectType = "collectEvents"
            ).forEach {
                mCollectIdList.add(it.id)
            }
        }

        mStorageViewModel.isStorageAvailable.observe(this) {
            if (it) {
                initInfoLoad()
            } else {
                val materialDialog = MaterialDialog(this)
                if (ScreenUtils.isAutoLandscape()) {
                    materialDialog.windowWidthZoom(0.4f)
                } else {
                    materialDialog.windowWidthZoom()
                }

                materialDialog.show {
                    cancelable(false)
                    message(R.string.allow_storage_tip)
                    positiveButton(R.string.allow) {
                        this@ColoringActivity.initData()
                    }
                    negativeButton(R.string.think_again) {
                        this@ColoringActivity.initData()
                    }
                }
            }
        }

        mStorageViewModel.getStorageAvailable()
    }

    /**
     * Hides the navigation bar, then inflates the root binding and sets it as content.
     */
    override fun initLayout() {
        // 隐藏导航栏
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        EventTracker.track("loading_animation")
        mBinding = ActivityEditBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
    }

    /**
     * Builds the tool panel for the current mode once the template has loaded.
     */
    fun initSuccessViewCreate() {
        if (freePaintMode) {
            // 自由涂色布局
            createFreePaintBinding()
        } else {
            // 普通布局
            createNormalPaintBinding()
        }
    }

    /**
     * Sets up the fade transition except on foldable devices, and gives the preview half the
     * screen width in auto-landscape. It decides free-paint mode, wires the top buttons and the
     * rocket mask, and starts the preview, prop loading and base setup.
     */
    override fun initView() {
        if (!ScreenUtils.isFoldDevice()) {
            window.enterTransition =
                TransitionInflater.from(this).inflateTransition(R.transition.activity_fade_in)
            transitionElementCallBack()
        }

        // 屏幕适配 constraintlayout  宽度设置成绝对数值
        if (ScreenUtils.isAutoLandscape()) {
            mBinding?.editIncludePreviewLayout?.previewImageLayout?.let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = (ScreenUtils.getScreenWidth() * 1f / 2).toInt()
                it.layoutParams = layoutParams
            }
        }

        freePaintMode =
            this@ColoringActivity is FreePaintPDFActivity || this@ColoringActivity is FreePaintSvgActivity

        if (freePaintMode) {
            // 自由涂色模式下返回按钮换成关闭图标
            mBinding?.idBack?.setBackgroundDrawable(null)
            mBinding?.idBack?.setImageDrawable(null)
            mBinding?.idBack?.setBackgroundResource(R.drawable.free_paint_icon_close)
        }
        mBinding?.idBack?.setOnClickListener(this)

        mBinding?.ivMusic?.setOnClickListener(this)

        mBinding?.editIncludeErrorLayout?.btnTryAgain?.setOnClickListener(this)

        mBinding?.rocketMaskView?.setOnClickListener(this)
        // Once the rocket animation ends, the loading text appears and the rocket status is posted
        // on the event bus, unless the activity is already destroyed.
        mBinding?.rocketMaskView?.setOnFinishListener {
            isRocket = true
            if (!this@ColoringActivity.isDestroyed) {
                showLoading()
                EventBusUtils.post(Constants.ROCKET_MASK_VIEW_STATUS, ColoringData().apply {
                    mPageFlag = Constants.PAGE_FLAG_JUN
                    mFloatValue = 0.3f
                })
            }
        }

        mBinding?.ivMusic?.let {
            MusicControlHelper.observePlayback(this, it)
        }

        loadPreView()

        loadColorData()

        initInfoLoad()

        // 屏蔽系统返回事件
        onBackPressedDispatcher.addCallback {
        }
    }

    /**
     * Routes every registered click by view id.
     */
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.editPathFinishContinueTv -> {
                try {
                    // Clicks within 1000 ms of the last one are ignored.
                    if (ClickThrottle.isFastClick(1000L)) return

                    clickExit = true
                    mPopToast?.dismiss()
                    mPopToast = null

                    mAdvPosition = "continue"
                    // Tablets start an auto-paint when the ad callback reports true, and otherwise
                    // reload the template. Other devices always reload after the ad step.
                    if (ScreenUtils.isTablet()) {
                        showInterstitialAdvAndTD {
                            if (it) {
                                dispatchAutoPaint2()
                            } else {
                                dispatchLoadTemplateInfo(
                                    mDataId ?: return@showInterstitialAdvAndTD, true
                                )
                            }
                        }
                    } else {
                        showInterstitialAdvAndTD {
                            dispatchLoadTemplateInfo(
                                mDataId ?: return@showInterstitialAdvAndTD, true
                            )
                        }
                    }

                } catch (e: Throwable) {
                    LogUtil.log("tag_explore", "coloringActivity onClick Continue failure : ${e.message}")
                }
            }
            // 错误页重试
            R.id.btn_try_again -> {
                mBinding?.let {
                    it.editIncludeErrorLayout.errorView.visibility = View.GONE
                }

                mDataId?.let { dispatchLoadTemplateInfo(it, true) }
            }
            R.id.idBack -> {
                if (ClickThrottle.isFastClick(1000L)) return
                clickExit = true
                quitColor()
            }
            R.id.ivMusic -> MusicControlHelper.toggleMusic(this)
            R.id.editPathWaterMaskIcon -> showRemoveWaterMarkActivity()
            R.id.ivAutoImg -> {
                // With no colour selected the user is asked to pick one, through the guess tips or
                // the colour grid. Subscribers auto-paint freely. Others spend a stored auto prop,
                // or watch a rewarded ad when they have none.
                if (isFinished || ClickThrottle.isBlocked()) return

                EventTracker.trackEvent("hint_2")
                if (mColorListAdapter.selectPosition == -1) {
                    if (mRelationBean?.showGuessTips == true) {
                        if (mVsGuessTipsBinding?.clGuessTips?.isVisible == true) return

                        mHandler.sendEmptyMessageDelayed(163, 3000)
                        mVsGuessTipsBinding?.let {
                            ViewUtils.setVisible(it.clGuessTips, true)
                        }
                    } else {
                        mPaintToolsBinding?.let {
                            mPopupSelectColor.show(it.activityEditPathBottomLayout)
                            mHandler.sendEmptyMessageDelayed(311, 3000)
                        }
                    }
                    return
                }

                if (AppInfoPreferences.isSubActive()) {
                    dispatchAutoPaint(autoPaintTime)
                } else {
                    if (mAutoPaintFindNum > 0) {
                        mAutoPaintFindNum--

                        dispatchAutoPaint(autoPaintTime)
                    } else if (mAutoPaintFindNum == 0 && AdsActivityManager.isAdsSupported()) {
                        mRewardCategory = RewardCategory.EDIT_COLOR_AUTO_TOP
                        showRewardVideo("hint_2")
                    }
                }
            }
            R.id.ivHintIcon -> {
                if (isFinished || ClickThrottle.isBlocked()) return

                // 重新开始倒计时
                propGiftRestartCalculationTime(4)

                if (mColorListAdapter.selectPosition == -1) {
                    if (mRelationBean?.showGuessTips == true) {
                        if (mVsGuessTipsBinding?.clGuessTips?.isVisible == true) return

                        mHandler.sendEmptyMessageDelayed(163, 3000)
                        mVsGuessTipsBinding?.let {
                            ViewUtils.setVisible(it.clGuessTips, true)
                        }
                    } else {
                        mPaintToolsBinding?.let {
                            mPopupSelectColor.show(it.activityEditPathBottomLayout)
                            mHandler.sendEmptyMessageDelayed(311, 3000)
                        }
                    }
                    return
                }

                if (AppInfoPreferences.isSubActive()) {
                    App.instance.achievementViewModel?.achievementTypeAddProgress(7)
                    eventReportUseProp()

                    dispatchZoomCurSelectArea()
                } else {
                    // Example: spending a hint sets propsUnUse. A second click before painting
                    // anything shows a toast and zooms again without spending another hint. The
                    // next painted region clears the flag.
                    if (abTestTipProp == AbTestConfig.tipPropGroup() && propsUnUse) {
                        PopToast(this, getString(R.string.prop_un_use))
                            .showAtLocation(window.decorView, Gravity.TOP, 0, dp(100f))

                        dispatchZoomCurSelectArea()
                        return
                    }

                    if (mColoringPropsFindNum > 0) {

                        App.instance.achievementViewModel?.achievementTypeAddProgress(7)
                        mColoringPropsFindNum--
                        propsUnUse = true
                        eventReportUseProp()

                        dispatchZoomCurSelectArea()
                    } else {
                        mIsShowRemind = false

                        if (mColoringPropsFindNum == 0 && AdsActivityManager.isAdsSupported()) {
                            mRewardCategory = RewardCategory.EDIT_COLOR_HINT_TOP
                            showRewardVideo("hint_1")
                        }
                    }
                }
            }
            R.id.ivRocket -> {
                mHandler.removeMessages(302)

                EventTracker.reportEvent("wallpaper")
                mRewardCategory = RewardCategory.WALLPAPER
                showRewardVideo("wallpaper")
            }
            R.id.btnFreeScale, R.id.btnScale -> dispatchScaleZoomDefault { }
            R.id.editPathFinishSkipIcon -> dispatchPaintedAnimEnd()
            R.id.testAutoPaint -> dispatchOneClickColoring()
            R.id.freePaintAutoTest2, R.id.testAutoPaint2 -> {
                dispatchAutoPaint2()
            }
            R.id.editPathFinishSaveIcon -> {
                eventReportSaveOrShare()
                eventReportClickSaveOrShare("save")
                // The pending action is recorded before the check, so a permission grant can
                // resume the save.
                pendingPermissionAction = PendingPermissionAction.SAVE
                checkUserPermission { startSaveFlow() }
            }
            R.id.testAllBlockNumber -> {
                App.instance.achievementViewModel?.achievementTypeBlockSize(blockNumber)
            }
            R.id.editPathFinishShareIcon -> {
                eventReportSaveOrShare()
                eventReportClickSaveOrShare("share")
                pendingPermissionAction = PendingPermissionAction.SHARE
                checkUserPermission { startShareFlow() }
            }
            R.id.editPathFinishWallpaperIcon -> previewWallpaper()
            R.id.ivPreviewWallpaperClose -> {
                isRocket = false
                if (!isFinished) {
                    mBinding?.let {
                        ViewUtils.setVisible(it.idBack, true)
                    }
                }
                mPreviewWallpaperBinding?.let {
                    ViewUtils.setVisible(it.clPreviewWallpaper, false)
                }
            }
            R.id.tvPreviewWallpaper -> {
                pendingPermissionAction = PendingPermissionAction.WALLPAPER_SET
                checkUserPermission { startWallpaperSetFlow() }
            }
            R.id.ivPreviewWatermark -> {
                mRewardCategory = RewardCategory.WATER_MARK
                showRewardVideo("watermark")
            }
            // 清除按钮
            R.id.freeEraserImg -> {
                clearType = 1
                dispatchFreeToolsType(PaintType.Eraser)
                // 按钮选中状态
                mFreePaintToolsBinding?.freeEraserImg?.setBackgroundResource(R.drawable.tools_select_status)
                mFreePaintToolsBinding?.freeAbsorptionImg?.setBackgroundDrawable(null)
            }
            R.id.freeAbsorptionImg -> { // 吸收按钮
                clearType = 2
                dispatchFreeToolsType(PaintType.Absorber)
                // 按钮选中状态
                mFreePaintToolsBinding?.freeAbsorptionImg?.setBackgroundResource(R.drawable.tools_select_status)
                mFreePaintToolsBinding?.freeEraserImg?.setBackgroundDrawable(null)
            }
            R.id.freeLastStepImg, R.id.freeNextStepImg -> { // 上一步 下一步按钮
                // A tap on the last-step icon means undo, and a tap on the next-step icon means
                // redo.
                val isClickLast = v?.id == R.id.freeLastStepImg
                dispatchFreePaintLastNextStep(isClickLast)
            }
            // 自由绘画完成按钮
            R.id.freeFinishBtnTv -> showFinishFlag()
        }

    }

    fun onSaveVideoProgress(progress: Int) {
        mPopupDownload?.updateProgress(progress)
    }

    /**
     * A saved video is copied into the media store in a lifecycle coroutine. Success shows the
     * toast on the main thread, and a null URI goes to the error path. A shared video fills the
     * progress bar and opens the share sheet.
     */
    fun onSaveVideoSuccess(videoPath: String) {
        LogUtil2.log(getTAG(), "save video success " + Thread.currentThread().name)
        if (!isShareVideo) {
            lifecycleScope.launch {
                val uri = copyFileToMedia(this@ColoringActivity, File(videoPath), false)
                if (uri != null) {
                    withContext(Dispatchers.Main) {
                        handleSavedVideoUri(this@ColoringActivity)
                    }
                } else {
                    onSaveVideoError()
                }
            }
        } else {
            lifecycleScope.launch (Dispatchers.Main){
                mPopupDownload?.updateProgress(100)
                mIsGenerateVideo = false
                ShareUtils.shareVideo(
                    this@ColoringActivity,
                    videoPath,
                    getString(R.string.app_name),
                    "com.fun.baby.coloringbook.dream"
                )
            }
        }
    }

    /**
     * Frees the video guard and reports the failure through message 158.
     */
    fun onSaveVideoError() {
        mIsGenerateVideo = false
        mHandler.sendEmptyMessage(158)
    }

    override fun onStart() {
        super.onStart()
        if (null != openEditTimeStamp) {
            lastOpenEditTime()
        }
    }

    /**
     * Adds the time since the last window start to the total. Example: started 90 000 ms before
     * stopping adds 90 000. The running total is reported as the background event.
     */
    override fun onStop() {
        super.onStop()
        if (null != openEditTimeStamp) {
            val backgroundTime = System.currentTimeMillis() - openEditTimeStamp!!
            openEditTimeDuration += backgroundTime
            tdEventOutBackground(openEditTimeDuration)
        }
    }

    /**
     * Animates the selection mark to the selected ball's centre on screen. When that ball is
     * scrolled out of view the mark is cleared.
     */
    fun refreshSelectColorAnim(fraction: Float = 1f) {
        val selectPosition = mColorListAdapter.selectPosition
        if (selectPosition < 0 || selectPosition >= mColorListAdapter.mList.size) {
            return
        }

        // 1. 获取当前选中项在屏幕上的位置
        val layoutManager = mPaintToolsBinding?.svgColorListView?.layoutManager
        val selectedView = layoutManager?.findViewByPosition(selectPosition)

        if (selectedView != null) {
            val location = IntArray(2)
            selectedView.getLocationOnScreen(location)

            // 计算中心点 X 坐标
            val centerX = location[0] + selectedView.width / 2f

            // 2. 传给动画 View 去动效
            mPaintToolsBinding?.editColoringAnimView?.animateSelect(centerX, fraction)
        } else {
            mPaintToolsBinding?.editColoringAnimView?.clearAnim()
        }
    }

    /**
     * Tears down in order: banner, end event, EventBus, subclass resources, time event, ads,
     * template refresh, sound player. Hint or watermark reward offers still visible are reported
     * before the parent destroy runs.
     */
    override fun onDestroy() {
        hideBannerAds()

        pvEndExitTemplate()

        EventBus.getDefault().unregister(this)
        dispatchRecycleResource()

        tdEventOutEdit()

        AdsActivityManager.clearAds()

        exitDelay = 0
        scheduleRefreshFlowIfNeeded()

        // 释放 MediaPlayer
        soundMediaPlayer?.apply {
            release()
        }
        soundMediaPlayer = null

        if (null != mPaintToolsBinding && mPaintToolsBinding?.tvHintNum?.isVisible == true && mPaintToolsBinding?.tvHintNum?.text == "AD") {
            EventTracker.trackEvent("hint_1", 505, "reward")
        }

        if (null != mFinishResultBinding && mFinishResultBinding?.editPathWaterMaskIcon?.isVisible == true) {
            EventTracker.trackEvent("watermark", 505, "reward")
        }

        super.onDestroy()
        System.gc()
    }

/////////  --------   purchase ----------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseFinish(event: PurchaseEvent) {
        when (event.type) {
            "com.paint.ly.colorbynumber.month" -> {
                subscriptionSuccess()
            }

            "com.paint.ly.colorbynumber.noads" -> {


                hideBannerAds()
                mPaintToolsBinding?.bannerAdRl?.setVisible(false)
            }

            "com.paint.ly.colorbynumber.hint.1" -> {

                if (null != mPaintToolsBinding && mPaintToolsBinding?.tvHintNum?.isVisible == true) {
                    val adStatus = mPaintToolsBinding?.tvHintNum?.text?.toString()
                    if (adStatus == "AD") {
                        EventTracker.trackEvent("hint_1", 505, "reward")
                    }
                }

                goodsBoughtViewModel.queryGoodsBought(
                    "com.paint.ly.colorbynumber.hint",
                    "com.paint.ly.colorbynumber.hint"
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        curStatus = true
        initOrShowBannerAd()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onPause() {
        super.onPause()
        curStatus = false
    }

    /**
     * Saves the drawing with code 3. Finishing uses 1 and the back button uses 2.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        dispatchSaveDrawInfoToDB(3)
    }

    /**
     * Waits 1 s after the result animation before starting showResultAnim on the main thread.
     */
    fun resultAnimFinish(mRectF: RectF) {
        lifecycleScope.launch(Dispatchers.IO){
            delay(1000)
            withContext(Dispatchers.Main){
                showResultAnimation(this@ColoringActivity, mRectF)
            }
        }
    }

    /**
     * Posted to the main thread so any thread may call it, for example loadData without a template
     * id.
     */
    fun showErrorView() {
        lifecycleScope.launch(Dispatchers.Main) {
            mBinding?.editIncludeErrorLayout?.errorView?.visibility = View.VISIBLE
            mBinding?.editIncludePreviewLayout?.previewRootLayout?.visibility = View.GONE
        }
    }

    fun showProgressBar() {
        mBinding?.editIncludeErrorLayout?.errorView?.visibility = View.GONE
        mBinding?.editIncludePreviewLayout?.previewRootLayout?.visibility = View.VISIBLE
    }

    /**
     * Emits the template refresh only for a finished picture when finished works are hidden.
     */
    fun showRefreshRunnable() {
        if (AppInfoPreferences.getHideFinishWorks() && curPaintStage == PAINT_STAGE_FINISH_TOOLS) {
            scheduleRefreshFlowIfNeeded()
        }
    }

    // 显示激励视频
    fun showRewardVideo(scenes: String, rewardFlag: Boolean = false) {
        AdsActivityManager.showRewardAds(
            scenes, this, rewardFlag,
            { _: Int ->
            },
            { _: Int ->
            },
            { _: Boolean ->
            })
    }

    // ---- steps of the colouring flow that the code calls under these names ----

    private suspend fun prepareColorData(activity: ColoringActivity) {
        // Reads both prop counts from preferences into memory before applyColorData shows them.
        activity.mColoringPropsFindNum = AppInfoPreferences.mPaintColorHintCount
        activity.mAutoPaintFindNum = AppInfoPreferences.mPaintColorAutoCount
    }

    /** Shows the prop counts on their buttons; an empty prop reads "AD" (a rewarded ad refills it). */
    private suspend fun applyColorData(activity: ColoringActivity) = withContext(Dispatchers.Main) {
        activity.mPaintToolsBinding?.run {
            tvHintNum.text = activity.mColoringPropsFindNum.takeIf { it > 0 }?.toString() ?: "AD"
            tvAutoNum.text = activity.mAutoPaintFindNum.takeIf { it > 0 }?.toString() ?: "AD"
        }
    }

    /** Shows the first [frame] loading dots of [views] and hides the rest. */
    private fun previewLoadingFrame(views: List<View>, frame: Int) {
        // Example: frame 2 shows the first two dots and hides the third, and frame 0 hides all
        // three.
        views.forEachIndexed { index, view -> view.visibility = if (index < frame) View.VISIBLE else View.INVISIBLE }
    }

    /**
     * Same 3, 0, 1, 2 dot cycle as style B, run in its own coroutine for style D.
     */
    private suspend fun previewLoadingTask1(coloringActivity: ColoringActivity) {
        val dots = coloringActivity.mBinding?.editIncludePreviewLayout?.let { listOf<View>(it.previewLoadingOne, it.previewLoadingTwo, it.previewLoadingThree) } ?: return
        var frame = 3
        while (coloringActivity.loading) {
            withContext(Dispatchers.Main) { previewLoadingFrame(dots, frame) }
            frame = if (frame == 3) 0 else frame + 1
            delay(300)
        }
    }

    /**
     * Shows the three tips in fixed order, changing every 2 s while loading lasts.
     */
    private suspend fun previewLoadingTask2(coloringActivity: ColoringActivity) {
        val tips = listOf(R.string.loading_tips_1, R.string.loading_tips_2, R.string.loading_tips_3)
        var index = 0
        while (coloringActivity.loading) {
            withContext(Dispatchers.Main) {
                coloringActivity.mBinding?.editIncludePreviewLayout?.previewLoadingContent?.setText(tips[index % tips.size])
            }
            index++
            delay(2000)
        }
    }

    /** Shows the interstitial chosen for this position (null: none) and then goes on with [startLoad]. */
    private fun showInterstitialAdvResult(advResultType: Int?, startLoad: ((Boolean) -> Unit)?) {
        // A null code skips the ad and continues with false. Otherwise the ad manager decides
        // which of the two callbacks runs, passing false or true.
        if (advResultType == null) {
            startLoad?.invoke(false)
            return
        }
        EventTracker.trackAdvPosition(advResultType.toString())
        AdsActivityManager.showInterstitial2(mAdvPosition, this, startFun = { startLoad?.invoke(false) }, callBackFun = { startLoad?.invoke(true) })
    }

    private fun loadAndShowBannerAd() {
        // The callback marks the banner as shown so initOrShowBannerAd does not load it twice.
        mPaintToolsBinding?.bannerAdRl?.let { AdsActivityManager.showBanner2(it, this) { bannerShow = true } }
    }

    private suspend fun saveFlowPicture(path: String, activity: ColoringActivity) {
        // Copies the saved picture into the media store only after the subclass has written it.
        activity.saveTemplatePic(path) { copyFileToMedia(activity, File(path), true) }
    }

    private suspend fun saveFlowVideo(path: String, activity: ColoringActivity) = withContext(Dispatchers.Main) {
        activity.saveVideo(false, path)
    }

    private suspend fun sharePicture(path: String, activity: ColoringActivity) {
        // Opens the share sheet on the main thread once the picture has been saved to path.
        activity.saveTemplatePic(path) {
            withContext(Dispatchers.Main) { ShareUtils.shareImage(activity, path, activity.getString(R.string.app_name), activity.packageName) }
        }
    }

    private fun shareVideo(path: String, activity: ColoringActivity) = activity.saveVideo(true, path)

    /** Once the picture is saved to [file], sets it as the wallpaper. */
    private fun wallpaperSetCallback(activity: ColoringActivity, file: File): suspend () -> Unit = {
        withContext(Dispatchers.Main) { if (file.exists()) activity.startWallpaperSetFlow() }
    }

    /** Second stage of the finish animation: from here it can be skipped. */
    private fun showResultAnimSuspend(activity: ColoringActivity, rectF: RectF?) {
        activity.mFinishResultBinding?.editPathFinishSkipIcon?.visibility = View.VISIBLE
        activity.mFinishResultBinding?.editPathFinishSkipTv?.visibility = View.VISIBLE
    }

    /** The finish Lottie is hidden once it has played. */
    private suspend fun showResultAnimTail(rectF: RectF?, activity: ColoringActivity) {
        delay(2500)
        withContext(Dispatchers.Main) { activity.mFinishResultBinding?.paintFinishAnimation?.isVisible = false }
    }

    private fun showResultAnimation(activity: ColoringActivity, rectF: RectF) = activity.showResultAnim(rectF)

    private suspend fun startPaintFinishAnimTail(paintType: Int, activity: ColoringActivity) {
        delay(200)
        withContext(Dispatchers.Main) { activity.mPaintToolsBinding?.editSingleAnimView?.visibility = View.GONE }
    }

    /** The surprise Lottie plays at the gift once, then the overlay goes. */
    private suspend fun startSurpriseColorProgressJob(activity: ColoringActivity) {
        delay(activity.mSurpriseColoringBinding?.surpriseLottieView?.duration ?: 0L)
        activity.mSurpriseColoringBinding?.surpriseRootLayout?.visibility = View.GONE
    }

    /**
     * Blocking database write, so callers run it on Dispatchers.IO.
     */
    private fun saveTemplateInfo(bean: BeanTemplateInfoDBM) = DBUserManager.getInstance().daoTemplate().saveTemplate(bean)

    /**
     * Ends a successful video save: full progress, guard released, success toast.
     */
    private fun handleSavedVideoUri(activity: ColoringActivity) {
        activity.mPopupDownload?.updateProgress(100)
        activity.mIsGenerateVideo = false
        Toast.makeText(activity, R.string.toast_save_success, Toast.LENGTH_SHORT).show()
    }

    /** After the rocket: the preview's loading text shows while the picture is set. */
    private fun showLoading() {
        mBinding?.editIncludePreviewLayout?.previewLoading?.visibility = View.VISIBLE
    }

    /** A palette colour picked: it becomes the brush colour with its shades. */
    private class FreeColorCallback(private val activity: ColoringActivity) : FreeColorListener {
        override fun onColorSelected(color: Int) = activity.createFreeProgressColor(color)
    }

    /** The claimed props landed: the gift timer starts over. */
    private class ClaimPropCallback(private val activity: ColoringActivity) : ClaimPropPopup.Callback {
        override fun onClaimed() = activity.propGiftRestartCalculationTime(6)
    }

    /** The props gift was asked for: a rewarded ad gives it. */
    private class PropsGiftCallback(private val activity: ColoringActivity) : PropsGiftPopup.Callback {
        override fun onGetGift() {
            activity.mRewardCategory = RewardCategory.EDIT_COLOR_PROP_GIFT
            activity.showRewardVideo("prop_gift")
        }
    }

    /** The finish slide ended: the sliding view is put back, hidden. */
    private class PaintFinishAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
            view.translationX = 0f
        }
    }

    /** Calls onTick with the fraction 0..1 of [duration] on every frame, then onEnd. */
    private object TimeTicker {
        /**
         * Example: a 300 ms run calls onTick with fractions rising from 0 to 1 on each frame, then
         * calls onEnd once.
         */
        fun withDuration(duration: Long, onTick: (Float) -> Unit, onEnd: () -> Unit) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                addUpdateListener { onTick(it.animatedFraction) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) = onEnd()
                })
                start()
            }
        }
    }

    /** Reveals [bitmap] over the preview in a circle round (cx, cy) that grows with [fraction]. */
    private object CircularRevealHelper {
        fun startCircularReveal(activity: ColoringActivity, cx: Int, cy: Int, bitmap: Bitmap, fraction: Float) {
            // Reuses the ImageView tagged "circularReveal", or adds one the size of the layout.
            // Each frame only swaps the bitmap and the outline.
            val layout = activity.mBinding?.editIncludePreviewLayout?.previewImageLayout as? ViewGroup ?: return
            val reveal = layout.findViewWithTag("circularReveal") ?: ImageView(activity).also {
                it.tag = "circularReveal"
                it.clipToOutline = true
                layout.addView(it, FrameLayout.LayoutParams(layout.width, layout.height))
            }
            (reveal as ImageView).setImageBitmap(bitmap)
            // Radius is half the layout diagonal times fraction. Example: 600 × 900 has a diagonal
            // of about 1081.7, so fraction 0.5 gives a radius of 270 px around the centre.
            val radius = (Math.hypot(layout.width.toDouble(), layout.height.toDouble()) / 2 * fraction).toInt()
            reveal.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) = outline.setOval(cx - radius, cy - radius, cx + radius, cy + radius)
            }
            reveal.invalidateOutline()
        }
    }

    abstract fun dispatchHidePaintView()

    abstract fun dispatchStartPaintAnim()

    abstract fun dispatchPrepareFinish()

    abstract fun dispatchPaintView()

    /**
     * Called with true after a subscription or a paid watermark reward.
     */
    abstract fun dispatchSubStatusChange(status: Boolean)

    /**
     * Receives the side padding and the top padding of the finished picture computed in
     * showFinishFlag.
     */
    abstract fun dispatchPaintedFinish(x: Float, y: Float)

    /**
     * Zooms to the selected colour's area. The defaults are evaluated on each call, so the start
     * time is the call time.
     */
    abstract fun dispatchZoomCurSelectArea(paintStartTime: Long = System.currentTimeMillis(), scale: Float? = null)

    /**
     * enterResultView puts the whole result-page setup inside next, so next must be invoked for
     * the result buttons to appear.
     */
    abstract fun dispatchHideLineAnim(showDelay: Boolean, next: (() -> Unit))

    /**
     * quitColor leaves stage 2 only from inside next, so an implementation that never calls next
     * keeps the user on the screen.
     */
    abstract fun dispatchScaleZoomDefault(next: () -> Unit)

    abstract fun dispatchOneClickColoring()

    /**
     * Called with a parsed ARGB colour and true whenever free paint selects a colour.
     */
    abstract fun dispatchSelectedColorId(colorId: Int, isPrepare: Boolean)

    abstract fun dispatchCurProgressPaintBitmap(next: ((bitmap: Bitmap?) -> Unit))

    abstract fun dispatchAutoPaint2()

    /**
     * Called from onDestroy before the parent destroy runs.
     */
    abstract fun dispatchRecycleResource()

    abstract fun dispatchInitAnimFinish()

    /**
     * Called from listenerEvent after the bought-goods observer is registered.
     */
    abstract fun dispatchPaintListenerEvent()

    /**
     * The argument is true for the last-step (undo) button and false for next-step (redo).
     */
    abstract fun dispatchFreePaintLastNextStep(isHasImage: Boolean)

    /**
     * The argument marks the occasion: 1 on finish, 2 when leaving by the back button, 3 when
     * instance state is saved.
     */
    abstract fun dispatchSaveDrawInfoToDB(paintTime: Int)

    abstract fun dispatchSettingLayoutHeight(currentViewHeight: Int)

    /**
     * Called by loadData, the retry button and the continue button with mDataId.
     */
    abstract fun dispatchLoadTemplateInfo(id: String, isCreate: Boolean)

    /**
     * quitColor calls this on IO and queues any returned template for the refresh emission.
     */
    abstract suspend fun dispatchUnFinishInitCreateTemplate(id: String): BeanTemplateInfoDBM?

    abstract suspend fun dispatchSaveTemplatePic(path: String, result: suspend (isFinish: Boolean) -> Unit)

    /**
     * The callback's boolean reports whether the picture was written to path. The wallpaper flows
     * and the wallpaper reward rely on it.
     */
    abstract fun dispatchSaveCachePic(path: String, result: (isFinish: Boolean) -> Unit)

    abstract fun dispatchCurSelectPathId(): Int

    /**
     * Receives Painting, Eraser or Absorber from the free-paint tool buttons.
     */
    abstract fun dispatchFreeToolsType(paintType: PaintType)

    abstract fun dispatchPaintedAnimEnd()

    abstract fun dispatchDownloadVideo(videoUrl: String)

    abstract fun dispatchVideoDownloadCancel()

    abstract fun dispatchLike(templateInfo: BeanTemplateInfoDBM)
}
