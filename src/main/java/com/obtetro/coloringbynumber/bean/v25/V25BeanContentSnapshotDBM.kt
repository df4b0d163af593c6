package com.obtetro.coloringbynumber.bean.v25

/**
 * The files and facts of one published picture or track (stored embedded in V25BeanResourceContentsDBM with
 * the prefix contentSnapshot_): resource is the main file (.svg, .zip, or .mp3/.ogg), animation a zip with
 * its video, thumbnail and otherResource its covers.
 */
data class V25BeanContentSnapshotDBM(
    var code: String? = null,
    var thumbnail: String? = null,
    var otherResource: String? = null,
    var resource: String? = null,
    var animation: String? = null,
    var resourceWidth: Float = 0f,
    var resourceHeight: Float = 0f,
    var typeCode: String? = null,
    var copyright: String? = null,
    var colorBlockNums: String? = null,
)
