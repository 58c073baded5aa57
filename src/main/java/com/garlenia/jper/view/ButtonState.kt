/*
 * Three button states: on, off and disabled.
 */
package com.garlenia.jper.view

enum class ButtonState {
    ON, OFF, DISABLE
}
