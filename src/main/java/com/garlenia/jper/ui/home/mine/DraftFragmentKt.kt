/*
 * Draft files mapped to their decoded edit boards, shared across screens.
 */
@file:JvmName("DraftFragmentKt")

package com.garlenia.jper.ui.home.mine

import com.garlenia.jper.ui.edit.EditBlackboard
import java.io.File

val cacheMap: MutableMap<File, EditBlackboard> = mutableMapOf()
