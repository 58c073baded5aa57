/*
 * Describes a filter effect loaded from an unpacked package: create takes the first entry under
 * topDir other than __MACOSX, reads its configue.json with Gson, and points rootDir at its
 * resource folder, where getGLSL reads the shader file named effectFilterName.
 */
package com.garlenia.jper.mediamanager

import com.selnovan.jinux.baselibaray.log.loge
import com.google.gson.Gson
import com.google.gson.stream.JsonReader

import java.io.File
import java.io.FileReader

class Effect(duration: Double = 0.0,
        val effectFilterName: String,
        startApearTime: Double = 0.0,
        val gif: Gif?) : TimeLineItem(duration, startApearTime, 0.0) {

    companion object{
        fun create(topDir:File) : Effect{
            val metadataDir = topDir.listFiles().filter { it.name != "__MACOSX" }[0]
            val metadataFile = File(metadataDir,"configue.json")
            val metadata : Effect = JsonReader(FileReader(metadataFile)).use { Gson().fromJson<Effect>(it, Effect::class.java) }
            metadata.topDir = topDir
            metadata.rootDir = File(metadataDir,"resource")
            return metadata
        }
    }

    var rootDir : File? = null
    var topDir : File? = null

    /**
     * The default reads rootDir at call time and throws if it was never set.
     */
    fun getGLSL(parentDir : File = rootDir!!):String{
        val shader = File(parentDir,effectFilterName).readText()
        loge("$effectFilterName:\n$shader")
        return shader
    }

}
