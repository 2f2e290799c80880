/*
 * Records microphone audio as AMR-NB into a temp .amr file that is made when the object is
 * created. Each instance owns one file path that every recording overwrites. duration is set when
 * a recording stops.
 */
package com.vallenix.jiayuan.im.utils

import android.media.MediaRecorder
import android.os.SystemClock

/**
 * Records one voice message to a file; [duration] is in whole seconds.
 */
class RecorderUtil {
    /**
     * Made once per instance, so a new voice message needs a new RecorderUtil.
     */
    val filePath: String = FileUtil.getTempFile(FileUtil.FileType.AUDIO).path
    var duration: Long = 0
        private set
    private var recorder: MediaRecorder? = null
    private var startTime: Long = 0

    fun startRecording() {
        // Stops any recording still running, so one instance never holds two recorders.
        stopRecording()
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(filePath)
            // MediaRecorder needs source, format, encoder and output file set before prepare, and
            // prepare before start.
            prepare()
            start()
        }
        // The clock starts after start() returns, so setup time is not counted.
        startTime = SystemClock.elapsedRealtime()
    }

    fun stopRecording() {
        // Does nothing when not recording, and keeps the previous duration.
        val recorder = recorder ?: return
        // Cleared before stop(), so a later call returns early even if stop() throws.
        this.recorder = null
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // stopped before anything was recorded
        }
        recorder.release()
        // Truncated to whole seconds: 2700 ms gives 2.
        duration = (SystemClock.elapsedRealtime() - startTime) / 1000
    }
}
