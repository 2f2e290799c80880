/*
 * loadData fetches the user's info, keeps basicInfo and fills the nickname and birthday rows.
 * Tapping the nickname row opens FBCommonEditActivity with the current nickname. The edited value
 * comes back as a ProfileChangeEvent on EventBus, which is why the activity stays registered from
 * onCreate to onDestroy. Both edit paths end in save, which toasts the server's message and, on
 * success, reloads so the rows show what the server now holds.
 */
package com.vallenix.jiayuan.ui.profile

import android.os.Bundle
import cn.addapp.pickers.picker.DatePicker
import com.vallenix.jiayuan.ProfileChangeEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseStatusActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.BasicInfo
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.utils.newDatePicker
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_edit_profile.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

/**
 * Edits the signed-in user's profile: the nickname in the single-field editor (checked to be free,
 * then saved as one field), the birthday with the date picker (saved with the basic info).
 */
class EditProfileActivity : BaseStatusActivity() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Null until the first successful load; opening the editor before then passes a null current
     * text.
     */
    private var basicInfo: BasicInfo? = null

    override fun layoutResId() = R.layout.activity_edit_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before the activity is destroyed keeps the bus from holding it and calling
        // into it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView() {
        ivBack.setOnClickListener { finish() }
        rlNickName.setOnClickListener {
            // The key NICK_NAME and the limit of 12 travel to the editor inside the Serializable
            // EditItem.
            FBCommonEditActivity.start(this, EditItem(NICK_NAME, getString(R.string.me_nick_name),
                    getString(R.string.me_nick_name_hint), basicInfo?.nickName, NICK_NAME_MAX_LENGTH))
        }
        rlBirth.setOnClickListener {
            newDatePicker(this, object : DatePicker.OnYearMonthDayPickListener {
                override fun onDatePicked(year: String, month: String, day: String) {
                    // The picker's year, month and day strings are joined with hyphens exactly as
                    // given and sent as the "birth" field.
                    save(apiService.updateProfile(mapOf("birth" to "$year-$month-$day")))
                }
            }).show()
        }
    }

    override fun loadData() {
        apiService.getMyPersonalInfo()
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        basicInfo = it.data.basicInfo
                        tvNickName.text = it.data.basicInfo.nickName
                        tvBirth.text = it.data.basicInfo.birth
                        showContent()
                    } else {
                        it.status.msg.toast()
                        showErrorPage()
                    }
                }, {
                    it.debugException()
                    showError()
                })
    }

    /** A field edited in FBCommonEditActivity: saved once the server has checked it is free. */
    @Subscribe
    fun onProfileChange(event: ProfileChangeEvent) {
        // If the check fails, its own response is passed on unchanged. save then toasts the
        // check's message and skips both the update and the reload.
        save(apiService.checkField(event.key, event.value).flatMap {
            if (it.isSuccess) apiService.updatePersonalInfo(event.key, event.value) else Observable.just(it)
        })
    }

    private fun save(update: Observable<FBResponse<Any>>) {
        update.subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    it.status.msg.toast()
                    // Reloading the whole profile, rather than patching the rows, keeps them equal
                    // to the server's values.
                    if (it.isSuccess) loadData()
                }, { it.debugException() })
    }

    companion object {
        const val NICK_NAME = "nickName"
        const val NICK_NAME_MAX_LENGTH = 12
    }
}
