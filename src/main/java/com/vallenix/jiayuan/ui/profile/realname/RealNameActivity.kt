/*
 * verify checks the inputs and asks the server for a certification. It keeps the returned bizNo
 * and opens the returned URL in the container with REQ_CERTIFY. onActivityResult then queries the
 * result by that bizNo. A passed check finishes the screen, while a failed one shows an alert and
 * leaves the form for another try.
 */
package com.vallenix.jiayuan.ui.profile.realname

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelrilia.zmxy.mobile.android.container.ContainerWebView
import com.pelrilia.zmxy.mobile.android.container.api.StartOptions
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.utils.IdCardUtils
import com.vallenix.jiayuan.utils.topAlert
import kotlinx.android.synthetic.main.activity_real_name.*
import org.jetbrains.anko.startActivity
import javax.inject.Inject

/**
 * Real-name verification: the name and ID number start a certification with the credit service,
 * whose page opens in the H5 container. When the page closes, the result of the certification (its
 * bizNo kept in spBizNo) is asked for. Those who can't certify there go to the manual review.
 */
class RealNameActivity : BaseInjectionActivity() {

    /**
     * REQ_CERTIFY is the only request code this activity checks in onActivityResult.
     */
    companion object {
        /** Request code of the certification page. */
        const val REQ_CERTIFY = 1
    }

    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name)
        btnVerify.setOnClickListener(ViewClickListener { verify(it) })
        // The manual review can be opened from here without filling in anything.
        tvManual.setOnClickListener(ViewClickListener { startActivity<ManualRealNameActivity>() })
    }

    private fun verify(v: View) {
        val name = etName.text.toString().trim()
        val cardNo = etIdCard.text.toString().trim()
        if (name.isEmpty()) {
            topAlert(this, msg = getString(R.string.realname_name_hint))
            return
        }
        if (!IdCardUtils.isValid(cardNo)) {
            topAlert(this, msg = getString(R.string.realname_card_invalid))
            return
        }
        // Disabled while the request runs and enabled again in both handlers, so one tap starts
        // one certification.
        v.isEnabled = false
        apiService.zhimaVerify(name, cardNo).subscribeOn(ioThread()).observeOn(mainThread())
                .subscribe({
                    v.isEnabled = true
                    if (it.isSuccess) {
                        // Kept in AppPreferences, not in a field of this activity, so
                        // onActivityResult can read it when the page closes.
                        AppPreferences.spBizNo = it.data.bizNo
                        ContainerWebView.init(this)
                        ContainerWebView.getSessionRegistry().startPage(this, StartOptions(it.data.url), REQ_CERTIFY)
                    } else toast(it.status.msg)
                }) {
                    v.isEnabled = true
                    debugException(it)
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so the result is asked for however the page closes, as long
        // as a bizNo is stored.
        if (requestCode == REQ_CERTIFY && AppPreferences.spBizNo.isNotEmpty()) {
            queryResult(AppPreferences.spBizNo)
        }
    }

    private fun queryResult(bizNo: String) {
        apiService.zhimaVerifyResult(bizNo).subscribeOn(ioThread()).observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        // Cleared only once the server has answered, so a failed query leaves the
                        // bizNo in place for the next return from the page.
                        AppPreferences.spBizNo = ""
                        if (it.data.passed) {
                            toast(getString(R.string.realname_passed))
                            finish()
                        } else topAlert(this, msg = getString(R.string.realname_failed))
                    } else toast(it.status.msg)
                }) { debugException(it) }
    }
}
