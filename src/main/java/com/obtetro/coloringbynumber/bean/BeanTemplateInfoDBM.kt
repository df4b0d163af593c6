package com.obtetro.coloringbynumber.bean

import androidx.room.Entity
import androidx.room.Ignore

/**
 * The user's work on one picture: its state (isPainted 0 not started, 1 in progress, 2 finished), progress,
 * the files the painting engine saved, and the reward and watermark state. packageId is the picture's
 * business package, or for a free-paint version (freePaint) the id of that version.
 */
@Entity(primaryKeys = ["userId", "packageResourceId", "packageId"])
data class BeanTemplateInfoDBM(
    var userId: String = "0",
    var packageResourceId: String = "",
    var packageId: String = "",
    var resourceCode: String = "",
    @get:JvmName("getIsPainted") @set:JvmName("setIsPainted")
    var isPainted: Int? = 0,
    var svgDone: Int? = 0,
    @get:JvmName("getIsRewardStatus") @set:JvmName("setIsRewardStatus")
    var isRewardStatus: Int = 0,
    var paintProgress: Float = 0f,
    var coverPath: String? = null,
    var updateTime: Long = System.currentTimeMillis(),
    var colorProgress: Int = 0,
    var paintProgressBitmapFilePath: String? = null,
    var paintProgressJsonFilePath: String? = null,
    var solidFilePath: String? = null,
    var pngLineFilePath: String? = null,
    var clipPngFilePath: String? = null,
    var pdfLineFilePath: String? = null,
    var blockTemplate: Boolean? = null,
    var surpriseColor: Int? = null,
    var resourceMd5: String? = null,
    var animationMd5: String? = null,
    var interfaceVersion: Int = 0,
    var hasShowTemplate: Boolean = false,
    var removeWaterMark: Boolean = false,
    var showClaimPropGift: Boolean = false,
    var templateDataJson: String? = null,
    var freePaint: Boolean = false,
    /** Set on a free-paint picture painted with the user's own colours. */
    var isUsedCustomColor: Boolean = false,
    /** Set when the work is handed to the lists again, so that they see a changed value. */
    var changeUpdateTag: Long = 0L,
) {
    @Ignore
    fun isPainted(): Int = isPainted ?: 0

    /** The reward state under its other name. */
    var rewardStatus: Int
        get() = isRewardStatus
        set(value) {
            isRewardStatus = value
        }
}
