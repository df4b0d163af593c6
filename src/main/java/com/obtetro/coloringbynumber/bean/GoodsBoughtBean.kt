/*
 * Room entity storing a user's quantity of one goods item; goodsLinkInfo defaults to goodsId.
 */
package com.obtetro.coloringbynumber.bean

import androidx.room.Entity

@Entity(primaryKeys = ["goodsId","userId","goodsLinkInfo"])
data class GoodsBoughtBean(
    var goodsId: String = "",//商品id
    var goodsNum: Int = 0,//商品数量
    var userId: String = "0",//用户ID
    var goodsLinkInfo: String = goodsId//商品在商店内部的id
)
