/*
 * Shows the user's C2C and group conversations whose latest message is older than a folding
 * threshold, and lets them open one in chat or delete it from a long-press menu.
 * ConversationPresenter feeds data in through the view callbacks: initView fills historyList,
 * updateMessage and removeConversation edit it, and refresh rebuilds the displayed list from it.
 * historyList holds every tracked conversation, while conversationList holds only the visible
 * subset, so list positions index conversationList. The fragment listens on EventBus from onCreate
 * until onDestroy, and a refresh event reloads conversations through the presenter.
 */
package com.vallenix.jiayuan.ui.message

import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.RefreshMessageListEvent
import com.vallenix.jiayuan.base.BaseInjectionFragment
import com.vallenix.jiayuan.data.remote.FBConstants
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.im.model.Conversation
import com.vallenix.jiayuan.im.model.CustomMessage
import com.vallenix.jiayuan.im.model.MessageConverter
import com.vallenix.jiayuan.im.model.NormalConversation
import com.vallenix.jiayuan.im.ui.ChatActivity
import com.vallenix.jiayuan.im.utils.PushUtil
import com.vallenix.jiayuan.utils.FBImUtils
import com.vallenix.jiayuan.utils.showBannedDialog
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem
import com.tencent.qcloud.presentation.event.UserLoginEvent
import com.tencent.qcloud.presentation.presenter.ConversationPresenter
import com.tencent.qcloud.presentation.viewfeatures.ConversationView
import com.tencent.qcloud.presentation.viewfeatures.FriendshipMessageView
import com.tencent.qcloud.presentation.viewfeatures.GroupManageMessageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Collections

open class HistoryMessageFragment : BaseInjectionFragment(), ConversationView, FriendshipMessageView, GroupManageMessageView {
    private lateinit var presenter: ConversationPresenter

    /**
     * Holds every C2C and group conversation, whatever its age; refresh derives the visible list
     * from it.
     */
    private val historyList = ArrayList<Conversation>()
    /**
     * This same instance backs the adapter, so it is changed in place with clear and addAll and
     * never reassigned.
     */
    private val conversationList = ArrayList<Conversation>()
    private lateinit var adapter: HistoryMessageAdapter
    private lateinit var listView: ListView

    // Conversations whose last message is more than three days old
    open val oldMessageFilter = { it: Conversation -> System.currentTimeMillis() / 1000 - it.lastMessageTime > FBConstants.MESSAGE_FOLDING_TIME }

    private val totalUnreadNum: Long
        get() {
            var count: Long = 0
            for (conversation in historyList) {
                count += conversation.unreadNum
            }
            return count
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_conversation, container, false)

        listView = view.findViewById(R.id.list)
        adapter = HistoryMessageAdapter(context, R.layout.item_conversation, conversationList)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, i, _ ->
            //需要注意的是点击时position是包含addHeaderView的位置，这里需要减去，否则position会偏差
            //ListView内容列表数据的下标
            val position = i - listView.headerViewsCount
            // Reads from conversationList, not historyList, because the rows show only the
            // filtered subset.
            val data = conversationList[position]
            if (AppPreferences.spBanStatus) {
                showBannedDialog(context)
            } else {
                // The cast holds because refresh copies entries only from historyList, and
                // historyList only ever receives NormalConversation objects.
                ChatActivity.navToChat(context, data.identify, (data as NormalConversation).type)

            }
        }
        presenter = ConversationPresenter(this@HistoryMessageFragment)
        // initView fills historyList but does not call refresh itself, so the rows appear once
        // onResume runs refresh.
        presenter.getConversation()
        registerForContextMenu(listView)
        adapter.notifyDataSetChanged()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume re-applies the age filter, so a conversation that has aged
        // past the threshold while the fragment was hidden now shows up.
        refresh()
        PushUtil.instance.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onUserLogin(userLoginEvent: UserLoginEvent) {
        FBImUtils.onUserLogin()
    }

    @Subscribe
    fun onRefreshMessageList(event: RefreshMessageListEvent) {
        // Reloads through the presenter, which answers through initView, so historyList is rebuilt
        // from scratch and any earlier changes to it are replaced.
        presenter.getConversation()
    }

    /**
     * 初始化界面
     *
     * @param conversationList 会话列表
     */
    override fun initView(conversationList: List<TIMConversation>) {
        historyList.clear()
        for (item in conversationList) {
            // A conversation with a null type is skipped, and any type other than C2C or Group is
            // dropped.
            when (item.type ?: continue) {
                TIMConversationType.C2C, TIMConversationType.Group -> historyList.add(NormalConversation(item))
                else -> {}
            }
        }
    }

    override fun updateMessage(message: TIMMessage?) {
        when {
            // A null message only redraws the existing rows and leaves the data unchanged.
            message == null -> {
                adapter.notifyDataSetChanged()
                return
            }
            // Custom messages leave the list untouched, so they never move a conversation or
            // change its last message.
            MessageConverter.getMessage(message) is CustomMessage -> {
                return
            }
        }
        // An entry counts as the same conversation when equals on NormalConversation says so. A
        // matching entry is removed and added again, and a conversation not yet tracked is added
        // as new.
        var item = NormalConversation(message!!.conversation)
        val iterator = historyList.iterator()
        //如果在，将之从所在的位置删除
        while (iterator.hasNext()) {
            val conversation = iterator.next()
            if (item == conversation) {
                // The cast holds because historyList only ever receives NormalConversation
                // instances, from initView and from this method. The existing entry is reused, and
                // only the first match is removed.
                item = conversation as NormalConversation
                iterator.remove()
                break
            }
        }
        item.lastMessage = MessageConverter.getMessage(message)
        historyList.add(item)

        // Removing the entry and then sorting moves the conversation to its new place under
        // Conversation's ordering.
        Collections.sort(historyList)
        refresh()
    }

    override fun removeConversation(identify: String) {
        val iterator = historyList.iterator()
        while (iterator.hasNext()) {
            val conversation = iterator.next()
            // Only the first entry with that identify is removed, and the rows are redrawn only if
            // one was found.
            if (conversation.identify != null && conversation.identify == identify) {
                iterator.remove()
                refresh()
                return
            }
        }
    }

    override fun updateGroupInfo(info: TIMGroupCacheInfo) {
        for (conversation in historyList) {
            // Redraws only when the group is one of the tracked conversations; no list data is
            // changed here.
            if (conversation.identify != null && conversation.identify == info.groupInfo.groupId) {
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    override fun onGetFriendshipLastMessage(message: TIMFriendFutureItem, unreadCount: Long) {

    }

    override fun onGetFriendshipMessage(message: List<TIMFriendFutureItem>) {

    }

    override fun updateFriendshipMessage() {

    }

    override fun onGetGroupManageLastMessage(message: TIMGroupPendencyItem, unreadCount: Long) {

    }

    override fun onGetGroupManageMessage(message: List<TIMGroupPendencyItem>) {

    }

    override fun refresh() {
        historyList.sort()
        conversationList.clear()
        // Keeps entries with a positive lastMessageTime whose age in seconds is strictly greater
        // than FBConstants.MESSAGE_FOLDING_TIME. For example, with the current time at 10000 s and
        // a last message at 4000 s, the age is 6000, so the entry is kept only if the threshold is
        // below 6000.
        conversationList.addAll(historyList.filter { it.lastMessageTime > 0 }.filter(oldMessageFilter))
        adapter.notifyDataSetChanged()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo) {
        //获取ListView对应的上下文菜单的信息
        val info = menuInfo as AdapterView.AdapterContextMenuInfo
        //对应ListView子View的位置(postion)
        val position = info.position
        //ListView内容列表中数据item位置
        val i = position - listView.headerViewsCount
        // The header offset is subtracted here as in the click handler, so menu positions line up
        // with conversationList.
        val data = conversationList[i]
        if (data is NormalConversation)
            // Item id 1 is the one onContextItemSelected checks; since other rows get no item,
            // that handler's cast to NormalConversation holds.
            menu.add(0, 1, 0, getString(R.string.conversation_del))
    }

    override fun onContextItemSelected(item: MenuItem?): Boolean {
        //获取ListView对应的上下文菜单的信息
        val info = item!!.menuInfo as AdapterView.AdapterContextMenuInfo
        //对应ListView子View的位置(postion)
        val position = info.position
        //ListView内容列表中数据item位置
        val i = position - listView.headerViewsCount
        val data = conversationList[i] as NormalConversation
        if (item.itemId == 1) {
            // Both lists are updated only when the presenter reports that the delete succeeded;
            // otherwise the row stays.
            if (presenter.delConversation(data.type, data.identify)) {
                historyList.remove(data)
                conversationList.remove(data)
                adapter.notifyDataSetChanged()
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun getPageName(): String {
        // Fixed name returned to the base fragment as this page's identifier.
        return "HistoryMessageFragment"
    }

    companion object {

        fun newInstance(): HistoryMessageFragment {
            return HistoryMessageFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
