/*
 * Plain record of one album template, with every field kept as a string.
 */
package com.garlenia.base.appserver.server.bean

/**
 * The limit fields are strings, so comparing them as numbers requires parsing first.
 */
data class AlbumTemplateBean(
    val album_desc: String,
    val album_effect: String,
    val album_id:String,
    val album_limit_max: String,
    val album_limit_min: String,
    val album_limit_type: String,
    val album_name: String,
    val album_pic: String,
    val album_template: String
)
