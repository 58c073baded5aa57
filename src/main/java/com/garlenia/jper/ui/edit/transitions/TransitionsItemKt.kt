/*
 * Supplies the fixed set of transition choices and maps a transition type, or its numeric id, to
 * the icon shown when it is selected. generateTransitionsList sets each entry's name from the
 * enum's value and its keywords from the constant's name. TransitionItemController relies on the
 * list's order to turn a type into an adapter position. The two lookup functions repeat the
 * checked icons used in the list. Adding a transition therefore means changing the enum, the list
 * and both functions together.
 */
@file:JvmName("TransitionsItemKt")

package com.garlenia.jper.ui.edit.transitions

import com.garlenia.jper.R

/**
 * Each call builds new instances, so changes to one item's var fields do not carry over to later
 * calls. The list follows the enum's declaration order, so each entry's index equals its type's
 * id; for example, TRANSITIONS_SLIDE sits at index 3.
 */
fun generateTransitionsList() = mutableListOf<TransitionsItem>(
    TransitionsItem(
        type = TransitionsType.TRANSITIONS_NO,
        name = TransitionsType.TRANSITIONS_NO.value,
        keywords = TransitionsType.TRANSITIONS_NO.name,
        checkedResId = R.mipmap.ic_transitions_no_checked,
        uncheckedResId = R.mipmap.ic_transitions_no_unchecked
    ),
    TransitionsItem(
        type = TransitionsType.TRANSITIONS_ELEGANT,
        name = TransitionsType.TRANSITIONS_ELEGANT.value,
        keywords = TransitionsType.TRANSITIONS_ELEGANT.name,
        checkedResId = R.mipmap.ic_transitions_elegant_checked,
        uncheckedResId = R.mipmap.ic_transitions_elegant_unchecked
    ),
    TransitionsItem(
        type = TransitionsType.TRANSITIONS_GRADIENT,
        name = TransitionsType.TRANSITIONS_GRADIENT.value,
        keywords = TransitionsType.TRANSITIONS_GRADIENT.name,
        checkedResId = R.mipmap.ic_transitions_gradient_checked,
        uncheckedResId = R.mipmap.ic_transitions_gradient_unchecked
    ),
    TransitionsItem(
        type = TransitionsType.TRANSITIONS_SLIDE,
        name = TransitionsType.TRANSITIONS_SLIDE.value,
        keywords = TransitionsType.TRANSITIONS_SLIDE.name,
        checkedResId = R.mipmap.ic_transitions_slide_checked,
        uncheckedResId = R.mipmap.ic_transitions_slide_unchecked
    ),
    TransitionsItem(
        type = TransitionsType.TRANSITIONS_CLOCK,
        name = TransitionsType.TRANSITIONS_CLOCK.value,
        keywords = TransitionsType.TRANSITIONS_CLOCK.name,
        checkedResId = R.mipmap.ic_transitiions_clock_checked,
        uncheckedResId = R.mipmap.ic_transitions_clock_unchecked
    ),
    TransitionsItem(
        type = TransitionsType.TRANSITIONS_CIRCLE,
        name = TransitionsType.TRANSITIONS_CIRCLE.value,
        keywords = TransitionsType.TRANSITIONS_CIRCLE.name,
        checkedResId = R.mipmap.ic_transitions_circle_checked,
        uncheckedResId = R.mipmap.ic_transitions_circle_unchecked
    ),
    TransitionsItem(
        type = TransitionsType.TRANSITIONS_DISSOLVE,
        name = TransitionsType.TRANSITIONS_DISSOLVE.value,
        keywords = TransitionsType.TRANSITIONS_DISSOLVE.name,
        checkedResId = R.mipmap.ic_transitions_dissolve_checked,
        uncheckedResId = R.mipmap.ic_transitions_dissolve_unchecked
    ),
)

/**
 * The when covers every enum constant and has no else branch, so a new TransitionsType constant
 * without a branch here will not compile.
 */
fun getTransitionsCheckedIcon(type: TransitionsType): Int {
    return when (type) {
        TransitionsType.TRANSITIONS_NO -> {
            R.mipmap.ic_transitions_no_checked
        }
        TransitionsType.TRANSITIONS_ELEGANT -> {
            R.mipmap.ic_transitions_elegant_checked
        }
        TransitionsType.TRANSITIONS_GRADIENT -> {
            R.mipmap.ic_transitions_gradient_checked
        }
        TransitionsType.TRANSITIONS_SLIDE -> {
            R.mipmap.ic_transitions_slide_checked
        }
        TransitionsType.TRANSITIONS_CLOCK -> {
            R.mipmap.ic_transitiions_clock_checked
        }
        TransitionsType.TRANSITIONS_CIRCLE -> {
            R.mipmap.ic_transitions_circle_checked
        }
        TransitionsType.TRANSITIONS_DISSOLVE -> {
            R.mipmap.ic_transitions_dissolve_checked
        }

    }
}

/**
 * Matches a stored numeric id against each type's id; for example, id 4 returns the clock's
 * checked icon.
 */
fun getTransitionsCheckedIcon(id: Int): Int {
    return when (id) {
        TransitionsType.TRANSITIONS_NO.id -> {
            R.mipmap.ic_transitions_no_checked
        }
        TransitionsType.TRANSITIONS_ELEGANT.id -> {
            R.mipmap.ic_transitions_elegant_checked
        }
        TransitionsType.TRANSITIONS_GRADIENT.id -> {
            R.mipmap.ic_transitions_gradient_checked
        }
        TransitionsType.TRANSITIONS_SLIDE.id -> {
            R.mipmap.ic_transitions_slide_checked
        }
        TransitionsType.TRANSITIONS_CLOCK.id -> {
            R.mipmap.ic_transitiions_clock_checked
        }
        TransitionsType.TRANSITIONS_CIRCLE.id -> {
            R.mipmap.ic_transitions_circle_checked
        }
        TransitionsType.TRANSITIONS_DISSOLVE.id -> {
            R.mipmap.ic_transitions_dissolve_checked
        }
        else -> {
            // Any id outside 0 to 6, such as -1, falls back to the no-transition icon instead of
            // failing.
            R.mipmap.ic_transitions_no_checked
        }
    }
}
