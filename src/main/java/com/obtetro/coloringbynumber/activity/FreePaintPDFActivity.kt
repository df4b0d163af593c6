/*
 * Loads a block picture in a coroutine, keeps the ColorData and hands its colours to
 * dispatchPaintListenerEventBlock without showing the picture. The picture appears when
 * loadColorViewData runs, which shows it and calls the inherited dispatchPaintView to restore the
 * saved pairs and set a first colour. loadColorViewData shows nothing when loading has not
 * finished or failed.
 */
package com.obtetro.coloringbynumber.activity

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.obteren.free.paint.pdf.module.data.ColorData
import com.obtetro.coloringbynumber.bean.DrawInitBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.tools.color.layout.info.data.ColorInformation
import kotlinx.coroutines.launch

/**
 * Free painting of a block picture (sc == 1): any colour on any block of its region map, with the
 * eraser, eyedropper and undo/redo of [FreePaintSvgActivity].
 */
class FreePaintPDFActivity : FreePaintSvgActivity() {

    companion object {
        fun launch(context: Context, coloringId: String, coverPicture: String?, radio: Float, location: String?, templateId: Int, isAutoSave: Boolean, sourceTag: String) =
            context.startActivity(freePaintIntent(context, FreePaintPDFActivity::class.java, coloringId, coverPicture, radio, location, templateId, isAutoSave, sourceTag))

        /**
         * Forwards to launch with the same arguments.
         */
        fun start(context: Context, coloringId: String, coverPicture: String?, radio: Float, location: String?, templateId: Int, isAutoSave: Boolean, sourceTag: String) =
            launch(context, coloringId, coverPicture, radio, location, templateId, isAutoSave, sourceTag)
    }

    var mDrawInitBean: DrawInitBean? = null
    private var colorData: ColorData? = null

    override fun loadPicture(bean: DrawInitBean, resource: V25BeanResourceContentsDBM) {
        lifecycleScope.launch {
            // Passing true makes the loaded ColorData free-paint data.
            runCatching { loadBlockPicture(resource, bean.relationBean.beanTemplateInfo, true) }
                .onSuccess {
                    colorData = it
                    dispatchPaintListenerEventBlock(bean, it.mColorList)
                }
                .onFailure { showErrorView() }
        }
    }

    fun initDrawData(bean: DrawInitBean) {
        // Only the relation bean is kept; dispatchPaintView reads the saved work from it.
        mRelationBean = bean.relationBean
    }

    /** Shows the picture once its view exists; [dispatchPaintView] then gives it the first free-paint colour. */
    fun loadColorViewData(colorList: List<ColorInformation>, bean: DrawInitBean) {
        colorData?.let { showBlockPicture(it) }
        dispatchPaintView()
    }
}
