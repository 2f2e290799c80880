/*
 * Takes a user id from its arguments, loads that user's info once the view exists, and fills the
 * header through fillData. On another user's page, the actions row sends say-hi, follow,
 * chat-request and report requests through act, which shows the server message. Only follow has a
 * success step, which flips liked. The wave view is paused on pause and released before the view
 * is destroyed.
 */
package com.vallenix.jiayuan.ui.home.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionFragment
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.PersonalInfo
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.extensions.toastError
import com.vallenix.jiayuan.ui.profile.FBAlbumActivity
import com.vallenix.jiayuan.utils.loadCircleImage
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_home_state.*
import javax.inject.Inject

/**
 * Shows one person (avatar, name, age, voice intro) and, on another person's page, the actions
 * for them: say hi, follow, ask to chat, report. A tap on the avatar opens the person's album.
 */
class HomeStateFragment : BaseInjectionFragment() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Read on first use; the arguments must come from newInstance, or the !! throw.
     */
    private val uId by lazy { arguments!!.getString(UID)!! }

    /**
     * Starts false, is set from the loaded info in fillData, and flips after each successful
     * follow request.
     */
    private var liked = false

    override fun getPageName(): String = "homeState"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_home_state, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Compared with the stored login uid; on one's own page the actions row is hidden.
        llActions.visibility = if (uId == AppPreferences.spUID) View.GONE else View.VISIBLE
        tvSayHi.setOnClickListener { act(apiService.sayHi(uId)) }
        // Sends the opposite of the current state and, only on success, shows and stores it; for
        // example, liked false sends true and then sets liked to true.
        tvLike.setOnClickListener { act(apiService.like(uId, !liked)) { showLiked(!liked) } }
        tvAskChat.setOnClickListener { act(apiService.request4Chat(uId)) }
        tvReport.setOnClickListener { act(apiService.report(uId)) }
        ivAvatar.setOnClickListener { FBAlbumActivity.start(context!!, uId) }
        apiService.getPersonalInfoById(uId).subscribeOn(ioThread()).observeOn(mainThread())
                .subscribe({ if (it.isSuccess) fillData(it.data) else toast(it.status.msg) }, { debugException(it) })
    }

    private fun fillData(info: PersonalInfo) {
        val basicInfo = info.basicInfo
        ivAvatar.loadCircleImage(basicInfo.headImgUrl, R.drawable.ic_home_avatar) { it }
        tvNickName.text = basicInfo.nickName
        tvInfo.text = getString(R.string.home_age, basicInfo.age)
        // Without a sound URL, the wave view keeps the visibility it has in the layout.
        basicInfo.soundUrl?.let {
            waveView.visibility = View.VISIBLE
            waveView.setSoundUrl(it, basicInfo.soundShape, basicInfo.soundLength)
        }
        showLiked(info.isLiked)
    }

    private fun showLiked(isLiked: Boolean) {
        liked = isLiked
        tvLike.setText(if (liked) R.string.state_liked else R.string.state_like)
    }

    /** Sends one action and shows the server's answer; [onSuccess] runs when it succeeded. */
    private fun act(request: Observable<FBResponse<Any>>, onSuccess: () -> Unit = {}) {
        request.subscribeOn(ioThread()).observeOn(mainThread())
                .subscribe({
                    // The message shows whether or not the action succeeded.
                    if (it.isSuccess) onSuccess()
                    toast(it.status.msg)
                }, { toastError(it) })
    }

    override fun onPause() {
        super.onPause()
        waveView.pause()
    }

    override fun onDestroyView() {
        // Called before super.onDestroyView, while the synthetic view reference is still
        // available.
        waveView.onDestroy()
        super.onDestroyView()
    }

    companion object {
        private const val UID = "uId"

        /**
         * Puts the uid under the key that uId reads.
         */
        fun newInstance(uId: String) = HomeStateFragment().apply {
            arguments = Bundle().apply { putString(UID, uId) }
        }
    }
}
