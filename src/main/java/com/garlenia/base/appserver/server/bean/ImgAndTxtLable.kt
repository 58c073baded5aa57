/*
 * Holds one mutable label name, which callers can reassign in place.
 */
package com.garlenia.base.appserver.server.bean

data class ImgAndTxtLable(var label_name: String)
