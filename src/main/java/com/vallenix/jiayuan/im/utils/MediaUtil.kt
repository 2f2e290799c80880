package com.vallenix.jiayuan.im.utils

import android.media.MediaPlayer

/**
 * Plays one voice message at a time; playing another stops the one before.
 */
class MediaUtil private constructor() {
    private var player: MediaPlayer? = null

    fun play(path: String) {
        stop()
        player = MediaPlayer().apply {
            setDataSource(path)
            setOnCompletionListener { stop() }
            prepare()
            start()
        }
    }

    fun stop() {
        player?.release()
        player = null
    }

    companion object {
        private val instance = MediaUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
