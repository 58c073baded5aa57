/*
 * Declares a class whose init method takes no action and holds no state.
 */
package com.garlenia.base.user

class A {
    fun init(){
    }
}
