/*
 * Immutable cover entry pairing a numeric id, a display name and a preview image resource.
 */
package com.garlenia.jper.ui.edit.graph.cover

data class CoverItem(val id: Int = 0, val name: String = "", val resId: Int = 0) {
}
