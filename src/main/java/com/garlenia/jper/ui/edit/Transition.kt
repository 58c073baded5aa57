/*
 * Holds a transition's TransitionsType; it has no other state or behavior.
 */
package com.garlenia.jper.ui.edit

import com.garlenia.jper.ui.edit.transitions.TransitionsType

class Transition(val type: TransitionsType) {
}
