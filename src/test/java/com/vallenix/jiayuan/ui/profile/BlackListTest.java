/*
 * Drives the block list screen from end to end. A user is blocked on the server and in IM, and the
 * list then shows a hint row followed by that user. Tapping unblock clears the block on the
 * server, and a later message from that user counts as unread again. IM is initialised and logged
 * in before blocking, since the block helper also goes through the IM friendship manager.
 */
package com.vallenix.jiayuan.ui.profile;

import static com.vallenix.jiayuan.ui.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.MessageEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BlackListTest extends ImTest {

    /** Blocks [user] as the chat screen does: on the server, then in IM. */
    private void block(StandInServer.User user) throws Exception {
        // Posts a form-encoded uId with checked=true to the black endpoint, using the stored token
        // in the Authorization header, and requires a 200 before touching IM.
        HttpURLConnection post = (HttpURLConnection) new URL(server.getBaseUrl() + "black").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", "VALLENIX " + AppPreferences.INSTANCE.getSpToken());
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(("uId=" + user.getUId() + "&checked=true").getBytes());
        assertEquals(200, post.getResponseCode());
        // The callbacks do nothing. The IM side is checked later through the unread count, not
        // here.
        TIMFriendshipManager.getInstance().addBlackList(Collections.singletonList(user.getUId()), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Test
    public void blockedUsersAreListedUnderTheHintAndCanBeUnblocked() throws Exception {
        StandInServer.User me = signIn("13800000001");
        StandInServer.User anna = server.addUser("13800000002", "abc123");
        anna.getProfile().put("nickName", "安娜");
        TIMManager.getInstance().init(RuntimeEnvironment.getApplication());
        imLogin(me.getUId());
        block(anna);

        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView rcv = list.findViewById(R.id.rcv);
        // The hint row plus one user gives two children. The adapter null check keeps the count
        // from being read before the list is set up.
        waitUntil(() -> rcv.getAdapter() != null && rcv.getChildCount() == 2);
        assertEquals("被拉黑的人无法给你发消息，也不会出现在你的推荐里\n安娜\n解除拉黑\n", texts(rcv));

        byText(rcv, "解除拉黑").performClick();
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains("暂无内容"));
        // blockedUids reads the server side of the block list. The next two lines check the IM
        // side: one received message yields an unread count of 1 only if the sender is no longer
        // blocked.
        assertTrue(MessageEndpointsKt.blockedUids(server, me).isEmpty());
        receive(anna.getUId(), text("你好"), 0);
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.C2C, anna.getUId()).getUnreadMessageNum());
    }
}
