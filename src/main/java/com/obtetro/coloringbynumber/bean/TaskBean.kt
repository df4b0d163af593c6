package com.obtetro.coloringbynumber.bean

import androidx.room.Entity

/** A user's progress on one task. */
@Entity(primaryKeys = ["userId", "taskId"])
data class TaskBean(
    var userId: String = "0",
    var taskId: String = "",
    var progress: Int = 0,
    var isFinish: Boolean = false,
)
