/*
 * Records stereo 44.1 kHz audio into a timestamped temp file and forwards elapsed-time updates. On
 * stop it moves the recording to a new file obtained from MediaManager and returns that file.
 * start must run before stop, since stop uses the temp file that start creates.
 */
package com.garlenia.jper.ui.edit.music

import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.libvideo.audiorecord.AudioRecorder
import com.garlenia.libvideo.audiorecord.AudioRecorderBuilder

import java.io.File

object AudioRecordHelper {

    private val audioRecorder : AudioRecorder = AudioRecorderBuilder().apply {
        setChannels(2)
        setSampleRate(44100)
    }.build()

    private lateinit var tmpFile:File
    fun start(onStarted:()->Unit,onUpdate:(timeUs:Long)->Unit){
        onStarted()
        tmpFile = File(MediaManager.tmpDir, "${System.currentTimeMillis()}.mp3")
        audioRecorder.setOnTimeUpdateListener (object :AudioRecorder.TimeUpdateListener{
            override fun onUpdate(timeUS: Long) {
                onUpdate(timeUS)
            }

        })
        audioRecorder.start(tmpFile.absolutePath)
    }

    fun stop(): File {
        audioRecorder.stop()
        val l = MediaManager.newAudioFile()
        tmpFile.renameTo(l)
        return l
    }
}
