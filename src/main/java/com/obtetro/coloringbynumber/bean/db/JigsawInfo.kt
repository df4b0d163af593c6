package com.obtetro.coloringbynumber.bean.db

import androidx.room.Entity

/** A jigsaw of picture [resId] cut into [num] pieces: how many are placed and whether it is complete. */
@Entity(primaryKeys = ["userId", "resId", "num"])
data class JigsawInfo(
    var userId: String = "0",
    var resId: String = "",
    var num: Int = 36,
    var progress: Int = 0,
    var isComplete: Boolean = false,
    var updateTime: Long = 0L,
)
