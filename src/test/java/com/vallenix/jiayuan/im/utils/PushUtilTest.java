/*
 * One test checks when a received message raises a notification. It is raised only while push is
 * on and no activity is in the foreground: the first message posts a notification titled with the
 * sender's nickname and carrying the text. With push switched off, or while an activity is
 * resumed, a new message leaves the first notification's text unchanged. Once the activity is
 * paused and stopped, the next message's text shows again.
 */
package com.vallenix.jiayuan.im.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushUtilTest extends ImTest {

    @Test
    public void notifiesOnlyInTheBackgroundWithPushOn() {
        StandInServer.User me = signIn("13800000001");
        StandInServer.User anna = server.addUser("13800000002", "abc123");
        anna.getProfile().put("nickName", "安娜");
        imLogin(me.getUId());
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        receive(anna.getUId(), text("在吗"), 0);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("安娜", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", notification.extras.getString(Notification.EXTRA_TEXT));

        // Push is turned back on afterwards, so only the activity's foreground state blocks the
        // next message.
        AppPreferences.INSTANCE.setSpPushSettings(false);
        receive(anna.getUId(), text("还在吗"), 0);
        assertEquals("在吗", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        AppPreferences.INSTANCE.setSpPushSettings(true);

        // `setup` resumes this plain activity, which puts the app in the foreground.
        ActivityController<Activity> foreground = Robolectric.buildActivity(Activity.class).setup();
        receive(anna.getUId(), text("你好"), 0);
        assertEquals("在吗", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Pausing and stopping the only activity sends the app to the background again, so "再见"
        // becomes the notification's text.
        foreground.pause().stop();
        receive(anna.getUId(), text("再见"), 0);
        assertEquals("再见", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
