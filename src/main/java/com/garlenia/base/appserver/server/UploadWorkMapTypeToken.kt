/*
 * Captures the generic type Map<String, Any> in a subclass, so Gson can read the full
 * parameterized type at runtime.
 */
package com.garlenia.base.appserver.server

import com.google.gson.reflect.TypeToken

class UploadWorkMapTypeToken : TypeToken<Map<String, Any>>()
