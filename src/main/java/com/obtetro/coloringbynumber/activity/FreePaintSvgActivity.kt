/*
 * Turns the numbered screen into free painting by overriding its dispatch hooks. Choosing a colour
 * sets the view's freeColor and clears eraser and eyedropper, tool choices toggle those two, and
 * undo and redo go to freeStep. dispatchPaintView restores the saved "region:colour" pairs once
 * and supplies a default colour; saving flags the template as free paint and stores the pairs
 * through paintedWork.
 */
package com.obtetro.coloringbynumber.activity

import android.content.Context
import android.content.Intent
import com.base.module.tools.model_base.color.base.PaintType
import com.obteren.free.paint.svg.module.view.PictureZoomView

/**
 * Free painting of an SVG picture: any colour on any region, with eraser, eyedropper and undo/redo.
 * A work is kept as "region:colour" pairs; the eighth start parameter names the work (its packageId).
 */
open class FreePaintSvgActivity : SvgColorActivity() {

    companion object {
        fun launch(context: Context, coloringId: String, coverPicture: String?, radio: Float, location: String?, templateId: Int, isAutoSave: Boolean, sourceTag: String) =
            context.startActivity(freePaintIntent(context, FreePaintSvgActivity::class.java, coloringId, coverPicture, radio, location, templateId, isAutoSave, sourceTag))

        fun start(context: Context, coloringId: String, coverPicture: String?, radio: Float, location: String?, templateId: Int, isAutoSave: Boolean, sourceTag: String) =
            launch(context, coloringId, coverPicture, radio, location, templateId, isAutoSave, sourceTag)

        /**
         * coloringId becomes the picture id; objectKey, guess cover and reward unlock are always
         * null, 0 and false here.
         */
        fun freePaintIntent(context: Context, target: Class<*>, coloringId: String, coverPicture: String?, radio: Float, location: String?, templateId: Int, isAutoSave: Boolean, sourceTag: String): Intent =
            intent(context, target, coloringId, coverPicture, radio, null, 0, false)
                .putExtra("key_free_paint_id", sourceTag)
                .putExtra("location", location)
                .putExtra("templateId", templateId)
                .putExtra("isAutoSave", isAutoSave)
    }

    private var paintType = PaintType.Painting

    /**
     * Does not call super, so the numbered selection stays as it was; a non-null freeColor is
     * enough to put the view in free painting.
     */
    override fun dispatchSelectedColorId(colorId: Int, isPrepare: Boolean) {
        paintType = PaintType.Painting
        paintView?.apply {
            freeColor = colorId
            freeErase = false
            freeAbsorb = false
        }
    }

    /**
     * Choosing Painting clears both flags, so taps use freeColor again.
     */
    override fun dispatchFreeToolsType(paintType: PaintType) {
        this.paintType = paintType
        paintView?.freeErase = paintType == PaintType.Eraser
        paintView?.freeAbsorb = paintType == PaintType.Absorber
    }

    override fun dispatchFreePaintLastNextStep(isHasImage: Boolean) {
        // True undoes the latest step, false redoes.
        paintView?.freeStep(isHasImage)
    }

    override fun dispatchPaintView() {
        super.dispatchPaintView()
        val saved = PictureZoomView.colorPairs(mRelationBean?.beanTemplateInfo?.templateDataJson)
        // Restores only into an empty map, so a later call cannot overwrite painting done since;
        // restored pairs are not undo steps.
        if (paintView?.freeColors?.isEmpty() == true && saved.isNotEmpty()) {
            paintView?.freeColors?.putAll(saved)
            paintView?.invalidate()
        }
        // A colour is only set when there is none, so the user's choice survives later calls.
        if (paintView?.freeColor == null) paintView?.freeColor = android.graphics.Color.parseColor("#ff4e4e")
    }

    override fun dispatchSaveDrawInfoToDB(paintTime: Int) {
        // Set before super, which writes the template to the database.
        mRelationBean?.beanTemplateInfo?.freePaint = true
        super.dispatchSaveDrawInfoToDB(paintTime)
    }

    /**
     * Null without a view; the template then keeps no work.
     */
    override fun paintedWork(): String? = paintView?.freeColors?.let { PictureZoomView.colorPairsText(it) }
}
