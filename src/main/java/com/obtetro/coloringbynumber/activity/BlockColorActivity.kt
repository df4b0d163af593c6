package com.obtetro.coloringbynumber.activity

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.obteren.free.paint.pdf.module.view.BlockPaintView
import com.obteren.free.paint.svg.module.view.PictureZoomView
import com.obtetro.coloringbynumber.bean.DrawInitBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import kotlinx.coroutines.launch

/**
 * The colouring screen for block pictures (sc == 1): the picture's region map, line layer and colours
 * are painted on a [BlockPaintView]; the work is the painted blocks with their colours.
 */
class BlockColorActivity : SvgColorActivity() {

    companion object {
        fun launch(context: Context, id: String, previewImg: String?, ratio: Float, objectKey: String?, guessCover: Int, rewardUnlock: Boolean) =
            context.startActivity(intent(context, BlockColorActivity::class.java, id, previewImg, ratio, objectKey, guessCover, rewardUnlock))
    }

    override fun loadPicture(bean: DrawInitBean, resource: V25BeanResourceContentsDBM) {
        initSuccessViewCreate()
        lifecycleScope.launch {
            runCatching { loadBlockPicture(resource, bean.relationBean.beanTemplateInfo, false) }
                .onSuccess { showBlockPicture(it) }
                .onFailure { showErrorView() }
        }
    }

    override fun paintedWork(): String? = (paintView as? BlockPaintView)?.paintedColors()?.let { PictureZoomView.colorPairsText(it) }
}
