/*
 * An ArrayAdapter over Conversation objects that binds each row in getView, reusing convertView
 * when it is given. Before binding, it checks a profile cache for the peer. On a miss, it fetches
 * the profile, and all rows are drawn again once a non-null profile arrives.
 */
package com.vallenix.jiayuan.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.extensions.centerCropUrl
import com.vallenix.jiayuan.im.model.Conversation
import com.vallenix.jiayuan.im.utils.ChatTimeFormat
import com.vallenix.jiayuan.utils.getCachedUserProfile
import com.vallenix.jiayuan.utils.getUserProfile
import com.vallenix.jiayuan.utils.loadCircleImage

/**
 * Conversation rows: avatar, name, last message, time and unread count. A peer whose profile is
 * not known yet is asked for, and the rows redraw when it comes.
 */
class HistoryMessageAdapter(context: Context?, private val resource: Int, objects: List<Conversation>) :
        ArrayAdapter<Conversation>(context!!, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // New rows inflate the resource passed in; recycled rows keep their old content until it
        // is overwritten below.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val conversation = getItem(position)!!
        val identify = conversation.identify
        if (getCachedUserProfile(identify) == null) {
            // A null result leaves the list as it is; only a found profile triggers the redraw.
            getUserProfile(identify) { if (it != null) notifyDataSetChanged() }
        }
        view.findViewById<ImageView>(R.id.avatar).loadCircleImage(conversation.avatar,
                R.drawable.ic_avatar_placeholder, R.drawable.ic_avatar_error_big) { centerCropUrl(it) }
        view.findViewById<TextView>(R.id.name).text = conversation.name
        view.findViewById<TextView>(R.id.last_message).text = conversation.lastMessageSummary
        view.findViewById<TextView>(R.id.message_time).text = ChatTimeFormat.formatTime(conversation.lastMessageTime)
        val unread = view.findViewById<TextView>(R.id.unread_num)
        // The count text is set even while hidden; for example, 0 hides the badge and 3 shows "3".
        unread.visibility = if (conversation.unreadNum > 0) View.VISIBLE else View.GONE
        unread.text = conversation.unreadNum.toString()
        return view
    }
}
