/*
 * Declares an empty class with no members or behaviour.
 */
package com.garlenia.weclip.advertisement

class AdPlatformKt {
}
