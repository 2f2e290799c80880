/*
 * Screen that toggles offline push for new chats: the switch starts from the stored preference,
 * and each change updates the shared settings object, saves the preference and sends the settings
 * to the IM SDK manager.
 */
package com.vallenix.jiayuan.ui.profile.settings

import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseStatusActivity
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.suke.widget.SwitchButton
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMOfflinePushSettings
import kotlinx.android.synthetic.main.activity_push_settings.*

class PushSettingsActivity:BaseStatusActivity() {
    override fun layoutResId(): Int {
        return R.layout.activity_push_settings
    }

    override fun initView() {
        super.initView()
        switchNewChat.isChecked = AppPreferences.spPushSettings
        switchNewChat.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(switchButton: SwitchButton?, isChecked: Boolean) {
                settings?.isEnabled = (isChecked)
                AppPreferences.spPushSettings = isChecked
                TIMManager.getInstance().setOfflinePushSettings(settings)
            }
        })
    }

    // Created once per activity and reused for every toggle; only its enabled flag is changed
    // here.
    var settings:TIMOfflinePushSettings? = TIMOfflinePushSettings()

    /**
     * 数据加载
     */
    override fun loadData() {
        // Nothing is fetched, so the content view is shown right away.
        showContent()
    }
}
