/*
 * Pairs a payload d with an int type tag for list rows.
 */
package com.garlenia.jper.ui.home.mine

class UploadVideoItem<D>(
    val d: D,
    val type: Int
)
