/*
 * Pairs a filter type with a map path, which defaults to localFilterMap(type).
 */
package com.garlenia.jper.ui.edit

class Filter (val type: FilterType,
              val mapPath: String = localFilterMap(type)) :TimelineItem() {

}
