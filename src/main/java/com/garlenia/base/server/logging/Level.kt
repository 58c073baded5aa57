/*
 * Four logging detail levels, declared in order from NONE to BODY.
 */
package com.garlenia.base.server.logging

enum class Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
