package com.obtetro.coloringbynumber.bean.db

/** A gallery picture with the jigsaw made from it, if one was started. */
data class ContentWithProgress(
    val content: BusinessContentSimple,
    val jigsawInfo: JigsawInfo?
) {
    val coverUrl: String? get() = content.thumbnail ?: content.otherResource

    fun hasProgress(): Boolean = jigsawInfo != null

    fun isCompleted(): Boolean = jigsawInfo?.isComplete == true

    /** Pieces placed of all, e.g. "12/36". */
    fun getProgressText(): String = jigsawInfo?.let { "${it.progress}/${it.num}" } ?: ""
}
