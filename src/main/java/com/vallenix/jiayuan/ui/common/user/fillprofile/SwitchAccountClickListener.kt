package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.view.View
import com.vallenix.jiayuan.utils.logout

/**
 * Signs the account out and opens the login screen.
 */
object SwitchAccountClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        logout()
    }
}
