/*
 * Lists the transitions, each with a numeric id, running 0 to 6 in declaration order, and a
 * display label.
 */
package com.garlenia.jper.ui.edit.transitions

enum class TransitionsType(val id: Int, val value: String) {
    TRANSITIONS_NO(0, "无转场"),
    TRANSITIONS_ELEGANT(1, "优雅"),
    TRANSITIONS_GRADIENT(2, "渐变"),
    TRANSITIONS_SLIDE(3, "划入"),
    TRANSITIONS_CLOCK(4, "时针"),
    TRANSITIONS_CIRCLE(5, "圆圈"),
    TRANSITIONS_DISSOLVE(6, "溶解")
}
