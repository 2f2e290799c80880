/*
 * Checks the followed-users page. Two users in the signed-in user's likes set are listed with
 * their nickname and a place name derived from their cityId, the first row has no left bottom
 * line, and tapping a row opens that user's page with their uId. The close icon finishes the page.
 */
package com.vallenix.jiayuan.ui.profile;

import static com.vallenix.jiayuan.ui.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.ui.home.state.UserStateActivity;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFocusTest extends BackendTest {

    @Test
    public void theUsersIFollowAreListedAndATapOpensTheirPage() {
        StandInServer.User me = signIn("13800000001");
        Set<String> likes = new HashSet<>();
        // Each entry holds a phone number, nickname and cityId. The cityIds 101 and 2001 are
        // expected to show as the two place names asserted below.
        for (String[] p : new String[][] {{"13800000002", "小红", "101"}, {"13800000003", "小兰", "2001"}}) {
            StandInServer.User user = server.addUser(p[0], "abc123");
            user.getProfile().put("nickName", p[1]);
            user.getProfile().put("cityId", p[2]);
            likes.add(user.getUId());
        }
        me.getProfile().put("likes", likes);

        MyFocusActivity page = Robolectric.buildActivity(MyFocusActivity.class).setup().get();
        RecyclerView rcv = page.findViewById(R.id.rcv);
        waitUntil(() -> rcv.getChildCount() == 2);
        assertEquals("小红\n东城区\n", texts(rcv.getChildAt(0)));
        assertEquals("小兰\n广州市\n", texts(rcv.getChildAt(1)));
        assertEquals(View.GONE, rcv.getChildAt(0).findViewById(R.id.bottomLineLeft).getVisibility());
        assertEquals(View.VISIBLE, rcv.getChildAt(1).findViewById(R.id.bottomLineLeft).getVisibility());

        rcv.getChildAt(1).performClick();
        Intent person = shadowOf(page).getNextStartedActivity();
        assertEquals(UserStateActivity.class.getName(), person.getComponent().getClassName());
        // The extra is compared with the user looked up by phone, which confirms the second row
        // maps to that person.
        assertEquals(server.userByPhone("13800000003").getUId(), person.getStringExtra("uId"));
        page.findViewById(R.id.ivClose).performClick();
        assertTrue(page.isFinishing());
    }
}
