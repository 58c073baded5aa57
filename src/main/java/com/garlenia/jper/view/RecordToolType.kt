/*
 * Lists the six kinds of tool a record toolbar entry can represent.
 */
package com.garlenia.jper.view

enum class RecordToolType {
    TYPE_SPEED,
    TYPE_CAMERA,
    TYPE_FILTER,
    TYPE_FLASH,
    TYPE_RATIO,
    TYPE_RESOLUTION;
}
