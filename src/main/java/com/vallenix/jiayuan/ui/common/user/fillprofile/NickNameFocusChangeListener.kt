package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.view.View
import com.vallenix.jiayuan.data.remote.FBConstants
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.extensions.toastError
import kotlinx.android.synthetic.main.activity_fill_profile_step_one.*

/**
 * When the nickname field loses focus with a name in it, asks the server whether the name is free
 * and shows its message when it is not.
 */
class NickNameFocusChangeListener(private val activity: FillProfileStepOneActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val nickName = activity.etNickName.text.toString()
        if (hasFocus || nickName.isEmpty()) return
        activity.apiService.checkField(FBConstants.KEY_NICK_NAME, nickName)
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({ if (!it.isSuccess) activity.toast(it.status.msg) }, { activity.toastError(it) })
    }
}
