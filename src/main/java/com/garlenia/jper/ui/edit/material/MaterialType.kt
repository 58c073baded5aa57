/*
 * Three material kinds, matching the graph, music and sound catalogues.
 */
package com.garlenia.jper.ui.edit.material

enum class MaterialType {
    TYPE_GRAPH,
    TYPE_MUSIC,
    TYPE_SOUND
}
