/*
 * Wraps a downloaded picture resource and, when the picture has been started, its local template
 * record, and derives the display values a list item needs from them: cover, placeholder, flags,
 * aspect ratio and category tags. Where both records hold a value, the local template's usually
 * wins and the resource is the fallback. Two results are computed on first call and cached in
 * private fields; they are not recomputed if the records are replaced later. It also builds the
 * paths of the picture's files inside its unzip folder.
 */
package com.obtetro.coloringbynumber.beanrelation

import app.resource.ResourceNames
import resource.ResourcePathHelper
import java.io.File
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.tools.ActiveDateChecker

/**
 * Being a data class, equality and copy use only the constructor properties, so a copy starts with
 * empty caches.
 */
data class BeanResourceRelationTemplateInfo(
    var v25BeanResource: V25BeanResourceContentsDBM? = null,
    var beanTemplateInfo: BeanTemplateInfoDBM? = null,
    var isLongTouch: Boolean = false,
    var badgeUrl: String? = null,
    var grayBadgeUrl: String? = null,
    var bannerPair: Pair<String, String>? = null,
    var badgeColorInt: Int? = null,

    // one of TYPE_A, TYPE_B, TYPE_C
    val itemType: Int = TYPE_A,
) {

    /**
     * Cache for isSameDayTemplate.
     */
    private var curDayTemplate: Boolean? = null
    /**
     * Cache for glidePlaceholder.
     */
    private var placeHolder: Int? = null

    val showGuessTips: Boolean
        get() {
            // A finished picture (isPainted 2) never shows guess tips, even when the resource is a
            // guess picture.
            if (beanTemplateInfo?.isPainted?.let { it == 2 } == true) return false
            return guess()
        }
    val showReward: Boolean
        get() = v25BeanResource?.payTypeCode?.let { it == "reward" } == true && beanTemplateInfo == null
    val coverPath: String?
        get() {
            val cover =
                v25BeanResource?.contentSnapshot?.thumbnail
            beanTemplateInfo?.coverPath?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
            // fall back to the paint progress bitmap, then to the thumbnail
            return beanTemplateInfo?.paintProgressBitmapFilePath?.takeIf { it.isNotEmpty() } ?: cover
        }

    /**
     * With a local template this is its updateTime, so the key changes whenever the template is
     * saved; without one it is the thumbnail string, or 0L when there is none.
     */
    val coverKey: Any
        get() {
            val cover =
                v25BeanResource?.contentSnapshot?.thumbnail
            var updateTime: Long = 0
            beanTemplateInfo?.apply {
                updateTime = this.updateTime
            } ?: run {
                cover?.let {
                    return cover
                }
            }
            return updateTime
        }

    fun templateType() = v25BeanResource?.contentSnapshot?.typeCode ?: "paint"


    fun templateCommercial() = v25BeanResource?.contentSnapshot?.copyright ?: "normal"

    fun v25BeanResourceContents() = v25BeanResource

    fun isFinish() =
        beanTemplateInfo?.isPainted?.let { it == 2 } ?: false

    fun blockValue(): String = v25BeanResource?.contentSnapshot?.colorBlockNums ?: ""

    /**
     * Width over height, for example 600 by 800 gives 0.75; a missing or non-positive side gives
     * 1.
     */
    fun v25PicScale(): Float {
        val picWidth = v25BeanResource?.contentSnapshot?.resourceWidth ?: 0f
        val picHeight = v25BeanResource?.contentSnapshot?.resourceHeight ?: 0f

        return if (picWidth > 0f && picHeight > 0f) {
            picWidth / picHeight
        } else {
            1f
        }
    }

    /**
     * The cached drawable depends only on whether the scale is exactly 1f: square pictures get the
     * rounded placeholder, and any other ratio, such as 0.75, gets the large one. Both branches
     * choose the same way.
     */
    fun glidePlaceholder(): Int {
        if (placeHolder != null) return placeHolder!!

        val picScale = v25PicScale()
        placeHolder = beanTemplateInfo?.run {
            if (picScale == 1f) R.drawable.ic_placeholder_rounded
            else
                R.drawable.ic_placeholder_rounded_large
        } ?: run {
            if (picScale == 1f) R.drawable.ic_placeholder_rounded
            else
                R.drawable.ic_placeholder_rounded_large
        }
        return placeHolder!!
    }


    fun itemPayTypeCode() = v25BeanResource?.payTypeCode


    /**
     * The inverse of v25PicScale: 600 by 800 gives about 1.33, and a missing side gives 1.
     */
    fun aspectRadio() : Float {
        val picWidth = v25BeanResource?.contentSnapshot?.resourceWidth ?: 0f
        val picHeight = v25BeanResource?.contentSnapshot?.resourceHeight ?: 0f

        return if (picWidth > 0 && picHeight > 0)
            picHeight / picWidth
        else
            1f
    }

    /**
     * Only the first answer is kept, so it does not change if the date passes while this object
     * lives.
     */
    fun isSameDayTemplate(): Boolean {
        if (curDayTemplate != null) return curDayTemplate!!

        curDayTemplate = ActiveDateChecker.isToday(itemActiveData())
        return curDayTemplate!!
    }

    fun itemActiveData() = v25BeanResource?.activeDate

    fun itemResourceId() = v25BeanResource?.id

    fun itemSequences() = v25BeanResource?.sequence

    fun itemAnimation() = v25BeanResource?.contentSnapshot?.animation

    fun itemCode() = v25BeanResource?.contentSnapshot?.code ?: ""


    /**
     * A non-null blockTemplate on the local template decides; otherwise the resource counts as a
     * block picture when sc is 1.
     */
    fun judgeBlockTemplate(): Boolean = beanTemplateInfo?.blockTemplate ?: v25BeanResource?.run { sc?.takeIf { sc == 1 } != null } ?: false

    fun judgeTemplateFinish(): Boolean = beanTemplateInfo?.run { isPainted?.takeIf { it == 2 } != null } ?: false

    fun guess(): Boolean = v25BeanResource?.run { isGuess.takeIf { it == 1 } != null } ?: false



    fun categoryNames() = v25BeanResource?.categoryNames ?: ""

    /**
     * Builds tags in a fixed order: "Calendar" for isCalendar 1, then "Calendar" and "Collect" for
     * matching subType lists, then each comma-split category name untrimmed. For example,
     * isCalendar 1, a subType in both lists and "Animals,Flowers" give [Calendar, Calendar,
     * Collect, Animals, Flowers]. Duplicates are kept, and the result is empty without a resource.
     */
    fun categoryNameInfo(
        mCalendarList: List<String>,
        mCollectList: List<String>
    ): List<String> {
        val list = mutableListOf<String>()
        v25BeanResource?.apply {
            if (this.isCalendar?.takeIf { this.isCalendar == 1 } != null) {
                list.add("Calendar")
            }
            if (!this.subType.isNullOrEmpty()) {
                if (mCalendarList.contains(this.subType)) {
                    list.add("Calendar")
                }
                if (mCollectList.contains(this.subType)) {
                    list.add("Collect")
                }
            }

            if (!this.categoryNames.isNullOrEmpty()) {
                this.categoryNames?.split(",")?.onEach {
                    list.add(it)
                }
            }
        }
        return list
    }


    /**
     * Only a null subType means "Gallery"; any subType gives "Collect" when a badge URL is set,
     * else "daily".
     */
    fun partInfo(): String =
        if (this.v25BeanResource?.subType == null)
            "Gallery"
        else
            if (badgeUrl.isNullOrEmpty()) "daily" else "Collect"

    /**
     * Values for itemType, which defaults to TYPE_A.
     */
    companion object {
        const val TYPE_A = 1
        const val TYPE_B = 2
        const val TYPE_C = 3
    }


    /** A file of the picture in its folder (see ResourcePathHelper). */
    private fun resourceFile(name: String) =
        ResourcePathHelper.getUnzipDirPath(itemCode(), beanTemplateInfo?.interfaceVersion) + File.separator + name

    /** The picture's SVG (a free-paint picture's whole group), and its layer and line-art files. */
    fun getSvgGroupInfoUrl() = ResourcePathHelper.getResourceFilePath(itemCode(), beanTemplateInfo?.interfaceVersion)
    /**
     * Each path is the unzip folder, chosen by itemCode and the template's interfaceVersion, plus
     * a file named from itemCode and a suffix.
     */
    fun getSvgCoverPath() = resourceFile("${itemCode()}_1.svg")
    fun getSvgCoverPathTwo() = resourceFile("${itemCode()}_2.svg")
    fun getSvgCoverPathThree() = resourceFile("${itemCode()}_3.svg")
    fun getSvgLineArtPath() = resourceFile("${itemCode()}_line.svg")

    /** A block picture's layers: solid colours, line art and the clip. */
    fun getSourcePathSolidColorLayer() = resourceFile(ResourceNames.imageName)
    /**
     * The line layer is read from the file named by ResourceNames.thumbnailName.
     */
    fun getSourcePathLineLayer() = resourceFile(ResourceNames.thumbnailName)
    fun getSourcePathClip() = resourceFile(ResourceNames.shaderName)
    /**
     * The "next" paths return the same files as the source paths.
     */
    fun getNextPathSolidColorLayer() = getSourcePathSolidColorLayer()
    fun getNextPathLineLayer() = getSourcePathLineLayer()
}
