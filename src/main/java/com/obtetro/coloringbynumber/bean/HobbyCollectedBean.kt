/*
 * Room entity holding a user's per-category collection progress and unlock state, keyed by
 * category id, category name and user id.
 */
package com.obtetro.coloringbynumber.bean

import androidx.room.Entity
import androidx.room.Ignore

/**
 * Room ignores the map field and does not store it; only the JSON string column stores the
 * collected picture ids.
 */
@Entity(primaryKeys = ["categoryId", "categoryName","userId"])
data class HobbyCollectedBean(
    var categoryId: String = "",
    var categoryName: String = "",
    var userId: String = "0",
    var badgeUrl: String = "", //徽章图
    var avatarUrl: String = "", //头像
    var isReceived: Boolean = false,//买到该品类 是否显示
    var isShowTips: Boolean = false,//是否需要toast提醒
    var receivedTime: Long = 0L,//解锁品类的时间
    var templateTotalNum: Int = 0,//本品类模版总数
    var alreadyCollectionPicIdJson: String? = null,//收集
    @Ignore
    var alReadyCollectionPicIdMap: HashMap<String, String>? = null,
) {
    companion object {
        const val HOBBY_COLLECTION = "HOBBY_COLLECTION"
    }
}
