/*
 * Lets FBWaveView's owner allow playback or show a dialog instead.
 */
package com.vallenix.jiayuan.view

interface PlayStateChangeCallback {
        fun canPlay(): Boolean
        fun onShowDialog()
    }
