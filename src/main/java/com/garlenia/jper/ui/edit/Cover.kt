/*
 * Timeline item that holds one File as its cover.
 */
package com.garlenia.jper.ui.edit

import java.io.File

class Cover(val file: File) : TimelineItem()
