package com.obtetro.coloringbynumber.bean

/** The remote switches: ads per channel and version, the package query per attribution, the rating prompt per device. */
data class CloudControlBean(
    val adv: Adv?,
    val queryAllPackages: List<QueryAllPackage>?,
    val scores: List<ScoreBean>?
)

data class QueryAllPackage(
    val channel: String,
    val attNetwork: String,
    val version: Int,
    val isOpen: Boolean
)

data class ScoreBean(
    val device: String,
    val version: Int,
    val isOpen: Boolean
)
