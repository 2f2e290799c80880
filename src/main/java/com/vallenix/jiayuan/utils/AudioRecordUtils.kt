/*
 * startRecord opens the microphone and starts a worker thread that writes 44 empty bytes followed
 * by raw samples until the flag drops. stopRecord clears the flag, waits for the worker and writes
 * the real header over those bytes, so it has to follow startRecord.
 */
package com.vallenix.jiayuan.utils

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.vallenix.jiayuan.App
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

/**
 * Records the microphone as 16 kHz mono 16-bit PCM into a WAV file at naiveFilePath, the same
 * file for every instance; stopRecord completes the file's header.
 */
class AudioRecordUtils {

    val naiveFilePath: String = File(App.getContext().cacheDir, "voice_intro.wav").path

    /**
     * Volatile so the worker thread sees stopRecord setting it to false.
     */
    @Volatile
    private var recording = false
    private var worker: Thread? = null

    fun startRecord() {
        // The buffer is at least RATE / 5 = 3200 bytes, which is 100 ms of 16-bit mono audio at
        // 32000 bytes per second.
        val bufferSize = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), RATE / 5)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        recording = true
        record.startRecording()
        worker = thread {
            FileOutputStream(naiveFilePath).use { out ->
                out.write(ByteArray(HEADER))
                val buffer = ByteArray(bufferSize)
                while (recording) {
                    val read = record.read(buffer, 0, buffer.size)
                    if (read > 0) out.write(buffer, 0, read)
                }
            }
            record.stop()
            record.release()
        }
    }

    fun stopRecord() {
        recording = false
        // Joining makes sure the worker has closed the file before its length is read; otherwise
        // the header would count only part of the file.
        worker?.join()
        worker = null
        RandomAccessFile(naiveFilePath, "rw").use { file ->
            val data = (file.length() - HEADER).toInt()
            // The fields follow the WAV layout: RIFF size 36 + data, byte rate RATE * 2 and block
            // align 2. For example, one second gives 32000 data bytes and a RIFF size of 32036.
            val header = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN)
                    .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
                    .putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2).putShort(2).putShort(16)
                    .put("data".toByteArray()).putInt(data)
            // The file pointer is still at 0, so this overwrites the empty header bytes.
            file.write(header.array())
        }
    }

    fun deleteOldFile() {
        File(naiveFilePath).delete()
    }

    private companion object {
        const val RATE = 16000
        const val HEADER = 44
    }
}
