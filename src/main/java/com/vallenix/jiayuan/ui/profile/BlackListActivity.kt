/*
 * loadData fetches the blacklist on the IO thread and hands a successful reply to render, which
 * shows either the empty state or a header row followed by one row per user. Each row's unblock
 * button calls unblock with that same mutable list. So a successful unblock removes the user
 * locally and redraws the screen from the list. A server refusal shows the error page, while a
 * thrown error shows the error state.
 */
package com.vallenix.jiayuan.ui.profile

import android.widget.ImageView
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseStatusActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.BlockUser
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.utils.loadCircleImage
import com.vallenix.jiayuan.utils.removeFromBlackList
import kotlinx.android.synthetic.main.activity_black_list.*
import zlc.season.yaksa.linear
import javax.inject.Inject

/**
 * The users the signed-in user blocked, under a hint; each can be unblocked, on the server and in IM.
 */
class BlackListActivity : BaseStatusActivity() {

    @Inject
    lateinit var apiService: ApiService

    override fun layoutResId() = R.layout.activity_black_list

    override fun initView() {
        ivBack.setOnClickListener { finish() }
    }

    override fun loadData() {
        apiService.blackList()
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        render(it.data)
                    } else {
                        it.status.msg.toast()
                        showErrorPage()
                    }
                }, {
                    it.debugException()
                    showError()
                })
    }

    private fun render(users: MutableList<BlockUser>) {
        // With no users the header is not drawn either, so the last unblock switches the screen to
        // the empty state.
        if (users.isEmpty()) {
            showEmpty()
            return
        }
        showContent()
        rcv.linear {
            item(HeaderItem())
            users.forEach { user ->
                item {
                    xml(R.layout.item_black_list)
                    render { view ->
                        view.findViewById<ImageView>(R.id.ivAvatar).loadCircleImage(user.headImgUrl, R.drawable.ic_avatar_placeholder) { it }
                        view.findViewById<TextView>(R.id.tvName).text = user.nickName
                        view.findViewById<TextView>(R.id.tvUnblock).setOnClickListener { unblock(users, user) }
                    }
                }
            }
        }
    }

    private fun unblock(users: MutableList<BlockUser>, user: BlockUser) {
        // Calling block with false asks the server to unblock. The server's message is toasted
        // whether or not the call succeeded.
        apiService.block(user.uId, false)
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    it.status.msg.toast()
                    if (it.isSuccess) {
                        // The local steps run only after the server agreed: first the IM
                        // blacklist, then the list and a full redraw. For example, with two users,
                        // unblocking one leaves the header and one row.
                        removeFromBlackList(user.uId)
                        users.remove(user)
                        render(users)
                    }
                }, { it.debugException() })
    }
}
