/*
 * Sends a finish_pic tracking event for a completed jigsaw picture. The event is built from the
 * resource row found by resId and passed to EventTracker as alternating key and value arguments.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.vm

import com.base.module.tools.model_base.tools.LogUtil2
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.EventTracker

suspend fun finishPicTD(resId: String, model: JigsawDataViewModel) {
    try {
        val item = V25DBDataManager.getInstance().v25DaoResource().queryResourceById(resId)
        // No event is sent when no resource matches resId.
        item?.let {
            val bean = BeanResourceRelationTemplateInfo(it)
            EventTracker.trackEvent(
                "finish_pic",
                "pic_id",
                bean.itemCode(),
                "project_id",
                "YOUR_PROJECT_ID",
                "app_id",
                "YOUR_APP_ID",
                "part",
                "jigsaw",
                "tags",
                bean.categoryNames(),
                "commercial",
                bean.templateCommercial(),
            )
        }
    } catch (e: Throwable) {
        // Any error from the query or the tracking call is logged under the model's TAG and
        // swallowed, so the caller never sees this function fail.
        LogUtil2.log(model.TAG, "finishPicTD error = $e")
    }
}
