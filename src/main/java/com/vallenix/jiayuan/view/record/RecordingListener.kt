package com.vallenix.jiayuan.view.record

import java.io.File

/**
 * What RecordView reports: recording started and stopped (by a tap or at the time limit), the
 * seconds left while recording, the recorded file, and play or pause of the recording.
 */
interface RecordingListener {
    fun onStartRecord()
    fun onStopRecord()
    fun onReachMaxRecordTime()
    fun onPlayOrPause(isPlaying: Boolean)
    fun onTimeRemaining(remainTime: Int)
    fun onProgress(file: File?)
}
