/*
 * Declares a base URL host and a severClass typed Class<Any>.
 */
package com.garlenia.base

interface ServerConfig{
   // 基础URL
    val host :String
    val severClass:Class<Any>
}
