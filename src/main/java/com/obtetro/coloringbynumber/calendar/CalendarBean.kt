/*
 * One row of the calendar list: a nullable template relation plus date and display fields, with
 * accessors that pass through to templateInfo and fall back to "", false, 0L or null when it is
 * absent. CalendarAdapter reads itemType to choose a row layout, and ContentItemBinder clears
 * showSelectAnim once it has started the row's animation.
 */
package com.obtetro.coloringbynumber.calendar

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo

data class CalendarBean(
    // 模版信息
    var templateInfo: BeanResourceRelationTemplateInfo? = null,
    // 标语
    var slogan:String?=null,
    var coverPicture:String?=null,
    var year:Int?=null,
    var month:Int?=null,
    var day:Int?=null,
    var week:String?=null,

    // 是否需要执行跑马灯动画
    var showSelectAnim:Boolean = false,
    // 条目类型，见 TYPE_*
    val itemType:Int
) {

    /**
     * View-type keys that CalendarAdapter registers binders under.
     */
    companion object {
        const val TYPE_HEADER: Int = 0
        const val TYPE_CONTENT: Int = 1
        const val TYPE_MONTH_TITLE: Int = 2
        const val TYPE_AD: Int = 3
    }

    val itemActiveData: String?
        get() = templateInfo?.itemActiveData()

    /**
     * Never null: an empty string when there is no template or no code.
     */
    val itemCode: String
        get() = templateInfo?.itemCode() ?: ""

    fun isBlockTemplate() = templateInfo?.judgeBlockTemplate() ?: false

    fun getTemplateCommercial(): Any = templateInfo?.templateCommercial() ?: ""

    fun getTemplateType(): String = templateInfo?.templateType() ?: ""

    fun getBlockValue(): String = templateInfo?.blockValue() ?: ""

    fun getCategoryNames(): String = templateInfo?.categoryNames() ?: ""

    fun getBeanTemplateInfo(): BeanTemplateInfoDBM? {
        return templateInfo?.beanTemplateInfo
    }

    /**
     * Used as the Glide signature for the cover image, so the cached bitmap is reused only while
     * this key stays the same.
     */
    fun getCoverKey():Any = templateInfo?.coverKey ?: 0L

    fun getCoverPath(): String? = templateInfo?.coverPath

    fun getV25BeanResource(): V25BeanResourceContentsDBM? = templateInfo?.v25BeanResource
}
