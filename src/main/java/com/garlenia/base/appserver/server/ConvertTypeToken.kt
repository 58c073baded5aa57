/*
 * Gson TypeToken subclass carrying the type argument T for generic deserialization.
 */
package com.garlenia.base.appserver.server

import com.google.gson.reflect.TypeToken

class ConvertTypeToken<T> : TypeToken<T>() {
}
