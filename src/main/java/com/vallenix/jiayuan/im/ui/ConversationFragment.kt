/*
 * Shows the conversation list from the parent fragment, with a header row above it that shows the
 * number of pending chat requests and links to the requests and history screens. The view comes
 * from the parent's onCreateView, and the header is added to the parent's ListView before the view
 * is returned. The request count is fetched again on every resume, so it changes after the user
 * handles requests on the other screen.
 */
package com.vallenix.jiayuan.im.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.FBConstants
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.im.model.Conversation
import com.vallenix.jiayuan.ui.common.social.FriendRequestsActivity
import com.vallenix.jiayuan.ui.message.HistoryMessageActivity
import com.vallenix.jiayuan.ui.message.HistoryMessageFragment
import javax.inject.Inject

/**
 * The "聊天" page: the conversations of the last MESSAGE_FOLDING_TIME; older ones fold into the
 * history. Above them, the chat requests and the folded history.
 */
class ConversationFragment : HistoryMessageFragment() {

    @Inject
    lateinit var apiService: ApiService

    private lateinit var tvRequests: TextView

    /**
     * True when the last message is at most MESSAGE_FOLDING_TIME seconds old; both sides are in
     * seconds, because the current time is divided by 1000 before lastMessageTime is subtracted.
     */
    override val oldMessageFilter = { it: Conversation -> System.currentTimeMillis() / 1000 - it.lastMessageTime <= FBConstants.MESSAGE_FOLDING_TIME }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent is expected to return a view that holds R.id.list; the !! throws if it
        // returns null.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val header = inflater.inflate(R.layout.header_conversation, null)
        tvRequests = header.findViewById(R.id.tvRequests)
        header.findViewById<View>(R.id.rlRequests).setOnClickListener { FriendRequestsActivity.start(activity) }
        header.findViewById<View>(R.id.rlHistory).setOnClickListener { HistoryMessageActivity.start(context!!) }
        // The header is not selectable as a list item, so only the click listeners on its two rows
        // respond to taps.
        view.findViewById<ListView>(R.id.list).addHeaderView(header, null, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so the count is refreshed after returning from the requests
        // screen; tvRequests is already set because onCreateView runs before onResume.
        apiService.getChatList()
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    // isAdded guards getString, which throws once the fragment is detached,
                    // because the response can arrive after the user leaves; a null hiList is
                    // counted as 0.
                    if (it.isSuccess && isAdded) tvRequests.text = getString(R.string.conversation_requests, it.data.hiList?.size ?: 0)
                }, { debugToast(it) })
    }

    override fun getPageName(): String = "conversation"

    companion object {
        fun newInstance() = ConversationFragment()
    }
}
