/*
 * Names the eight kinds of graph, from text variants to images and online entries.
 */
package com.garlenia.jper.ui.edit.graph

enum class GraphType {
    GRAPH_TYPE_TEXT,
    GRAPH_TYPE_TEXT_WITH_BG,
    GRAPH_TYPE_TEXT_WITH_LOGO,
    GRAPH_TYPE_PATTERN,
    GRAPH_TYPE_IMAGE,
    GRAPH_TYPE_PICTURE,
    GRAPH_TYPE_ADD_PICTURE,
    GRAPH_TYPE_ONLINE,
    ;
}
