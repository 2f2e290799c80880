/*
 * Shows a group's name and id on screen and closes when the back icon is tapped.
 */
package com.vallenix.jiayuan.im.ui

import android.os.Bundle
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.im.model.GroupInfo
import kotlinx.android.synthetic.main.activity_group_profile.*

/**
 * A group's page: its name and id ("identify").
 */
class GroupProfileActivity : BaseInjectionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_profile)
        // The "identify" extra is required; the !! throws when it is missing.
        val identify = intent.getStringExtra("identify")!!
        // The name is looked up with the id in the GroupInfo singleton.
        tvName.text = GroupInfo.getInstance().getGroupName(identify)
        tvId.text = identify
        ivBack.setOnClickListener { finish() }
    }
}
