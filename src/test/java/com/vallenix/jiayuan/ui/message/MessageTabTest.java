/*
 * Robolectric tests for the message tab of MainActivity, using the IM SDK and server helpers from
 * ImTest. openTab builds the main screen through a controller held in a field, taps the message
 * tab and lets the looper settle; close destroys that controller after each test. The tests cover
 * a sticky jump event that selects the notices page, a group conversation opening a chat of group
 * type, and conversations old enough to fold into HistoryMessageActivity. There, a banned account
 * meets a dialog that leads to AppealActivity, and a long-press delete empties the folded list.
 */
package com.vallenix.jiayuan.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.JumpToNoticeEvent;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.MessageEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import com.vallenix.jiayuan.im.model.Conversation;
import com.vallenix.jiayuan.im.ui.ChatActivity;
import com.vallenix.jiayuan.ui.MainActivity;
import com.vallenix.jiayuan.ui.profile.AppealActivity;
import java.time.Duration;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MessageTabTest extends ImTest {

    private static void settle() {
        // idleFor moves the main looper's clock 500 ms ahead and runs whatever falls due, so tab
        // switches, page changes and list refreshes complete before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private ActivityController<MainActivity> controller;

    /** Its pages stop hearing events, as when the app closes. */
    @After
    public void close() {
        // Every test here calls openTab, so controller is set when this runs; a test that did not
        // would fail here with a NullPointerException.
        controller.destroy();
    }

    /** The main screen with its message tab open. */
    private MainActivity openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tabMessage).performClick();
        settle();
        return main;
    }

    private static String name(ListView list, int row) {
        // Adapter items are Conversation objects; in the chats list row 0 is a header, so the
        // first conversation there is row 1.
        return ((Conversation) list.getAdapter().getItem(row)).getName();
    }

    @Test
    public void chatsAndNoticesPagesAndTheStickyJump() {
        StandInServer.User me = signIn("13800000001");
        MessageEndpointsKt.addNotice(server, me, "审核通过", "你的头像已通过审核");
        // The event is posted as sticky before the main screen exists, so the message tab receives
        // it when it registers; that is why the pager starts on page 1, the notices page.
        EventBus.getDefault().postSticky(new JumpToNoticeEvent());
        MainActivity main = openTab();
        View root = main.getWindow().getDecorView();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(byText(root, "聊天").isShown());
        waitUntil(() -> shows(root, "你的头像已通过审核"));
        // The first notice request asks from lastId=0, that is, from the start of the list.
        assertTrue(server.getLog().stream().anyMatch(l -> l.startsWith("GET notice/list?lastId=0")));

        byText(root, "聊天").performClick();
        settle();
        assertEquals(0, pager.getCurrentItem());
        // An ordinary post while the tab is registered switches back to notices straight away,
        // without any settling.
        EventBus.getDefault().post(new JumpToNoticeEvent());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aGroupConversationOpensAsTheGroup() {
        StandInServer.User me = signIn("13800000001");
        MainActivity main = openTab();
        // The IM login of the signed-in user must be finished before a message is delivered to it,
        // so the test waits for it.
        waitUntil(() -> me.getUId().equals(com.tencent.imsdk.TIMManager.getInstance().getLoginUser()));
        com.tencent.imsdk.TIMManager.getInstance().deliver(com.tencent.imsdk.TIMConversationType.Group, "g1", text("大家好"), false);
        settle();
        ListView chats = main.findViewById(R.id.list);
        // Row 1 is the first conversation, below the header, and its name is the group's id.
        assertEquals("g1", name(chats, 1));
        chats.performItemClick(null, 1, 1);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("g1", chat.getStringExtra("identify"));
        // The chat intent carries the conversation type as a serializable extra next to the
        // identify extra, so group chats can be told apart from one-to-one chats.
        assertEquals(com.tencent.imsdk.TIMConversationType.Group, chat.getSerializableExtra("type"));
    }

    @Test
    public void oldConversationsFoldIntoTheHistoryWhereABannedAccountMeetsTheDialog() {
        StandInServer.User me = signIn("13800000001");
        StandInServer.User fresh = server.addUser("13800000002", "abc123");
        fresh.getProfile().put("nickName", "小红");
        StandInServer.User old = server.addUser("13800000003", "abc123");
        old.getProfile().put("nickName", "小明");
        MainActivity main = openTab();
        waitUntil(() -> me.getUId().equals(com.tencent.imsdk.TIMManager.getInstance().getLoginUser()));
        // The third argument is 60 for the fresh message and 73 * 3600 = 262800 for the old one;
        // only the fresh conversation stays in the main list.
        receive(fresh.getUId(), text("在吗"), 60);
        receive(old.getUId(), text("好久不见"), 73 * 3600);
        settle();
        ListView chats = main.findViewById(R.id.list);
        assertEquals(2, chats.getAdapter().getCount()); // the header and one conversation
        assertEquals("小红", name(chats, 1));

        chats.performItemClick(null, 1, 1);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(fresh.getUId(), chat.getStringExtra("identify"));

        // Tapping the folded-chats entry starts HistoryMessageActivity; the test builds that
        // activity itself from the captured intent.
        byText(main.getWindow().getDecorView(), "折叠的聊天").performClick();
        HistoryMessageActivity history = Robolectric.buildActivity(HistoryMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        ListView folded = history.findViewById(R.id.list);
        // The history list has no header row, so the old conversation sits at row 0.
        assertEquals(1, folded.getAdapter().getCount());
        assertEquals("小明", name(folded, 0));

        // banned by the server: the profile loaded at the next start says so, and a tap meets the dialog
        MessageEndpointsKt.ban(server, me);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait polls the ban flag that AppPreferences stores once the newly started main
        // screen has loaded the profile.
        waitUntil(AppPreferences.INSTANCE::getSpBanStatus);
        folded.performItemClick(null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button starts AppealActivity from the history page, not from the
        // main screen.
        assertEquals(AppealActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        // long-press, delete: the folded list empties
        shadowOf(folded).populateItems();
        folded.getChildAt(0).performLongClick();
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The context menu's first entry is the conversation_del string, and choosing it removes
        // the row.
        assertEquals(history.getString(R.string.conversation_del), menu.getListView().getAdapter().getItem(0).toString());
        menu.getListView().performItemClick(null, 0, 0);
        assertEquals(0, folded.getAdapter().getCount());
        // Only the fresh conversation is left in the IM SDK after the old one is deleted.
        assertTrue(com.tencent.imsdk.TIMManager.getInstance().getConversationList().size() == 1);

    }
}
