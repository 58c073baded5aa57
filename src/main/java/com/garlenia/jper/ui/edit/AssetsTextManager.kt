/*
 * Loads GLSL transition shader source from the app's assets by transition type. Each asset path is
 * read at most once and its text is kept in an in-memory map for later calls.
 */
package com.garlenia.jper.ui.edit

import com.garlenia.jper.base.App
import com.garlenia.jper.ui.edit.transitions.TransitionsType
import java.io.InputStreamReader

object AssetsTextManager {
    private val cache = mutableMapOf<String,String>()

    private val transitionPathMap = mapOf(
        TransitionsType.TRANSITIONS_ELEGANT to "transitions/elegant.glsl",
        TransitionsType.TRANSITIONS_GRADIENT to "transitions/fade.glsl",
        TransitionsType.TRANSITIONS_SLIDE to "transitions/slide.glsl",
        TransitionsType.TRANSITIONS_CIRCLE to "transitions/circle.glsl",
        TransitionsType.TRANSITIONS_CLOCK to "transitions/clock.glsl",
        TransitionsType.TRANSITIONS_DISSOLVE to "transitions/dissolve.glsl",
    )


    fun getTransition( type:TransitionsType) :String {
        // The !! throws for any type without an entry here; only six types are mapped.
        val path = transitionPathMap[type]!!
        return getAssetText(path)
    }



    private fun getAssetText(path:String):String{
        if(!cache.containsKey(path)){
            // Decodes the whole asset as UTF-8, and use closes the reader even if reading fails.
            val text = InputStreamReader(App.instance.assets.open(path), Charsets.UTF_8).use { it.readText() }
            cache[path] = text
        }
        return cache[path]!!
    }


}
