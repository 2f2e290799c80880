/*
 * Shows the friend requests (greetings) sent to the current user, headed by a recent-visitors
 * summary, and lets the user agree to or deny each request. loadData fetches a ChatHomeList off
 * the main thread, stores it, and fillData flattens it into the shared list, with the visit info
 * at index 0 followed by the requests. The adapter reads that same list instance, picks the row
 * type by element class, and removes a row only after the server accepts an agree or deny.
 * Agreeing also sends a text message to the requester, and a RefreshMessageListEvent is posted
 * once it is sent.
 */
package com.vallenix.jiayuan.ui.common.social

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chenenyu.router.annotation.Route
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.RefreshMessageListEvent
import com.vallenix.jiayuan.base.BaseStatusActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.ChatHomeList
import com.vallenix.jiayuan.data.remote.domain.ChatHomeList.Hi
import com.vallenix.jiayuan.data.remote.domain.ChatHomeList.RecentVisitInfo
import com.vallenix.jiayuan.extensions.centerCropUrl
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.gone
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toPx
import com.vallenix.jiayuan.extensions.visible
import com.vallenix.jiayuan.im.model.TextMessage
import com.vallenix.jiayuan.im.utils.ChatTimeFormat
import com.vallenix.jiayuan.post
import com.vallenix.jiayuan.ui.home.state.UserStateActivity
import com.vallenix.jiayuan.utils.FBImUtils
import com.vallenix.jiayuan.utils.loadCircleImage
import com.vallenix.jiayuan.utils.logEvent
import com.vallenix.jiayuan.view.FlowLayout

import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_friend_requests.*

import org.jetbrains.anko.startActivity

import javax.inject.Inject

/**
 * The router opens this screen by the "hello_list" key; start does the same through an explicit
 * intent.
 */
@Route("hello_list")
class FriendRequestsActivity : BaseStatusActivity() {
    @Inject
    lateinit var apiService: ApiService

    /**
     * Set only by a successful loadData, so fillData must not run before the first response
     * arrives.
     */
    lateinit var chatHomeList: ChatHomeList
    /**
     * Shared by reference with FriendRequestsAdapter and the divider margin provider: fillData
     * refills it and handleRequest removes from it, so all three see the same contents.
     */
    val list = mutableListOf<Any>()

    override fun layoutResId(): Int {
        return R.layout.activity_friend_requests
    }


    companion object {
        fun start(activity: Activity?) {
            activity?.startActivity<FriendRequestsActivity>()
        }
    }

    /**
     * On success the page switches to content before the list is rebuilt; on failure the error
     * page is shown and the list keeps whatever it held before.
     */
    override fun loadData() {
        apiService.getChatList()
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({ response ->
                    showContent()
                    this.chatHomeList = response.data
                    fillData()
                }, { e ->
                    showErrorPage()
                    debugToast(e)
                })

    }


    override fun initView() {
        ivBack.setOnClickListener {
            finish()
        }
        // The adapter is created with the still-empty list and only shows rows after fillData
        // fills that same list and notifies it.
        rcv.layoutManager = LinearLayoutManager(this)
        rcv.adapter = FriendRequestsAdapter(list)

        rcv.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#FFF4F5F9"))
                .size(1.toPx())
                .marginProvider(object : HorizontalDividerItemDecoration.MarginProvider {
                    // no indent for the header and the last item
                    override fun dividerLeftMargin(position: Int, parent: RecyclerView?): Int {
                        // For example, a header plus three requests gives size 4: positions 0 and
                        // 3 get no left margin, while 1 and 2 are indented by 86.toPx().
                        return if (position == 0 || position == list.size - 1) {
                            0
                        } else {
                            86.toPx()
                        }
                    }

                    override fun dividerRightMargin(position: Int, parent: RecyclerView?): Int {
                        return 0
                    }

                })
                .showLastDivider()
                .build())
    }

    /**
     * Replaces the list with the header and the requests of the last load.
     */
    private fun fillData() {

        // Clearing first makes a reload replace the rows rather than append duplicates.
        list.clear()
        // The visit info always takes index 0, even when there are no requests, so the header row
        // stays visible above the empty view.
        list.add(chatHomeList.recentVisitInfo)
        // A null hiList counts as no requests.
        list.addAll(chatHomeList.hiList ?: arrayListOf())
        // The empty view is set only here; rows later removed by handleRequest do not change it.
        if (chatHomeList.hiList?.isNotEmpty() == true) {
            emptyView.gone()
        } else {
            emptyView.visible()
        }
        rcv.adapter!!.notifyDataSetChanged()
    }

    /**
     * Row types are told apart by element class: RecentVisitInfo elements become headers and every
     * other element is bound as a Hi.
     */
    inner class FriendRequestsAdapter(val list: MutableList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val ITEM_HEADER = 1
        private val ITEM_REQUEST = 2

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Any view type other than ITEM_HEADER gets a request row.
            return if (viewType == ITEM_HEADER) {
                HeaderViewHolder(inflater.inflate(R.layout.item_friend_requests_header, parent, false))
            } else {
                ViewHolder(inflater.inflate(R.layout.item_friend_requests, parent, false))
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderViewHolder) {
                holder.setData(list[position] as RecentVisitInfo)
            } else if (holder is ViewHolder) {

                // The click listeners capture this item rather than the position, because the
                // position can shift as other rows are removed.
                val data = list[position] as Hi
                holder.setData(data)

                holder.tvAgree.setOnClickListener {
                    logEvent("friendRequestAgree")
                    // The row is looked up when the answer comes, so removals in between are
                    // already counted.
                    handleRequest(data.uId, true, data)
                }
                holder.tvDeny.setOnClickListener {
                    logEvent("friendRequestDeny")
                    handleRequest(data.uId, false, data)

                }
            }
        }

        @SuppressLint("CheckResult")
        private fun handleRequest(uId: String, isAgree: Boolean, item: Hi) {
            // The row stays on screen until the server reports success; a failed or unsuccessful
            // response leaves the list unchanged.
            apiService.handleRequest(uId, isAgree)
                    .subscribeOn(ioThread())
                    .observeOn(mainThread())
                    .subscribe({ response ->
                        if (response.isSuccess) {
                            // This finds the first element equal to item. It gives -1 if the row
                            // is already gone, for example after two quick taps that both succeed,
                            // and then nothing is removed a second time.
                            val position = list.indexOf(item)
                            if (position >= 0) {
                                list.removeAt(position)
                                // A single-item notification keeps the other rows in place and
                                // animates only the removal.
                                notifyItemRemoved(position)
                            }
                            // Only agreeing sends a message; denying just removes the row.
                            if (isAgree) {
                                // tell the requester, under the own nickname, that the chat can start
                                FBImUtils.getUserProfile(AppPreferences.spUID, { profile ->
                                    if (profile != null) {
                                        // A one-to-one conversation keyed by the requester's uId.
                                        val conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, uId)
                                        conversation.sendMessage(TextMessage("${profile.nickName}已经同意了你的聊天申请，可以开始聊天了！").getMessage(), object : TIMValueCallBack<TIMMessage> {
                                            override fun onSuccess(msg: TIMMessage?) {
                                                // Posted only after the message is sent
                                                // successfully, so that message lists can reload.
                                                post(RefreshMessageListEvent())
                                            }

                                            override fun onError(code: Int, desc: String?) {
                                            }

                                        })
                                    }
                                })
                            }
                        }
                    }, { e ->
                        debugToast(e)
                    })
        }

        /**
         * With the list built by fillData, this gives ITEM_HEADER only at position 0.
         */
        override fun getItemViewType(position: Int): Int {
            return if (list[position] is RecentVisitInfo) {
                ITEM_HEADER
            } else {
                ITEM_REQUEST
            }
        }

        inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvUV = view.findViewById<TextView>(R.id.tvUV)
            val tvUVDetail = view.findViewById<TextView>(R.id.tvUVDetail)
            val flowLayout = view.findViewById<FlowLayout>(R.id.flowLayout)
            val rlUV = view.findViewById<RelativeLayout>(R.id.rlUV)

            /**
             * Tapping anywhere on the header opens the current user's own state page, using the
             * stored spUID.
             */
            init {
                view.setOnClickListener {
                    UserStateActivity.start(this@FriendRequestsActivity, AppPreferences.spUID)
                }
            }

            fun setData(data: RecentVisitInfo) {
                tvUV.text = data.headData.head
                tvUVDetail.text = data.headData.content
                // At most the first three visitor avatars are passed on, so five visitors give
                // three URLs.
                flowLayout.setUrls(data.visitUserData.map { it.headImgUrl }.filterIndexed { index, _ -> index < 3 }.toMutableList())
                // The detail row is hidden when the content text is empty or null.
                rlUV.visibility = if (TextUtils.isEmpty(data.headData.content)) View.GONE else View.VISIBLE
                // An empty head text hides both the title and the avatar strip together.
                val visibility = if (TextUtils.isEmpty(data.headData.head)) View.GONE else View.VISIBLE
                tvUV.visibility = visibility
                flowLayout.visibility = visibility
            }
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val avatar = view.findViewById<ImageView>(R.id.avatar)
            val tvName = view.findViewById<TextView>(R.id.tvName)
            val tvLocation = view.findViewById<TextView>(R.id.tvLocation)
            val tvTime = view.findViewById<TextView>(R.id.tvTime)
            val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
            val tvDeny = view.findViewById<TextView>(R.id.tvDeny)
            val divider = view.findViewById<View>(R.id.divider)
            val rlContent = view.findViewById<View>(R.id.rlContent)

            fun setData(data: Hi) {
                avatar.loadCircleImage(data.headImgUrl,
                        R.drawable.ic_avatar_placeholder,
                        R.drawable.ic_avatar_error_big) { url ->
                    centerCropUrl(url)
                }

                tvName.text = data.nickName
                tvLocation.text = data.city
                // hiTime is formatted with the same ChatTimeFormat used by the chat code.
                tvTime.text = ChatTimeFormat.formatTime(data.hiTime)
                // The avatar and the content area both open the requester's state page, while the
                // agree and deny buttons only call handleRequest.
                avatar.setOnClickListener {
                    UserStateActivity.start(it.context, data.uId)
                }
                rlContent.setOnClickListener {
                    UserStateActivity.start(it.context, data.uId)
                }
            }
        }
    }

}
