/*
 * Layouts that GuideTailView measures and draws, each giving a line-and-dot shape.
 */
package com.garlenia.jper.ui.dialog.record_guide

/**
 * 布局方向
 */
enum class Type {
    UP_TO_DOWN, UP_TO_LEFT, UP_TO_RIGHT, DOWN_TO_UP
}
