/*
 * Drives the friend-request inbox screen under Robolectric against the server from ImTest. One
 * user sends a hi, a chat request and a visit from the other user's profile page. Then the stored
 * sign-in and the IM login switch to the receiver, who opens the inbox. Rows are checked by
 * adapter count and answered by tapping a row's agree or deny view. Each answer is then checked in
 * the server log and, for agreeing, in the IM conversation with the requester.
 */
package com.vallenix.jiayuan.ui.common.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.MessageEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import com.vallenix.jiayuan.ui.home.state.UserStateActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FriendRequestsActivityTest extends ImTest {

    private static void settle() {
        // Advances the main looper's clock by 500 ms and runs every task due in that window, so
        // delayed layout or animation work finishes before view holders are looked up by position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aHiAChatRequestAndAVisitReachTheInboxWhereAgreeTellsTheRequesterAndDenyDrops() {
        StandInServer.User me = server.addUser("13800000001", "abc123");
        me.getProfile().put("nickName", "小刚");
        // Signed in as the requester, so the hi and chat request tapped on the profile page below
        // are sent as her.
        StandInServer.User anna = signIn("13800000002");
        anna.getProfile().put("nickName", "安娜");
        // anna, on my page: a hi and a chat request
        Intent page = new Intent(RuntimeEnvironment.getApplication(), UserStateActivity.class).putExtra("uId", me.getUId());
        UserStateActivity state = Robolectric.buildActivity(UserStateActivity.class, page).setup().get();
        state.findViewById(R.id.tvSayHi).performClick();
        waitUntil(() -> "已打招呼".equals(ShadowToast.getTextOfLatestToast()));
        state.findViewById(R.id.tvAskChat).performClick();
        waitUntil(() -> "已发送聊天请求".equals(ShadowToast.getTextOfLatestToast()));
        // her visit counts once my page has its answers, before she signs out
        waitForAnswers();

        // From here on, requests carry my token and uid and IM logs in as me, so the inbox loads
        // the requests sent to me.
        AppPreferences.INSTANCE.setSpToken(server.tokenFor(me));
        AppPreferences.INSTANCE.setSpUID(me.getUId());
        imLogin(me.getUId());

        ActivityController<FriendRequestsActivity> controller = Robolectric.buildActivity(FriendRequestsActivity.class).setup();
        FriendRequestsActivity activity = controller.get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        waitUntil(() -> rcv.getAdapter().getItemCount() == 3);
        settle();
        View root = activity.getWindow().getDecorView();
        assertTrue(byText(root, "最近有1位访客").isShown());

        // a reload, once its answer shows a new visitor, shows the same requests once
        MessageEndpointsKt.addVisit(server, server.addUser("13800000003", "abc123"), me);
        // loadData is called again on the open screen. The count staying at 3 shows that a reload
        // replaces the rows rather than appending the same requests a second time.
        activity.loadData();
        waitUntil(() -> shows(root, "最近有2位访客"));
        assertEquals(3, rcv.getAdapter().getItemCount());

        // Position 2 is the row with the agree action. Agreeing removes it, logs agreed=true on
        // the server and sends the requester an IM text that starts with my nickname.
        rcv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvAgree).performClick();
        waitUntil(() -> rcv.getAdapter().getItemCount() == 2);
        assertTrue(server.getLog().contains("chat request from " + anna.getUId() + " to " + me.getUId() + ": agreed=true"));
        TIMTextElem sent = (TIMTextElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, anna.getUId()).getLastMsg().getElement(0);
        assertEquals("小刚已经同意了你的聊天申请，可以开始聊天了！", sent.getText());

        settle();
        // Settling again before the next tap lets the list lay out after the removal, so position
        // 1 then holds the next row to deny.
        rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDeny).performClick();
        waitUntil(() -> rcv.getAdapter().getItemCount() == 1);
        assertTrue(server.getLog().contains("chat request from " + anna.getUId() + " to " + me.getUId() + ": agreed=false"));
        // Denying sends no IM message, so the conversation list still holds only the conversation
        // with the requester.
        assertEquals(1, TIMManager.getInstance().getConversationList().size());
    }

    @Test
    public void answersThatComeBackInTurnEachRemoveTheirOwnRow() {
        StandInServer.User me = signIn("13800000001");
        StandInServer.User anna = server.addUser("13800000002", "abc123");
        StandInServer.User bob = server.addUser("13800000003", "abc123");
        MessageEndpointsKt.addHi(server, bob, me);
        MessageEndpointsKt.addHi(server, anna, me);
        FriendRequestsActivity activity = Robolectric.buildActivity(FriendRequestsActivity.class).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        waitUntil(() -> rcv.getAdapter().getItemCount() == 3);
        settle();

        // anna's row is denied, then bob's, before the first answer is handled
        rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDeny).performClick();
        String annaDenied = "chat request from " + anna.getUId() + " to " + me.getUId() + ": agreed=false";
        long end = System.currentTimeMillis() + 10_000;
        // Spins until the server has logged the first denial and the main looper has a task
        // queued, meaning the answer has arrived but its row is not yet removed. The 10 s cap ends
        // the spin even if that state never comes.
        while ((!server.getLog().contains(annaDenied) || shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        // The second row is still at position 2 because the first answer is unhandled. Once both
        // answers are handled, one row must remain and the second denial must be in the log, so
        // each answer removed its own row.
        rcv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvDeny).performClick();
        waitUntil(() -> rcv.getAdapter().getItemCount() == 1);
        assertTrue(server.getLog().contains("chat request from " + bob.getUId() + " to " + me.getUId() + ": agreed=false"));
    }
}
