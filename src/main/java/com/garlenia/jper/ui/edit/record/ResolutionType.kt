/*
 * Pairs each resolution label with a level that grows with the resolution, from 0 for 1080P to 2
 * for 8K.
 */
package com.garlenia.jper.ui.edit.record

enum class ResolutionType(val value: String, val level: Int) {
    _1080P("1080P", 0),
    _4K("4K", 1),
    _8K("8K", 2)
}
