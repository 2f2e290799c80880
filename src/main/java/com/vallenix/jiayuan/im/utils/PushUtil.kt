/*
 * Turns incoming IM messages into system notifications while the app is in the background. The
 * single `instance` registers itself with MessageEvent when it is built, so `update` gets each
 * object that observable posts and hands TIMMessage values to `pushNotify`, which filters them and
 * shows a notification. A counter in the companion object numbers the notifications in order.
 * `reset` cancels the notification with `pushId` and sets that counter back to zero.
 */
package com.vallenix.jiayuan.im.utils

import android.app.NotificationManager
import android.content.Context
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.im.model.CustomMessage
import com.vallenix.jiayuan.im.model.MessageConverter
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.utils.notification.NotificationHelper
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupReceiveMessageOpt
import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.presentation.event.MessageEvent
import java.util.Observable
import java.util.Observer

/**
 * des: 新消息推送通知
 */

class PushUtil private constructor() : Observer {

    private val pushId = 1

    /**
     * The constructor is private and only `instance` calls it, so this registration happens once
     * per process.
     */
    init {
        MessageEvent.getInstance().addObserver(this)
    }

    companion object {
        private val TAG = PushUtil::class.java.simpleName
        /**
         * Pre-incremented in `pushNotify`, so after a reset the first notification passes 1, the
         * next 2, and so on.
         */
        private var pushNum = 0

        val instance = PushUtil()

        fun resetPushNum() {
            pushNum = 0
        }
    }


    private fun pushNotify(msg: TIMMessage?) {
        if (msg == null) {
            return
        }
        //应用在前台时不发送通知
        val isOnline = Foreground.get().isForeground()
        if (isOnline) {
            return
        }
        // Only group and one-to-one chats can notify; other conversation types are ignored.
        if (msg.conversation.type != TIMConversationType.Group && msg.conversation.type != TIMConversationType.C2C) {
            return
        }
        // Messages sent by this user, messages from groups set to receive without notifying, and
        // messages the converter cannot map are dropped here.
        if (msg.isSelf
                || msg.recvFlag == TIMGroupReceiveMessageOpt.ReceiveNotNotify
                || MessageConverter.getMessage(msg) == null) {
            return
        }
        // Custom messages never raise a notification.
        if (MessageConverter.getMessage(msg) is CustomMessage) {
            return
        }
        val message = MessageConverter.getMessage(msg)
        // A notification also needs the push setting in AppPreferences to be on and a known sender
        // profile.
        if (message != null && AppPreferences.spPushSettings && message.getSenderProfile() != null) {
            val imUser = message.getSenderProfile()
            val nickName = imUser!!.nickName
            val text = message.getSummary()
            NotificationHelper.showNotification(App.ApplicationHolder.getContext(), message.getSender(), nickName, text, ++pushNum)

        }
    }

    fun reset() {
        val notificationManager = App.ApplicationHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(pushId)
        resetPushNum()
    }

    override fun update(observable: Observable, data: Any?) {
        if (observable is MessageEvent) {
            if (data != null && data is TIMMessage) {
                pushNotify(data)

            }
        }
    }
}
