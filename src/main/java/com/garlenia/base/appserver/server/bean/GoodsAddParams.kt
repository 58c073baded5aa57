/*
 * Carries one live id and an Array of goods ids; the data-class equals compares that array by
 * reference, not contents.
 */
package com.garlenia.base.appserver.server.bean

data class GoodsAddParams(
    val live_id: Int,
    val live_goods_ids: Array<Int>
)
