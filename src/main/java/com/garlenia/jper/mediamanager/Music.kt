/*
 * A value type holding only a music name, compared by that name.
 */
package com.garlenia.jper.mediamanager

data class Music(val musicName: String) {

}
