/*
 * Holds the process-wide flag that marks the splash sequence as already run.
 */
@file:JvmName("SplashActivityKt")

package com.garlenia.jper.ui.boot

internal var isAppStart = false
