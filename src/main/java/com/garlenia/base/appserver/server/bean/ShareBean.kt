package com.garlenia.base.appserver.server.bean

/**
 * Every field defaults to an empty string and is mutable, so construction needs no arguments.
 */
data class ShareBean (
        var task_id: String = "",// type ：4, 任务id ;  type ：5, 商品id ; type ：6, 优惠卷id
        var desc: String = "",
        var link: String = "",
        var title: String = "",
        var img: String = "",
        var value: String = "" // 邀请码
)
