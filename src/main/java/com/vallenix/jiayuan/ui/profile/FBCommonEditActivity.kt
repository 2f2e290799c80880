/*
 * Runs a one-field text editor whose setup comes from a PageInfo extra in the launching intent.
 * The watcher keeps a length counter and the save button's state in step with the text. Saving
 * posts a ProfileChangeEvent on the default EventBus, carrying the page's key and the entered
 * text, then closes the screen. If the extra is missing or is not a PageInfo, only the back button
 * is wired.
 */
package com.vallenix.jiayuan.ui.profile

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.vallenix.jiayuan.ProfileChangeEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.utils.logEvent
import kotlinx.android.synthetic.main.activity_fbcommon_edit.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class FBCommonEditActivity: BaseInjectionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fbcommon_edit)

        val pageInfo = intent.getSerializableExtra(KEY_ITEM) as? PageInfo
        pageInfo?.let { info ->
            et.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    tvLeftInput.text = "${et.length()}/${info.maxLength}"
                    // Disabling save on empty text means an empty value is never posted.
                    if (et.length() == 0) {
                        tvSave.isEnabled = false
                        // Same color at lower alpha, shown while save is disabled.
                        tvSave.setTextColor(Color.parseColor("#887488f5"))
                    } else {
                        tvSave.isEnabled = true
                        tvSave.setTextColor(Color.parseColor("#FF7488F5"))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })

            tvTitle.setText(info.pageName)
            et.hint = info.hint
            et.setText(info.text)
            et.setSelection(et.length())
            // The filter caps typed input at maxLength.
            et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(info.maxLength))
            tvSave.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Subscribers that receive the event apply the change.
                    EventBus.getDefault().post(ProfileChangeEvent(info.key, et.text.toString()))
                    logEvent("commonEditProfilePage-update-${info.key}")
                    finish()
                }
            })
        }

        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    companion object {
        val KEY_ITEM: String

        /**
         * Both overloads store their item under KEY_ITEM, which onCreate reads back.
         */
        fun start(context: Context, item: EditItem) {
            context.startActivity<FBCommonEditActivity>(FBCommonEditActivity.KEY_ITEM to item)
        }

        fun start(context: Context, item: PageInfo) {
            context.startActivity<FBCommonEditActivity>(FBCommonEditActivity.KEY_ITEM to item)
        }

        init {
            KEY_ITEM = "item"
        }
    }

}
