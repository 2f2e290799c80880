/*
 * Binds the profile's recorded-voice row. It shows the recording's length and play count, plays
 * the voice when the mask view is tapped, and opens the re-record screen when the row itself is
 * tapped. A VoicePlayListener tied to the row's root view receives AudioPlayer callbacks. It
 * starts or stops the play icon's animation and rewrites the duration text as progress/total while
 * the voice plays.
 */
package com.vallenix.jiayuan.ui.profile

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo
import com.vallenix.jiayuan.databinding.ProfileSoundNotEmptyBinding
import com.vallenix.jiayuan.extensions.showToast
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepThreeActivity
import com.vallenix.jiayuan.utils.AudioPlayer
import com.vallenix.jiayuan.utils.logEvent
import com.vallenix.jiayuan.utils.millisTommss
import com.github.nitrico.lastadapter.Holder
import com.github.nitrico.lastadapter.ItemType

class ProfileSoundItemType(private val fragment: ProfileFragment, itemViewId: Int) :
        ItemType<ProfileSoundNotEmptyBinding>(itemViewId) {

    override fun onBind(holder: Holder<ProfileSoundNotEmptyBinding>) {
        super.onBind(holder)

        // When soundInfo is null, no texts or click listeners are set on this bind.
        holder.binding.soundInfo?.apply {
            with(holder.binding.root) {
                val tvPlayDuration = findViewById<TextView>(R.id.tvPlayDuration)
                // Before playback this shows only the total length; VoicePlayListener.onProgress
                // later replaces it with progress/total.
                tvPlayDuration.text = soundLength.millisTommss()
                val tvPlayTime = findViewById<TextView>(R.id.tvPlayTime)
                val playTimeStr = "播放 $playTimes" + "次"
                tvPlayTime.text = playTimeStr

                // A new listener is made on each bind and holds this root view, so its callbacks
                // update this row's views.
                val voiceListener = VoicePlayListener(this)

                findViewById<View>(R.id.maskMyVoice)
                        .setOnClickListener(
                                PlaySoundClickListener(voiceListener, this@ProfileSoundItemType, holder, this@apply)
                        )

                // This listener is on the whole root, while the mask view has its own listener
                // that plays the voice instead.
                setOnClickListener(
                        UpdateVoiceClickListener(this@ProfileSoundItemType, holder, this@apply)
                )
            }
        }

    }

    private class PlaySoundClickListener(
            private val voiceListener: VoicePlayListener,
            private val itemType: ProfileSoundItemType,
            private val holder: Holder<ProfileSoundNotEmptyBinding>,
            private val soundInfo: ProfileInfo.SoundInfo
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            logEvent("profilePage-listenMyVoice")

            // Plays by URL through the shared AudioPlayer instance and reports playback events to
            // this row's listener.
            AudioPlayer.getInstance().play(soundInfo.soundUrl, voiceListener)
        }
    }

    private class UpdateVoiceClickListener(
            private val itemType: ProfileSoundItemType,
            private val holder: Holder<ProfileSoundNotEmptyBinding>,
            private val soundInfo: ProfileInfo.SoundInfo
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // 跳转到修改录音界面
            itemType.fragment.context?.apply {
                logEvent("profilePage-updateMyVoice")
                FillProfileStepThreeActivity.start(this, false)
            }
        }
    }

    /**
     * Animates the play icon and updates the progress text while the voice is playing.
     */
    private class VoicePlayListener(private val rootView: View) : AudioPlayer.PlaybackListener {
        /**
         * Start (and onPrepare, which AudioPlayer has no call for) runs the animation; pause, stop,
         * completion and error stop it.
         */
        fun onPrepare() {
            startAnimation()
        }

        override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
            stopAnimation()
            "声音播放错误，请稍后重试".showToast()
            return false
        }

        override fun onProgress(progress: Long, duration: Long) {
            // Formats both values with millisTommss and joins them as progress/total.
            rootView.findViewById<TextView>(R.id.tvPlayDuration)
                    .text = "${progress.millisTommss()}/${duration.millisTommss()}"
        }

        override fun onStart() {
            startAnimation()
        }

        override fun onPause() {
            stopAnimation()
        }

        override fun onStop() {
            stopAnimation()
        }

        private fun startAnimation() {
            // The is check guards the cast, so a drawable that is not an AnimationDrawable is left
            // alone instead of throwing.
            if (rootView.findViewById<ImageView>(R.id.ivPlayMyVoice)
                    .drawable is AnimationDrawable) {
                (rootView.findViewById<ImageView>(R.id.ivPlayMyVoice)
                        .drawable as AnimationDrawable).start()
            }
        }

        private fun stopAnimation() {
            if (rootView.findViewById<ImageView>(R.id.ivPlayMyVoice)
                    .drawable is AnimationDrawable) {
                (rootView.findViewById<ImageView>(R.id.ivPlayMyVoice)
                        .drawable as AnimationDrawable).stop()
            }
        }

        override fun onComplete() {
            stopAnimation()
        }
    }
}
