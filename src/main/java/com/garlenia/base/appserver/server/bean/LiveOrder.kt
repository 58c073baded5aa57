package com.garlenia.base.appserver.server.bean

/**
 * description:直播预约
 */
data class LiveOrder(
    //预约时间
    val apply_time: String,
    //预约直播ID
    val live_id: Int,
    //直播标题
    val live_name: String,
    //推流时长
    val live_push_duration: String,
    //直播结束时间
    val live_reserve_endtime: String,
    //直播开始时间
    val live_reserve_startime: String,
    //直播状态:1=待审核 2=已通过 3=已拒绝 4=进行中 5=已结束
    val live_status: Int,
    //推流状态:1=异常 2=斯流
    val live_stream_status:String,
    //认证状态:1=预约待审核 2=已通过 3=已拒绝
    val audit_status:Int,
    //直播商品
    val live_goods_ids: ArrayList<LiveGoods>
)
