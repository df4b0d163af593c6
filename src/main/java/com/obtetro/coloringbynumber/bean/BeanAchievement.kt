package com.obtetro.coloringbynumber.bean

import androidx.room.Entity

/** A user's progress in one kind of creative achievement. */
@Entity(primaryKeys = ["userId", "type"])
data class BeanAchievement(
    var userId: String = "0",
    var type: Int = 0,
    var progress: Int = 0,
    var updateTime: Long = 0L,
)
