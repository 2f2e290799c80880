/*
 * Builds and posts one chat notification per call, first creating its channel on Android O and
 * later. A tap opens ChatActivity for a one-to-one conversation with the sender, and the counter
 * shows num.
 */
package com.vallenix.jiayuan.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.tencent.imsdk.TIMConversationType
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.im.ui.ChatActivity

/**
 * The new-message notification (id 1); tapping it opens the chat with the sender.
 */
object NotificationHelper {
    /**
     * Channel id shared by the channel and the builder. Creating a channel whose id already exists
     * does not add a second one, so creating it on every call is harmless.
     */
    private const val CHANNEL = "chat"
    /**
     * Every message posts under this one id, so a new message replaces the shown notification
     * instead of adding another.
     */
    const val ID = 1

    fun showNotification(context: Context, senderId: String, nickName: String, text: String, num: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // NEW_TASK is needed because the context may not be an activity.
        val intent = Intent(context, ChatActivity::class.java)
                .putExtra("identify", senderId)
                .putExtra("type", TIMConversationType.C2C)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 is the same for every message, so UPDATE_CURRENT puts the latest sender's
        // extras into the existing PendingIntent. FLAG_IMMUTABLE is only added from API 23, where
        // it exists.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        val notification = NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(nickName)
                .setContentText(text)
                .setNumber(num)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, flags))
                .build()
        manager.notify(ID, notification)
    }
}
