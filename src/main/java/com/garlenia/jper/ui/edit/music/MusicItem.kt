/*
 * An entry that is either a section header with a title, or a MaterialItem.
 */
package com.garlenia.jper.ui.edit.music

import com.chad.library.adapter.base.entity.SectionEntity

class MusicItem(val item: MaterialItem? = null, override val isHeader: Boolean = false, val title: String? = null) : SectionEntity
