/*
 * An ArrayAdapter that binds a list of Message objects to chat rows inflated from one layout.
 * getView reuses a ViewHolder kept in each row's tag, hides the send-status and voice-duration
 * containers, and lets the Message fill the holder itself. It then picks the bubble background and
 * avatar depending on whether the message is the user's own. The view and viewHolder fields are
 * shared and overwritten on every getView call. Every notifyDataSetChanged, including the one from
 * setUserAvatar, also posts a ChatMsgCountChangeEvent.
 */
package com.vallenix.jiayuan.im.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallenix.jiayuan.ChatMsgCountChangeEvent
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.extensions.centerCropUrl
import com.vallenix.jiayuan.im.model.Message
import com.vallenix.jiayuan.im.ui.customview.CustomMapView
import com.vallenix.jiayuan.post
import com.vallenix.jiayuan.ui.home.state.UserStateActivity
import com.vallenix.jiayuan.utils.loadCircleImage

class ChatAdapter(context: Context, private val resourceId: Int, private val objects: List<Message>) :
    ArrayAdapter<Message>(context, resourceId, objects) {

    /**
     * These are fields rather than locals, so each getView call replaces them with the row
     * currently being bound.
     */
    private lateinit var view: View
    private lateinit var viewHolder: ViewHolder
    private var userAvatar: String? = null
    private val TAG: String = "ChatAdapter"
    /**
     * Set once at construction from the list size: 5 messages give 4, an empty list gives -1;
     * nothing here updates it later.
     */
    private var lastMsgIndex: Int
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated;
     * Message.showMessage receives this holder to fill in its content.
     */
    class ViewHolder {
        lateinit var leftMessage: RelativeLayout
        lateinit var rightMessage: RelativeLayout
        lateinit var leftPanel: RelativeLayout
        lateinit var rightPanel: LinearLayout
        lateinit var sending: ProgressBar
        lateinit var error: ImageView
        lateinit var sender: TextView
        lateinit var systemMessage: TextView
        lateinit var rightDesc: TextView
        lateinit var rightAvatar: ImageView
        lateinit var leftAvatar: ImageView
        lateinit var leftLocation: LinearLayout
        lateinit var leftMapView: CustomMapView
        lateinit var leftAddress: TextView
        lateinit var rightLocation: LinearLayout
        lateinit var rightMapView: CustomMapView
        lateinit var rightAddress: TextView
        lateinit var voiceUnRead: View
        lateinit var rlSendStatus: View
        lateinit var tvLeftVoiceDuration: TextView
        lateinit var tvRightVoiceDuration: TextView
        lateinit var rlLeftVoiceDuration: View
        lateinit var rlRightVoiceDuration: View

    }

    init {
        this.lastMsgIndex = objects.size -1
    }

    /**
     * Ids are plain positions, so they change whenever messages are inserted above a row and
     * cannot be reported as stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row always carries the holder stored in its tag when it was first inflated,
        // so the cast relies on every row coming from the else branch.
        if (convertView != null) {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        } else {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied to the row.
            view = LayoutInflater.from(context).inflate(resourceId, null)
            viewHolder = ViewHolder()

            viewHolder.leftMessage = view.findViewById(R.id.leftMessage)
            viewHolder.rightMessage = view.findViewById(R.id.rightMessage)

            viewHolder.leftPanel = view.findViewById(R.id.leftPanel)
            viewHolder.rightPanel = view.findViewById(R.id.rightPanel)

            viewHolder.sending = view.findViewById(R.id.sending)
            viewHolder.error = view.findViewById(R.id.sendError)

            viewHolder.sender = view.findViewById(R.id.sender)

            viewHolder.rightDesc = view.findViewById(R.id.rightDesc)
            viewHolder.systemMessage = view.findViewById(R.id.systemMessage)

            viewHolder.rightAvatar = view.findViewById(R.id.rightAvatar)
            viewHolder.leftAvatar = view.findViewById(R.id.leftAvatar)
            viewHolder.leftLocation = view.findViewById(R.id.left_location)
            viewHolder.leftMapView = view.findViewById(R.id.left_map_view)
            viewHolder.leftAddress = view.findViewById(R.id.tv_left_address)
            viewHolder.rightLocation = view.findViewById(R.id.right_location)
            viewHolder.rightMapView = view.findViewById(R.id.right_map_view)
            viewHolder.rightAddress = view.findViewById(R.id.tv_right_address)

            viewHolder.rlSendStatus = view.findViewById(R.id.rlSendStatus)
            viewHolder.voiceUnRead = view.findViewById(R.id.voiceUnRead)
            viewHolder.tvLeftVoiceDuration = view.findViewById(R.id.tvLeftVoiceDuration)
            viewHolder.rlLeftVoiceDuration = view.findViewById(R.id.rlLeftVoiceDuration)
            viewHolder.tvRightVoiceDuration = view.findViewById(R.id.tvRightVoiceDuration)
            viewHolder.rlRightVoiceDuration = view.findViewById(R.id.rlRightVoiceDuration)

            view.tag = viewHolder
        }

        // A position outside the list skips binding and returns the view unchanged.
        if (position < count) {
            // A recycled row may still show these containers from its previous message, so they
            // are hidden first; showMessage can turn them back on for the current message.
            viewHolder.rlSendStatus.visibility = View.GONE
            viewHolder.rlLeftVoiceDuration.visibility = View.GONE
            viewHolder.rlRightVoiceDuration.visibility = View.GONE
            val message: Message = getItem(position)
            message.showMessage(viewHolder, context)
            // Own messages are drawn on the right, others on the left with a clickable avatar
            if (message.isSelf()) {
                setBackgroundDrawableRes(viewHolder.rightMessage, message.rightBubbleRes())
            } else {
                // The click opens the sender's profile; the listener is replaced each time the row
                // is rebound.
                viewHolder.leftAvatar.setOnClickListener { UserStateActivity.start(view.context, message.sender) }
                setBackgroundDrawableRes(viewHolder.leftMessage, message.leftBubbleRes())
                // Every incoming message shows the same avatar, the one passed to setUserAvatar.
                viewHolder.leftAvatar.loadCircleImage(
                    userAvatar,
                    R.drawable.ic_avatar_placeholder,
                    R.drawable.ic_avatar_error_big
                ) { centerCropUrl(it) }
            }
        }

        return view
    }

    /**
     * Runs after every data change, so listeners of ChatMsgCountChangeEvent are notified even when
     * only the avatar changed.
     */
    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()

        post(ChatMsgCountChangeEvent())
    }


    /**
     * A resource id of 0 stands for no bubble and clears the background; any other value is loaded
     * as a drawable resource.
     */
    fun setBackgroundDrawableRes(view: View, res: Int) {
        if (res == 0) view.setBackgroundDrawable(null) else view.setBackgroundResource(res)
    }

    /**
     * The redraw makes visible incoming rows reload the new avatar, since getView reads userAvatar
     * on every bind.
     */
    fun setUserAvatar(userAvatar: String) {
        this.userAvatar = userAvatar
        notifyDataSetChanged()
    }
}
