/*
 * Once its view exists, the fragment asks the API for notices with lastId 0 off the main thread
 * and handles the reply on the main thread. A successful reply is passed to show, which builds one
 * item_notice row per notice. An error only gives a debug toast, and an unsuccessful reply changes
 * nothing.
 */
package com.vallenix.jiayuan.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionFragment
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.Notice
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.im.utils.ChatTimeFormat
import kotlinx.android.synthetic.main.fragment_notification.*
import kotlinx.android.synthetic.main.item_notice.view.*
import zlc.season.yaksa.linear
import javax.inject.Inject

/**
 * The "通知" page: the system notices, newest first.
 */
class NotificationFragment : BaseInjectionFragment() {

    @Inject
    lateinit var apiService: ApiService

    override fun getPageName(): String = "notification"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rcv is checked because the view can be gone by the time the reply arrives; the synthetic
        // lookup then gives null, and show would fail.
        apiService.noticeList(mapOf("lastId" to 0L))
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({ if (it.isSuccess && rcv != null) show(it.data) }, { debugToast(it) })
    }

    private fun show(notices: List<Notice>) {
        // An empty reply shows the hint, and the list is still rebuilt, with no rows.
        tvEmpty.visibility = if (notices.isEmpty()) View.VISIBLE else View.GONE
        rcv.linear {
            notices.forEach { notice ->
                item {
                    xml(R.layout.item_notice)
                    render {
                        it.tvTitle.text = notice.title
                        it.tvContent.text = notice.content
                        it.tvTime.text = ChatTimeFormat.formatTime(notice.time)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The fragment takes no arguments, so the factory only constructs it.
         */
        fun newInstance() = NotificationFragment()
    }
}
