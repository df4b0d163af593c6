/*
 * Gives the bought count for one goods item and user; null when no row matches all three columns.
 */
package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface GoodsBoughtDao {

    @Query("SELECT goodsNum FROM GoodsBoughtBean WHERE goodsId = :goodsId AND goodsLinkInfo = :goodsLinkInfo AND userId = :userId")
    fun queryGoodsNum(goodsId: String, goodsLinkInfo: String, userId: String): Int?
}
