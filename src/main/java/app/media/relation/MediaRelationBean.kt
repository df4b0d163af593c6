/*
 * Joins a resource content record with its cache entry and a list item type, deriving a display
 * name and unlock state; the name takes the cache path first.
 */
package app.media.relation

import app.constants.UnlockState
import app.media.cache.MediaCacheBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

/**
 * 描述：整合资源信息，媒介缓存信息，以及列表显示的item类型
 * */
data class MediaRelationBean(
    var resBean: V25BeanResourceContentsDBM,
    var mediaCacheBean: MediaCacheBean,
    val itemType: Int = ITEM_TYPE_ZERO
) {
    companion object{
        const val ITEM_TYPE_ZERO = 0
        const val ITEM_TYPE_ONE = 1
        const val ITEM_TYPE_TWO = 2
        const val ITEM_TYPE_FOUR = 4
        const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L
    }

    /**
     * 资源名称：优先使用缓存路径，为空时取内容快照的resource
     */
    val resourceName:String
        get() {
            var resourceName:String = mediaCacheBean.cachePath
            if (resourceName.isEmpty()) {
                // If the snapshot or its resource is null, the empty cache path is returned.
                resBean.contentSnapshot?.let {
                    it.resource?.let { resourceName = it }
                }
            }
            return resourceName
        }
    /**
     * 描述：若tag为proLabel或rewardLabel，则检查MediaCache的unlockTime解锁字段，大于0代表已解锁
     * @return 0代表未解锁，1代表已解锁
     * */
    val unlockState:Int
        get() {
            val tag = resBean.payTypeCode
            if (tag == UnlockState.proLabel || tag == UnlockState.rewardLabel) {
                // For pro or reward labels, an unlock time of 0 or below yields locked (0).
                if (mediaCacheBean.unlockTime > 0L) {
                    return 1
                } else {
                    return 0
                }
            } else {
                // Any other pay type counts as unlocked, whatever the unlock time.
                return 1
            }
        }


}
