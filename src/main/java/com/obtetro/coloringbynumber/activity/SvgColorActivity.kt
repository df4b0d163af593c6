package com.obtetro.coloringbynumber.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.color.base.PaintType
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.google.gson.Gson
import com.obteren.free.paint.pdf.module.data.ColorData
import com.obteren.free.paint.pdf.module.view.BlockPaintView
import com.obteren.free.paint.svg.module.svg.SvgEntity
import com.obteren.free.paint.svg.module.view.PictureZoomView
import com.obteren.free.paint.svg.module.view.SvgPaintView
import com.obtetro.coloringbynumber.bean.BeanPaintColor
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.DrawInitBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.net.V25ServerManager
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.tools.Md5Utils
import com.obtetro.coloringbynumber.viewModel.DrawFreeSvgInitViewModel
import com.tools.color.layout.info.data.PDFJsonData
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resource.ResourcePathHelper

/**
 * The colouring screen for numbered SVG pictures: the picture is downloaded and parsed by
 * [DrawFreeSvgInitViewModel] and painted on a [SvgPaintView]; the work is the list of painted regions.
 * Block pictures take the same screen with their own loading and view ([loadBlockPicture]).
 */
open class SvgColorActivity : ColoringActivity() {

    companion object {
        /** How long the result animation plays before the results show: its 1 s start and 2.5 s Lottie. */
        private const val RESULT_ANIM_MILLIS = 3500L

        fun launch(context: Context, id: String, previewImg: String?, ratio: Float, objectKey: String?, guessCover: Int, rewardUnlock: Boolean) =
            context.startActivity(intent(context, SvgColorActivity::class.java, id, previewImg, ratio, objectKey, guessCover, rewardUnlock))

        /** The extras that ColoringActivity reads. */
        fun intent(context: Context, target: Class<*>, id: String, previewImg: String?, ratio: Float, objectKey: String?, guessCover: Int, rewardUnlock: Boolean) =
            Intent(context, target)
                .putExtra("svg_data_id", id)
                .putExtra("image_url", previewImg)
                .putExtra("aspect_radio", ratio)
                .putExtra("object_key", objectKey)
                .putExtra("KEY_GUESS_COVER", guessCover)
                .putExtra(KEY_REWARD_UNLOCK, rewardUnlock)
                .putExtra("rewardUnLock", rewardUnlock)
    }

    protected val drawViewModel by viewModels<DrawFreeSvgInitViewModel>()
    protected var paintView: PictureZoomView? = null

    override fun dispatchPaintListenerEvent() {
        drawViewModel.drawInitBeanObserver.observe(this) { bean ->
            mRelationBean = bean.relationBean
            isHobbyCollection = bean.isCollection
            categoryId = bean.collectionId
            categoryName = bean.collectionName
            val resource = bean.relationBean.v25BeanResource ?: return@observe showErrorView()
            mSvgName = bean.relationBean.itemCode()
            loadPicture(bean, resource)
        }
        drawViewModel.mSvgEntityObserver.observe(this) { showPicture(it); dispatchPaintView() }
        drawViewModel.drawInitErrorObserver.observe(this) { showErrorView() }
        launchAbTestInfo(lifecycleScope)
        launchLoadData(lifecycleScope)
    }

    /** Downloads and shows the picture of [bean]. */
    protected open fun loadPicture(bean: DrawInitBean, resource: V25BeanResourceContentsDBM) {
        initSuccessViewCreate()
        drawViewModel.requestDownloadAndParseSvg(mSvgName, resource, bean.relationBean.beanTemplateInfo)
    }

    /**
     * Downloads block picture [resource]'s zip once (its region map clip.png, line layer line.png and
     * data.json, a [PDFJsonData]) into the picture's folder and reads its colours.
     */
    protected suspend fun loadBlockPicture(resource: V25BeanResourceContentsDBM, template: BeanTemplateInfoDBM?, freeMode: Boolean): ColorData = withContext(Dispatchers.IO) {
        val dir = File(ResourcePathHelper.getUnzipDirPath(mSvgName, template?.interfaceVersion))
        val json = File(dir, "data.json")
        val url = resource.contentSnapshot?.resource ?: throw IllegalStateException("no resource for $mSvgName")
        if (!json.exists() || template?.resourceMd5 != Md5Utils.md5(url)) {
            val zip = V25ServerManager.downloadZipFile(url, ResourcePathHelper.getResourceZipPath(mSvgName)) ?: throw IOException("download failed: $url")
            ZipInputStream(File(zip).inputStream()).use { input ->
                generateSequence { input.nextEntry }.filterNot { it.isDirectory }
                    .forEach { entry -> File(dir, File(entry.name).name).outputStream().use { input.copyTo(it) } }
            }
            File(zip).delete()
            template?.resourceMd5 = Md5Utils.md5(url)
        }
        val data = Gson().fromJson(json.readText(), PDFJsonData::class.java)
        val clip = File(dir, "clip.png").path
        val line = File(dir, "line.png").path
        ColorData(clip, line, line, File(dir, "finish.png").path, false, BlockPaintView.readColors(data, clip), ColorData.PAINT_TYPE_COLORING,
            originWidth = data.width, originHeight = data.height, templateFreeMode = freeMode)
    }

    /** Shows block picture [data] with the saved work ("block:colour" pairs) and its colours in the colour list. */
    protected fun showBlockPicture(data: ColorData) {
        val view = (paintView as? BlockPaintView)
            ?: (mBinding?.editPathBlockPathRootLayout?.apply { layoutResource = R.layout.view_stub_block_paint }?.inflate() as BlockPaintView)
        paintView = view
        view.mListener = mColorListener
        view.setData(data, PictureZoomView.colorPairs(mRelationBean?.beanTemplateInfo?.templateDataJson))
        mColorListAdapter.updateColorList(data.mColorList.map { BeanPaintColor(mBlockColorItem = it) })
        view.post { mColorListener.onRectChanged(RectF(view.pictureRect())) }
    }

    override fun dispatchLoadTemplateInfo(id: String, isCreate: Boolean) = drawViewModel.requestInitDrawData(id, mFreePaintId)

    private fun showPicture(entity: SvgEntity) {
        entityWidth = entity.width
        entityHeight = entity.height
        val view = (paintView as? SvgPaintView) ?: (mBinding?.editPathSvgPathRootLayout?.apply { layoutResource = R.layout.view_stub_svg_paint }?.inflate() as SvgPaintView)
        paintView = view
        view.mListener = mColorListener
        val painted = mRelationBean?.beanTemplateInfo?.templateDataJson.orEmpty().split(",").mapNotNull { it.toIntOrNull() }
        view.setData(entity, painted)
        mColorListAdapter.updateColorList(entity.colors.mapIndexed { index, color ->
            val number = index + 1
            BeanPaintColor(BeanPaintColor.SvgColorItem(number, color, entity.pathsOfColor(number).size, entity.pathsOfColor(number).count { it.isFilled }))
        })
        view.post { mColorListener.onRectChanged(RectF(view.pictureRect())) }
    }

    override fun dispatchSelectedColorId(colorId: Int, isPrepare: Boolean) {
        paintView?.selectedColorIndex = colorId
    }

    override fun dispatchZoomCurSelectArea(paintStartTime: Long, scale: Float?) {
        paintView?.zoomToUnpainted()
    }

    override fun dispatchAutoPaint2() {
        paintView?.autoPaint(paintView?.selectedColorIndex ?: 0, 3000)
    }

    override fun dispatchOneClickColoring() {
        paintView?.autoPaint(0, 1000)
    }

    override fun dispatchScaleZoomDefault(next: () -> Unit) {
        paintView?.resetZoom()
        next()
    }

    override fun dispatchHideLineAnim(showDelay: Boolean, next: () -> Unit) {
        paintView?.lineAlpha = 0
        next()
    }

    /** Whether the finish page has gone on to its results (share, save, wallpaper). */
    private var resultEntered = false

    /**
     * The finished picture goes back to its whole size; that ends the engine's finish animation, so the
     * screen plays its result animation. The results follow once it has played, unless skipped before.
     */
    override fun dispatchPaintedFinish(x: Float, y: Float) {
        val view = paintView ?: return
        view.resetZoom()
        view.post { mColorListener.onResultAnimFinish(RectF(view.pictureRect())) }
        view.postDelayed({ dispatchPaintedAnimEnd() }, RESULT_ANIM_MILLIS)
    }

    /** The result animation ends (or is skipped): the lines go and the finish page shows its results. */
    override fun dispatchPaintedAnimEnd() {
        if (resultEntered) return
        resultEntered = true
        paintView?.lineAlpha = 0
        mColorListener.onEnterResult(true)
    }

    override fun dispatchCurProgressPaintBitmap(next: (bitmap: Bitmap?) -> Unit) = next(paintView?.renderBitmap(1080))

    override fun dispatchCurSelectPathId(): Int = paintView?.selectedColorIndex ?: 0

    /** Keeps the painted regions and the progress with the work (type 1 finished, 2 leaving, 3 state saved). */
    override fun dispatchSaveDrawInfoToDB(paintTime: Int) {
        val view = paintView ?: return
        val template = mRelationBean?.beanTemplateInfo ?: return
        template.templateDataJson = paintedWork()
        template.paintProgress = view.progress()
        if (view.progress() >= 1f) template.isPainted = 2 else if (view.progress() > 0f && template.isPainted == 0) template.isPainted = 1
        template.updateTime = System.currentTimeMillis()
        lifecycleScope.launch(Dispatchers.IO) {
            if (view.savePic(getProgressBitmapPath(template))) template.paintProgressBitmapFilePath = getProgressBitmapPath(template)
            // A block work keeps its colour and line layers: the finished-picture dialogs show and save it from them.
            val solid = getProgressBitmapPath(template).replace(".png", "_solid.png")
            if ((view as? BlockPaintView)?.saveSolidLayer(solid) == true) {
                template.solidFilePath = solid
                template.pngLineFilePath = view.colorData?.linePath
            }
            DBUserManager.getInstance().daoTemplate().saveTemplate(template)
        }
    }

    /** The work as kept with the template: the painted regions' ids. */
    protected open fun paintedWork(): String? = (paintView as? SvgPaintView)?.paintedIdsText()

    private fun getProgressBitmapPath(template: BeanTemplateInfoDBM) = "${filesDir}/progress/${template.packageResourceId}_${template.packageId}.png"

    override suspend fun dispatchUnFinishInitCreateTemplate(id: String): BeanTemplateInfoDBM? = drawViewModel.initUnFinishSaveTemplate(id, mFreePaintId)

    override suspend fun dispatchSaveTemplatePic(path: String, result: suspend (isFinish: Boolean) -> Unit) {
        val watermark = if (hideWatermark) null else BitmapFactory.decodeResource(resources, R.drawable.img_logo)
        result(paintView?.savePic(path, watermark) == true)
    }

    override fun dispatchSaveCachePic(path: String, result: (isFinish: Boolean) -> Unit) {
        lifecycleScope.launch { dispatchSaveCachePicResult(result, withContext(Dispatchers.IO) { paintView?.savePic(path) } == true) }
    }

    override suspend fun saveTemplatePicResult(boolean: Boolean, context: Context?) {
        Toast.makeText(this, if (boolean) R.string.toast_save_success else R.string.save_failed, Toast.LENGTH_SHORT).show()
    }

    /**
     * The picture's video is its time-lapse film, which comes with the picture (its animation zip,
     * unpacked beside the picture as <name>.mp4): it is copied to [videoUrl]. Without one the export
     * reports an error.
     */
    override fun dispatchDownloadVideo(videoUrl: String) {
        val film = File(ResourcePathHelper.getSvgFilePath(mSvgName, mRelationBean?.beanTemplateInfo?.interfaceVersion)).resolveSibling("$mSvgName.mp4")
        lifecycleScope.launch(Dispatchers.IO) {
            val copied = film.exists() && runCatching { film.copyTo(File(videoUrl), overwrite = true) }.isSuccess
            withContext(Dispatchers.Main) {
                if (!copied) return@withContext onSaveVideoError()
                onSaveVideoProgress(100)
                onSaveVideoSuccess(videoUrl)
            }
        }
    }

    override fun dispatchVideoDownloadCancel() {
        mIsGenerateVideo = false
    }

    override fun dispatchSubStatusChange(status: Boolean) {
        hideWatermark = status
    }

    override fun dispatchHidePaintView() {
        paintView?.visibility = android.view.View.GONE
    }

    override fun dispatchStartPaintAnim() {}

    override fun dispatchPrepareFinish() {}

    override fun dispatchPaintView() {
        paintView?.visibility = android.view.View.VISIBLE
    }

    override fun dispatchInitAnimFinish() {}

    override fun dispatchRecycleResource() {
        paintView = null
    }

    override fun dispatchFreePaintLastNextStep(isHasImage: Boolean) {}

    override fun dispatchSettingLayoutHeight(currentViewHeight: Int) {}

    override fun dispatchFreeToolsType(paintType: PaintType) {}

    override fun dispatchLike(templateInfo: BeanTemplateInfoDBM) {}
}
