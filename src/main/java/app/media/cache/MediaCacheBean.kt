package app.media.cache

import androidx.room.Entity
import androidx.room.Ignore

/**
 * 描述：用于冗余存储资源对应的缓存文件信息
 * @param userId 用户ID
 * @param resourceId 资源ID
 * @param code 存的资源Code
 * @param type 图片，音乐
 * @param unlockTime 该资源的解锁状态，0代表未解锁，其他代表解锁时间
 * @param row 音乐播放专用，用于前端标记播放行数
 * @param column 音乐播放专用，用于前端标记播放列数
 * @param isLast 音乐播放专用，用于标记是否是该场景资源组的最后一个
 * */
@Entity(primaryKeys = ["userId", "resourceId", "code"])
data class MediaCacheBean(
    var userId: String = "0",
    var resourceId: String = "",
    var code: String = "",
    var md5: String = "",
    var cachePath: String = "",
    var type: String = MUSIC_TYPE,
    var unlockTime: Long = 0L,
    @Ignore
    var row: Int = 0,
    @Ignore
    var column: Int = 0,
    @Ignore
    var isLast: Boolean = false
){
    companion object {
        /**
         * Default value of type for beans built without one.
         */
        const val MUSIC_TYPE = "music"
    }
}
