/*
 * Drives the home feed and the tabs of MainActivity against the server. openFeed builds the main
 * screen and waits until both the adapter and the laid-out children reach the expected row count,
 * header included. texts flattens the visible text of a view tree so a whole screen can be
 * compared as one string. The tests cover the recommended people, the empty marker, the countdown
 * in the pull header, refreshing by a drag, the error page with the server down, the invite popup
 * with its share sheet, and the square tab.
 */
package com.vallenix.jiayuan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.ui.MainActivity;
import com.vallenix.jiayuan.ui.home.state.UserStateActivity;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends BackendTest {

    /** Every visible text under the view, one line each. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // A visible TextView adds its text and a newline, and a visible ViewGroup adds its
        // children's text in child order; hidden views and other view types add nothing.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private MainActivity main;

    /** Opens the main screen and waits for the feed (header included) to hold the given rows. */
    private RecyclerView openFeed(int rows) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.swipe_target);
        // Both counts are waited on because the adapter can hold the rows before the RecyclerView
        // has laid them out as children.
        waitUntil(() -> feed.getAdapter().getItemCount() == rows && feed.getChildCount() == rows);
        return feed;
    }

    private void personOnServer(String phone, String nickName, String birth) {
        // Only the nickname and birth date are set, besides the phone and password.
        server.addUser(phone, "abc123").getProfile().put("nickName", nickName);
        server.userByPhone(phone).getProfile().put("birth", birth);
    }

    @Test
    public void theFeedShowsThePeopleTheServerRecommendsAndATapOpensTheirPage() {
        signIn("13800000001");
        personOnServer("13800000002", "小红", "1995-1-1");
        RecyclerView feed = openFeed(3);

        // Age is the year difference alone, which is exact for a 1 January birthday on any date of
        // the year.
        int age = LocalDate.now().getYear() - 1995;
        // The header texts come first, then one person row with nickname and age, then the
        // end-of-list footer: three rows in all.
        assertEquals("今日推荐\n每天0点更新\n邀请好友\n小红\n" + age + "岁\n—— 今天的推荐就这些 ——\n", texts(feed));
        feed.getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(UserStateActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.userByPhone("13800000002").getUId(), page.getStringExtra("uId"));
    }

    @Test
    public void withNobodyToRecommendTheFeedShowsTheEmptyMarker() {
        signIn("13800000001");
        assertEquals("今日推荐\n每天0点更新\n邀请好友\n暂时没有推荐，邀请好友来佳缘吧\n", texts(openFeed(2)));
    }

    @Test
    public void thePullHeaderCountsDownToTheNextRecommendation() {
        signIn("13800000001");
        openFeed(2);
        String text = ((TextView) main.findViewById(R.id.tv)).getText().toString();
        assertTrue(text, text.matches("距离下次推荐 \\d\\d:\\d\\d:\\d\\d"));
        // substring(7) drops the label and space before the time. For example, 05:10:20 gives
        // 5*3600 + 10*60 + 20 = 18620 seconds.
        String[] hms = text.substring(7).split(":");
        long shown = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        // left is the number of seconds from now to the next midnight; five seconds of slack
        // covers the time between rendering and this check.
        long left = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
        assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 5);
    }

    @Test
    public void pullingTheFeedDownLoadsTheRecommendationsAgain() {
        signIn("13800000001");
        RecyclerView feed = openFeed(2);
        personOnServer("13800000002", "小红", "1995-1-1");

        View layout = main.findViewById(R.id.swipeToLoadLayout);
        long t = SystemClock.uptimeMillis();
        // A down at y 100, moves to 300 and 500, and an up at 500 make a 400-pixel downward drag,
        // all sent with the same timestamp.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        waitUntil(() -> feed.getAdapter().getItemCount() == 3 && feed.getChildCount() == 3);
        assertTrue(texts(feed).contains("小红"));
        // Two GETs of recom/front: the first load and the one the pull started.
        assertEquals(2, server.getLog().stream().filter(l -> l.startsWith("GET recom/front")).count());
    }

    @Test
    public void aFailedRequestShowsTheErrorPage() {
        signIn("13800000001");
        // The server is stopped before the activity exists, so the first load fails; the home
        // fragment is found by its tag tab0.
        server.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        waitUntil(() -> texts(home).contains("加载失败，点击重试"));
    }

    @Test
    public void theInvitePopupListsTheRulesAndItsButtonOpensTheShareSheet() {
        signIn("13800000001");
        RecyclerView feed = openFeed(2);
        feed.getChildAt(0).findViewById(R.id.tvRecommend).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.rcv);
        // The popup's list binds its two rule rows asynchronously.
        waitUntil(() -> ((ViewGroup) popup).getChildCount() == 2);
        assertEquals("邀请好友注册佳缘\n好友完善资料后，你每天多一位推荐\n", texts(popup));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnInvite).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("share") != null);

        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("share");
        // The share dialog fragment creates its dialog later, so the test waits for both the
        // dialog and its button.
        waitUntil(() -> sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.shareWeixin) != null);
        sheet.getDialog().findViewById(R.id.shareWeixin).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        String uId = server.userByPhone("13800000001").getUId();
        // The share request must carry the signed-in user's uId and type=recom.
        assertTrue(server.getLog().stream().anyMatch(l -> l.startsWith("GET share?uId=" + uId + "&type=recom&")));
    }

    @Test
    public void theSquareTabShowsTheSquare() {
        signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabSquare).performClick();
        // Tapping the square tab shows tab1 and deselects the home tab.
        waitUntil(() -> !main.getSupportFragmentManager().findFragmentByTag("tab1").isHidden());
        assertEquals("广场\n暂无内容\n", texts(main.getSupportFragmentManager().findFragmentByTag("tab1").getView()));
        assertFalse(main.findViewById(R.id.tabHome).isSelected());
    }
}
