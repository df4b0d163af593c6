package com.obtetro.coloringbynumber.activity

import android.content.Context

/**
 * The colouring screen for block pictures (sc == 1). The block (PDF-derived) engine is not written:
 * these pictures are painted with the SVG engine of [SvgColorActivity] (the README says so).
 */
class BlockColorActivity : SvgColorActivity() {

    companion object {
        fun launch(context: Context, id: String, previewImg: String?, ratio: Float, objectKey: String?, guessCover: Int, rewardUnlock: Boolean) =
            context.startActivity(intent(context, BlockColorActivity::class.java, id, previewImg, ratio, objectKey, guessCover, rewardUnlock))
    }
}
