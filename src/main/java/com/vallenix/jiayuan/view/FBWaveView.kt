/*
 * FBWaveView plays a sound from a URL and draws it as a wave with a position label, or draws a
 * just-recorded file whose played part follows a clock. setSoundUrl calls initWaveView, which
 * prepares the player asynchronously and, once it is ready, wires the play button and the wave.
 * Clicks on either toggle isPlaying and call onPlayStateChanged, which asks the callback whether
 * playing is allowed and then starts or pauses. The shared handler carries either the 20 ms player
 * poll or the recording clock, and each routine clears it before posting. After onDestroy releases
 * the player, the view cannot play again.
 */
package com.vallenix.jiayuan.view

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.SoundPlayEvent
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.utils.AudioRecordUtils
import com.vallenix.jiayuan.utils.logEvent
import com.vallenix.jiayuan.utils.millisTommss
import com.vallenix.jiayuan.view.wave.WaveFormData
import com.vallenix.jiayuan.view.wave.WaveFormView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.view_sound_wave.view.*
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

class FBWaveView : FrameLayout {


    /**
     * Stays null when no URL is given; setSoundUrl then prepares nothing.
     */
    private var soundUrl: String? = null

    /**
     * The state the next onPlayStateChanged applies: true starts the player, false pauses it.
     */
    var isPlaying = false
    /**
     * Set by the completion listener so that the next start seeks back to 0 first.
     */
    var isCompleted = false

    @Inject
    lateinit var apiService: ApiService

    /**
     * Assigned by setSoundUrl; the click handlers that read it exist only after a sound is
     * prepared.
     */
    lateinit var playStateChangeCallback: PlayStateChangeCallback

    /**
     * Reused across sounds through reset; once onDestroy releases it, it is never recreated.
     */
    val player: MediaPlayer = MediaPlayer()
    /**
     * removeCallbacksAndMessages(null) on this handler stops whichever loop is running.
     */
    val myHandler: Handler = Handler()

    /**
     * Limits the SoundPlayEvent to the first allowed play; a new URL does not set this back to
     * true.
     */
    var firstPlay = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        App.ApplicationHolder.appComponent().inject(this)
        View.inflate(context, R.layout.view_sound_wave, this)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FBWaveView)
        progressLabel.setTextColor(attributes.getColor(R.styleable.FBWaveView_fbLabelColor, Color.parseColor("#ff666666")))
        // getDimension gives pixels, so the size is set in pixels; the default is 10sp.
        progressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimension(R.styleable.FBWaveView_fbLabelSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)))
        progressLabel.text = null
        playView.visibility = View.GONE
        attributes.recycle()
    }

    /**
     * The default callback always allows play and shows nothing.
     */
    fun setSoundUrl(url: String?, soundShape: String?, soundDuration: Long, callback: PlayStateChangeCallback = object : PlayStateChangeCallback {
        override fun canPlay(): Boolean {
            return true
        }
        override fun onShowDialog() {
        }
    }) {
        soundUrl = url
        soundUrl?.let { initWaveView(it, soundShape, soundDuration) }
        playStateChangeCallback = callback
    }

    private fun onPlayStateChanged() {
        if (playStateChangeCallback.canPlay()) {
            // The event is posted only once canPlay has agreed.
            if (firstPlay) {
                firstPlay = false
                soundUrl?.let { EventBus.getDefault().post(SoundPlayEvent(it)) }
            }

            // A replay after completion starts from 0.
            if (isCompleted) {
                player.seekTo(0)
                isCompleted = !isCompleted
            }

            if (isPlaying) {
                player.start()
                // On completion, the poll loop stops and the play icon returns; the label keeps
                // the last position it showed.
                player.setOnCompletionListener {
                    myHandler.removeCallbacksAndMessages(null)
                    isCompleted = true
                    isPlaying = !isPlaying
                    playView.setImageResource(R.drawable.ic_play)
                }
                playView.setImageResource(R.drawable.ic_pause)
                logEvent("voice-play")
                // Clearing before posting keeps a single poll loop running.
                myHandler.removeCallbacksAndMessages(null)
                myHandler.post(runnable)
            } else {
                logEvent("voice-pause")
                player.pause()
                playView.setImageResource(R.drawable.ic_play)
            }
        } else {
            playStateChangeCallback.onShowDialog()
        }
    }

    fun initWaveView(url: String, soundShape: String?, soundDuration: Long) {
        player.reset()
        player.setDataSource(url)
        player.prepareAsync()
        if (soundShape != null) {
            // soundShape is a comma separated list of amplitudes
            val array = Gson().fromJson("[$soundShape]", IntArray::class.java)
            waveFormView.setWaveData(array)
            waveFormView.setDuration(soundDuration)
        }
        waveFormView.setPosition(0L)
        playView.visibility = View.VISIBLE
        // Until preparation ends, neither the button nor the wave has a listener that plays.
        player.setOnPreparedListener {
            playView.setOnClickListener {
                // Uses the opposite of the player's actual state, so each click toggles.
                isPlaying = !player.isPlaying
                onPlayStateChanged()
            }
            playView.isEnabled = true
            // The prepared player's length replaces the soundDuration passed in.
            waveFormView.setDuration(player.duration.toLong())
            waveFormView.setCallback(object : WaveFormView.Callback {
                override fun onClick() {
                    isPlaying = !player.isPlaying
                    onPlayStateChanged()
                }

                override fun onSeek(position: Long) {
                    player.seekTo(position.toInt())
                }
            })
            // Starting the loop here shows the position/total label before any play.
            myHandler.post(runnable)
            Log.i("-----", "wave view prepare progress:100")
        }
    }

    /** Stops the sound and forgets it: no wave, no play button, no label. */
    fun reset() {
        myHandler.removeCallbacksAndMessages(null)
        player.reset()
        waveFormView.setWaveData(IntArray(0))
        waveFormView.setPosition(0L)
        playView.visibility = View.GONE
        progressLabel.text = null
    }

    /** While recording: the wave alone, without its label. */
    fun showOnlyRawWave() {
        progressLabel.visibility = View.GONE
    }

    /** After recording: the recorder's file as bars, six a second, and its length. */
    fun showWaveView() {
        progressLabel.visibility = View.VISIBLE
        WaveFormData.Decoder(AudioRecordUtils().naiveFilePath).decode(object : WaveFormData.Decoder.Callback {
            override fun onSuccess(waveFormData: WaveFormData) {
                val samples = waveFormData.samples()
                // perBar is the number of samples per bar at six bars a second; e.g. 48000 samples
                // over 2000 ms gives 24000 a second and 4000 a bar. Both max calls prevent
                // division by zero, which would otherwise come from a zero duration or from fewer
                // than six samples a second.
                val perBar = Math.max(1L, samples.size * 1000L / Math.max(1L, waveFormData.duration()) / 6).toInt()
                // The bar count rounds up, so with 4100 samples and 4000 per bar, a second bar is
                // built from the last 100 samples. Each bar's height is the root mean square of
                // its samples.
                waveFormView.setWaveData(IntArray((samples.size + perBar - 1) / perBar) { bar ->
                    val part = samples.copyOfRange(bar * perBar, Math.min(samples.size, (bar + 1) * perBar))
                    Math.sqrt(part.sumOf { it.toDouble() * it } / part.size).toInt()
                })
                recordedDuration = waveFormData.duration()
                waveFormView.setDuration(recordedDuration)
                progressLabel.text = recordedDuration.millisTommss()
            }

            override fun onProgress(progress: Float) {}
        })
    }

    /**
     * Length in ms of the last decoded recording; while it is 0, startProgress stops after its
     * first tick.
     */
    private var recordedDuration = 0L

    /** The recording plays elsewhere; the played part follows the clock from now. */
    fun startProgress() {
        val start = SystemClock.uptimeMillis()
        myHandler.removeCallbacksAndMessages(null)
        myHandler.post(object : Runnable {
            override fun run() {
                // The position is clamped to the length, and the loop ends there; a 2000 ms
                // recording stops after about 100 ticks of 20 ms.
                val position = Math.min(SystemClock.uptimeMillis() - start, recordedDuration)
                waveFormView.setPosition(position)
                if (position < recordedDuration) myHandler.postDelayed(this, 20L)
            }
        })
    }

    /**
     * Stops either loop and moves the marker to 0, leaving the label text as it is.
     */
    fun resetProgress() {
        myHandler.removeCallbacksAndMessages(null)
        waveFormView.setPosition(0L)
    }

    /**
     * Acts only while sound is playing, and goes through onPlayStateChanged like a click would.
     */
    fun pause() {
        if (player.isPlaying) {
            isPlaying = !player.isPlaying
            onPlayStateChanged()
        }
    }

    fun onDestroy() {
        try {
            myHandler.removeCallbacksAndMessages(null)
            player.stop()
        } catch (ex: Exception) {
        } finally {
            // A player with no sound set, or still preparing, refuses stop but is released too.
            player.release()
        }
    }

    /**
     * Reposts itself every 20 ms until the handler is cleared. A failure reading the player skips
     * that tick, and the loop keeps going.
     */
    private val runnable = object : Runnable {
        override fun run() {
            try {
                var position = player.currentPosition
                // The reported position is capped at the duration so the wave and label never pass
                // the end.
                if (position > player.duration) {
                    position = player.duration
                }
                waveFormView.setPosition(position.toLong())
                progressLabel.text = "${position.millisTommss()}/${player.duration.millisTommss()}"
            } catch (ex: Exception) {
            } finally {
                myHandler.postDelayed(this, 20L)
            }
        }
    }
}
