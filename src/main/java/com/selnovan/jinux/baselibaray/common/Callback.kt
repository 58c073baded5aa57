/*
 * Single-method interface that delivers a value of type T to a receiver.
 */
package com.selnovan.jinux.baselibaray.common

interface Callback<T>{
    fun callback(data:T)
}
