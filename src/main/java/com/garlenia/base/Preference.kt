/*
 * Stores global settings in the private "global" SharedPreferences file. Strings and numbers are
 * written directly and other objects as Gson JSON; reads fall back to 0, empty text or null when a
 * key is missing. The file is opened when the object is first used, which needs Foundation.app to
 * be set.
 */
package com.garlenia.base

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * 全局配置项,存储使用
 */
object Preference {
    /**
     * PublishedApi lets the public inline get reach these internal members.
     */
    @PublishedApi
    internal val sharedPreferences = Foundation.app.getSharedPreferences(
        "global",
        Context.MODE_PRIVATE
    )

    @PublishedApi
    internal val gson = Gson()

    fun save(key: String, any: Any) {
        sharedPreferences.edit().apply {
            when (any) {
                is String -> putString(key, any)
                is Int -> putInt(key, any)
                is Long -> putLong(key, any)
                is Float -> putFloat(key, any)
                else -> {
                    // Boolean and every other type land here; the recursive call writes the JSON
                    // string through its own editor.
                    val jsonValue = gson.toJson(any)
                    save(key, jsonValue)
                }
            }
        }.apply()
    }

    inline fun <reified T> get(key: String): T? = @Suppress("UNCHECKED_CAST")
    with(sharedPreferences) {
        // Missing keys give 0 or "" for the four basic types but null for others, e.g.
        // get<Int>("k") on an empty file returns 0.
        when (T::class) {

            Int::class -> getInt(key, 0) as T
            Long::class -> getLong(key, 0L) as T
            Float::class -> getFloat(key, 0F) as T
            String::class -> getString(key, "") as T
            else -> getString(key, null)?.let {
                gson.fromJson(it, T::class.java as Class<T>)
            }
        }
    }
    fun <T> getList(key: String, type: Type): T? =
    with(sharedPreferences) {
        getString(key, null)?.let {
            gson.fromJson<T>(it, type)
        }
    }


    @Suppress("UNCHECKED_CAST")
    fun getInt(key: String, defultInt: Int): Int = with(sharedPreferences) {
        getInt(key, defultInt)
    }

    @Suppress("UNCHECKED_CAST")
    fun getInt(key: String): Int = with(sharedPreferences) {
        // The subject is always Int::class, so only the getInt branch runs, with default 0.
        when (Int::class) {
            String::class -> getString(key, "")
            Int::class -> getInt(key, 0)
            Long::class -> getLong(key, 0L)
            Float::class -> getFloat(key, 0F)
            else -> getString(key, null)?.let {
                gson.fromJson(it, Int::class.java)
            }
        } as Int? ?: 0
    }
    @Suppress("UNCHECKED_CAST")
    fun getString(key: String): String = with(sharedPreferences) {
        when (String::class) {
            String::class -> getString(key, "")
            Int::class -> getInt(key, 0)
            Long::class -> getLong(key, 0L)
            Float::class -> getFloat(key, 0F)
            else -> getString(key, null)?.let {
                gson.fromJson(it, String::class.java)
            }
        } as String? ?: ""
    }


}
