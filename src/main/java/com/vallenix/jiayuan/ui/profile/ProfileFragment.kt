/*
 * Shows the signed-in user's own profile as a six-row RecyclerView and handles picking and
 * uploading photos. loadData fetches the profile on every resume, on every unhide and on each
 * ImageDeleteEvent, and fillData turns the response into a fixed-order item list. typeHandler
 * picks each row's layout by its position, so that order and the handler must change together. The
 * fragment is registered on EventBus from onActivityCreated until onDestroy. UploadAvatarEvent
 * opens the picker, and onActivityResult requests an OSS token for each chosen path; uploadImage
 * needs setOssUtils to have run first.
 */
package com.vallenix.jiayuan.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.ImageDeleteEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.UploadAvatarEvent
import com.vallenix.jiayuan.base.BaseStatusFragment
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo
import com.vallenix.jiayuan.databinding.ItemProfileAlbumBinding
import com.vallenix.jiayuan.databinding.ItemProfileBasicBinding
import com.vallenix.jiayuan.databinding.ItemProfileFocusBinding
import com.vallenix.jiayuan.databinding.ProfileRealNameBinding
import com.vallenix.jiayuan.databinding.ProfileSoundEmptyBinding
import com.vallenix.jiayuan.databinding.ProfileSoundNotEmptyBinding
import com.vallenix.jiayuan.databinding.ProfileTagBinding
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.gone
import com.vallenix.jiayuan.extensions.invisible
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.showToast
import com.vallenix.jiayuan.extensions.visible
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepThreeActivity
import com.vallenix.jiayuan.ui.home.state.UserStateActivity
import com.vallenix.jiayuan.ui.profile.realname.RealNameActivity
import com.vallenix.jiayuan.ui.profile.settings.ChooseTagsActivity
import com.vallenix.jiayuan.ui.profile.settings.SettingsActivity
import com.vallenix.jiayuan.utils.AudioPlayer
import com.vallenix.jiayuan.utils.GlideEngine
import com.vallenix.jiayuan.utils.OssUtils
import com.vallenix.jiayuan.utils.isBanned
import com.vallenix.jiayuan.utils.logEvent
import com.github.nitrico.lastadapter.Holder
import com.github.nitrico.lastadapter.ItemType
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.TypeHandler
import com.huantansheng.easyphotos.EasyPhotos
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_profile.*
import me.gujun.android.span.span
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import javax.inject.Inject

class ProfileFragment : BaseStatusFragment() {

    /**
     * Injected, not assigned here; loadData in onResume reads it, so injection must finish before
     * the first resume or the lateinit access throws.
     */
    @Inject
    lateinit var apiService: ApiService

    /**
     * Nothing in this class assigns it except setOssUtils; calling uploadImage before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ossUtils: OssUtils

    /**
     * onActivityResult accepts either code, but this class only starts the picker with REQ_CAMERA.
     */
    private val REQ_ALBUM = 2
    private val REQ_CAMERA = 3

    /**
     * Position-0 row: the age goes into both labels and only one is made visible; any sex other
     * than exactly "MALE", null included, shows the female label. invisible() keeps the hidden
     * label's space, so the layout does not shift.
     */
    val itemBasicInfo = object :
        ItemType<ItemProfileBasicBinding>(R.layout.item_profile_basic) {
        override fun onBind(holder: Holder<ItemProfileBasicBinding>) {
            super.onBind(holder)
            holder.binding.let {
                val basicInfo = it.item
                basicInfo?.let { info ->
                    it.tvSexMale.text = info.age.toString()
                    it.tvSexFemale.text = info.age.toString()
                    if ("MALE" == info.sex) {
                        it.tvSexMale.visible()
                        it.tvSexFemale.invisible()
                    } else {
                        it.tvSexFemale.visible()
                        it.tvSexMale.invisible()
                    }
                }
                // Set on every bind, replacing the previous listener of a recycled view.
                holder.binding
                    .getRoot().setOnClickListener {
                        activity?.apply {
                            logEvent("profilePage-toMyProfile")
                            UserStateActivity.start(this, AppPreferences.spUID)
                        }
                    }
            }
        }
    }

    /**
     * Position-1 row; the event is logged even when activity is null, because logEvent sits
     * outside apply.
     */
    val itemAlbum = object :
        ItemType<ItemProfileAlbumBinding>(R.layout.item_profile_album) {
        override fun onBind(holder: Holder<ItemProfileAlbumBinding>) {
            super.onBind(holder)
            holder.binding
                .getRoot().setOnClickListener {
                    activity?.apply {
                        startActivity<FBAlbumActivity>()
                    }
                    logEvent("profilePage-myAlbum")
                }
        }
    }

    /**
     * Position-2 row, built like the album row.
     */
    val itemTags = object : ItemType<ProfileTagBinding>(
        R.layout.item_profile_tag
    ) {
        override fun onBind(holder: Holder<ProfileTagBinding>) {
            super.onBind(holder)
            holder.binding.getRoot()
                .setOnClickListener {
                    activity?.apply { startActivity<ChooseTagsActivity>() }
                    logEvent("profilePage-myTags")
                }
        }
    }

    /**
     * Used for position 3 when there is no sound; unlike the other rows it uses context, and logs
     * only when context is non-null.
     */
    val emptySound =
        object : ItemType<ProfileSoundEmptyBinding>(R.layout.item_profile_sound_empty) {
            override fun onBind(holder: Holder<ProfileSoundEmptyBinding>) {
                super.onBind(holder)
                holder.binding.getRoot()
                    .setOnClickListener {
                        context?.let {
                            FillProfileStepThreeActivity.start(it, false)
                            logEvent("profilePage-createMyVoice")
                        }
                    }
            }
        }

    /**
     * Receives the fragment itself, so the row's binding can reach fragment members.
     */
    val notEmptySound: ItemType<ProfileSoundNotEmptyBinding> =
        ProfileSoundItemType(this, R.layout.item_profile_sound_not_empty)

    /**
     * Position-4 row; the binding's realNameInfo must be set, because the !! throws on null. The
     * row is clickable only when isAuth is not exactly "YES"; otherwise its arrow is hidden.
     */
    val realName =
        object : ItemType<ProfileRealNameBinding>(R.layout.item_profile_realname) {
            override fun onBind(holder: Holder<ProfileRealNameBinding>) {
                super.onBind(holder)
                holder.binding.let {
                    val realNameInfo = it.realNameInfo!!
                    if (realNameInfo.isAuth != "YES") {
                        it.getRoot().setOnClickListener {
                            logEvent("profilePage-realName")
                            activity?.apply {
                                startActivity<RealNameActivity>()
                            }
                        }
                    } else {
                        it.arrowRight.gone()
                    }
                }
            }
        }

    /**
     * Used for position 5 and, through the else branch, any later position.
     */
    val itemFocus =
        object : ItemType<ItemProfileFocusBinding>(R.layout.item_profile_focus) {
            override fun onBind(holder: Holder<ItemProfileFocusBinding>) {
                super.onBind(holder)
                holder.binding
                    .getRoot().setOnClickListener {
                        logEvent("profilePage-myFocus")
                        activity?.apply { startActivity<MyFocusActivity>() }
                    }
            }
        }

    // Item types are chosen by list position; the sound entry falls back to the empty layout without a sound url
    private val typeHandler = object : TypeHandler {
        // Example for position 3: fillData passes a default SoundInfo() when none is sent, and
        // with a null soundUrl it gets emptySound. A non-SoundInfo item casts to null and also
        // falls back to emptySound.
        override fun getItemType(item: Any, position: Int): ItemType<*>? {
            return when (position) {
                0 -> itemBasicInfo
                1 -> itemAlbum
                2 -> itemTags
                3 -> {
                    (item as? ProfileInfo.SoundInfo).let {
                        if (it == null || it.soundUrl == null) {
                            emptySound
                        } else {
                            notEmptySound
                        }
                    }
                }
                4 -> realName
                else -> {
                    itemFocus
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initStateView gets the root before it is returned, so the state switching used by
        // loadData is ready before the first load.
        return inflater.inflate(R.layout.fragment_profile, container, false).also {
            initStateView(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with unregister in onDestroy; from here on onImageDelete and onUploadAvatar
        // receive posts.
        EventBus.getDefault().register(this)
        initView()
    }

    /**
     * Switching with hide/show does not trigger onResume, so the profile is reloaded here when the
     * fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads after every return from the settings, edit, album or tag screens.
        loadData()
    }

    @Subscribe
    fun onImageDelete(imageDeleteEvent: ImageDeleteEvent) {
        loadData()
    }

    /**
     * Stops any sound played by the sound row when the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        AudioPlayer.getInstance().stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AudioPlayer.getInstance().stop()
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread. showContent runs
     * even when isSuccess is false, leaving the previous list in place; a thrown error shows a
     * debug toast and the error state instead.
     */
    override fun loadData() {
        apiService.getMyPersonalInfo()
            .subscribeOn(ioThread())
            .observeOn(mainThread())
            .subscribe({
                if (it.isSuccess) {
                    // Saves the ban flag derived from the status before the list is rebuilt.
                    AppPreferences.spBanStatus = isBanned(it.data.status)
                    fillData(it.data)
                }
                showContent()
            }, {
                it.debugToast()
                showError()
            })
    }

    private fun initView() {
        rcv.layoutManager = LinearLayoutManager(context)
        ivSetting.setOnClickListener {
            logEvent("profilePage-to-settings")
            activity?.apply { startActivity<SettingsActivity>() }
        }
        ivEditProfile.setOnClickListener {
            logEvent("profilePage-to-editprofile")
            activity?.apply { startActivity<EditProfileActivity>() }
        }
        // Leads to the same screen as ivEditProfile but logs a different event name.
        tvMore.setOnClickListener {
            logEvent("profilePage-bottom-to-editprofile")
            activity?.apply { startActivity<EditProfileActivity>() }
        }
    }

    private fun fillData(profileInfo: ProfileInfo) {
        // The response can arrive after the view is gone, when the synthetic rcv is null;
        // returning early avoids touching views that no longer exist.
        if (null == rcv) {
            return
        }
        val basicInfo = profileInfo.basicInfo
        // Missing lists become empty and a missing soundInfo becomes a blank SoundInfo, so every
        // position has an item.
        val imgInfo = profileInfo.imgInfo ?: ArrayList()
        val tagInfo = profileInfo.tagInfo ?: ArrayList<ProfileInfo.TagInfo>()
        val soundInfo = profileInfo.soundInfo ?: ProfileInfo.SoundInfo()
        // The order must match typeHandler: basic, album, tags, sound, real name, then a plain
        // Any() that only carries the focus row.
        val items = listOf(
            basicInfo,
            imgInfo,
            tagInfo,
            soundInfo,
            profileInfo.realNameInfo,
            Any()
        )
        // A new adapter replaces the old one on each load, so rows always reflect the latest
        // response.
        LastAdapter(items, 1).handler(typeHandler).into(rcv)

        profileInfo.popupInfo?.let {
            // Cleared first, so repeated loads do not append the same privileges again.
            llPrivileges.removeAllViews()
            for (privilege in it.content) {
                val tv = TextView(context)
                tv.setTextColor(Color.parseColor("#ff666666"))
                tv.textSize = 13f
                tv.text = privilege
                llPrivileges.addView(tv)
            }
            tvCongratulations.text = span(FillProfileSpanLambda(this))
            llRealNameDialog.setOnClickListener {
                llRealNameDialog.visibility = View.GONE
            }
            // The dialog is shown on every load while popupInfo is present; tapping it only hides
            // it until the next load.
            llRealNameDialog.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onUploadAvatar(event: UploadAvatarEvent) {
        // Opens the picker with the camera on, up to 9 images, and a FileProvider authority built
        // from the package name; results come back as REQ_CAMERA.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
            .setCount(9)
            .setFileProviderAuthority("${App.getApp().packageName}.fileProvider")
            .start(REQ_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == REQ_ALBUM || requestCode == REQ_CAMERA) && resultCode == Activity.RESULT_OK) {
            // Reads the result paths the picker returns under this key; a null or empty list ends
            // handling.
            val paths = data?.getStringArrayListExtra("keyOfEasyPhotosResultPaths")
            if (paths.isNullOrEmpty()) return

            // Each path gets its own token request and toast, so three images mean three token
            // calls.
            for (imagePath in paths) {
                showToast("上传中...")
                apiService.getOssToken(AppPreferences.spPhone)
                    .subscribeOn(ioThread())
                    .observeOn(mainThread())
                    .subscribe(OssTokenConsumer(imagePath, this), Consumer<Throwable> {
                        debugException(it)
                        showToast("图片上传失败，请稍后再试")
                    })
            }
        }
    }

    fun setOssUtils(ossUtils: OssUtils) {
        this.ossUtils = ossUtils
    }

    internal fun uploadImage(localPath: String) {
        // One mutable slot shared by ImageUrlLambda and OSSCompletedHandler for the same upload.
        val resUrl = Ref.ObjectRef<String?>()
        ossUtils.upload(
            localPath,
            ImageUrlLambda(resUrl),
            OSSProgressCallback { request: PutObjectRequest, currentSize: Long, totalSize: Long ->
                activity?.runOnUiThread { showToast("上传中...") }
            },
            OSSCompletedHandler(this, resUrl, localPath)

        )
    }

    companion object {
        fun newInstance() :ProfileFragment {return  ProfileFragment()}
    }
}
