package com.obtetro.coloringbynumber.activity

import android.content.Context
import com.obtetro.coloringbynumber.bean.DrawInitBean
import com.tools.color.layout.info.data.ColorInformation

/**
 * Free painting of a block picture (sc == 1). The block engine is not written: the picture is painted
 * with the SVG free-paint engine of [FreePaintSvgActivity] (the README says so).
 */
class FreePaintPDFActivity : FreePaintSvgActivity() {

    companion object {
        fun launch(context: Context, coloringId: String, coverPicture: String?, radio: Float, location: String?, templateId: Int, isAutoSave: Boolean, sourceTag: String) =
            context.startActivity(freePaintIntent(context, FreePaintPDFActivity::class.java, coloringId, coverPicture, radio, location, templateId, isAutoSave, sourceTag))

        fun start(context: Context, coloringId: String, coverPicture: String?, radio: Float, location: String?, templateId: Int, isAutoSave: Boolean, sourceTag: String) =
            launch(context, coloringId, coverPicture, radio, location, templateId, isAutoSave, sourceTag)
    }

    var mDrawInitBean: DrawInitBean? = null

    /** The block data of [bean] is read by the SVG engine's own loading; here it is only kept. */
    fun initDrawData(bean: DrawInitBean) {
        mRelationBean = bean.relationBean
    }

    fun loadColorViewData(colorList: List<ColorInformation>, bean: DrawInitBean) {
        mDrawInitBean = bean
    }
}
