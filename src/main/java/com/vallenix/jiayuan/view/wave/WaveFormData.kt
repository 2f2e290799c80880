package com.vallenix.jiayuan.view.wave

import android.os.Handler
import android.os.Looper
import debug.log.ExceptionLogger
import java.io.File
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

/**
 * A sound's 16-bit samples (all channels, interleaved) and its length in milliseconds.
 */
class WaveFormData(private val samples: ShortArray, private val duration: Long) {

    fun samples() = samples

    fun duration() = duration

    /**
     * Reads a 16-bit PCM WAV file from a path or an http(s) URL on a worker thread; the callback
     * runs on the main thread. A file that can't be read is logged and reported to no one.
     */
    class Decoder(private val path: String) {

        interface Callback {
            fun onSuccess(waveFormData: WaveFormData)
            fun onProgress(progress: Float)
        }

        fun decode(callback: Callback) {
            val main = Handler(Looper.getMainLooper())
            thread {
                try {
                    val bytes = if (path.startsWith("http")) URL(path).readBytes() else File(path).readBytes()
                    main.post { callback.onProgress(0.5f) }
                    val data = parse(ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN))
                    main.post {
                        callback.onProgress(1f)
                        callback.onSuccess(data)
                    }
                } catch (e: Exception) {
                    ExceptionLogger.logError(e)
                }
            }
        }

        private fun parse(wav: ByteBuffer): WaveFormData {
            var channels = 1
            var rate = 0
            var offset = 12
            while (offset + 8 <= wav.limit()) {
                val id = String(ByteArray(4) { wav.get(offset + it) })
                val size = wav.getInt(offset + 4)
                if (id == "fmt ") {
                    channels = wav.getShort(offset + 10).toInt()
                    rate = wav.getInt(offset + 12)
                } else if (id == "data") {
                    val samples = ShortArray(Math.min(size, wav.limit() - offset - 8) / 2) { wav.getShort(offset + 8 + it * 2) }
                    return WaveFormData(samples, samples.size / channels * 1000L / rate)
                }
                offset += 8 + size
            }
            throw IllegalArgumentException("no WAV data in $path")
        }
    }
}
