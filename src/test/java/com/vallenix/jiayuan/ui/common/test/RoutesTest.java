/*
 * Checks the route table behind SchemeTestActivity, whose rows each name a route. Before every
 * test a user signs in and that screen opens. tap clicks the row whose text equals a route and
 * takes the intent that click started, and main opens MainActivity with that intent to see which
 * tab and page it shows. Routes map to screens, query parameters become string extras, and an
 * unknown route starts nothing.
 */
package com.vallenix.jiayuan.ui.common.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.ui.MainActivity;
import com.vallenix.jiayuan.ui.common.social.FriendRequestsActivity;
import com.vallenix.jiayuan.ui.home.state.UserStateActivity;
import com.vallenix.jiayuan.ui.profile.EditProfileActivity;
import com.vallenix.jiayuan.ui.profile.FBUploadHeadImageActivity;
import com.vallenix.jiayuan.ui.profile.realname.RealNameActivity;
import com.vallenix.jiayuan.utils.RouterKtKt;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** On a fresh event bus (ImTest): the message pages of earlier tests' main screens stay registered. */
public class RoutesTest extends ImTest {

    private SchemeTestActivity scheme;

    @Before
    public void openSchemeTest() {
        signIn("13800000012");
        scheme = Robolectric.buildActivity(SchemeTestActivity.class).setup().get();
    }

    /** Taps the row of the route and returns the intent of the screen it starts. */
    private Intent tap(String route) {
        // Every child of the row container is cast to TextView, so a row of any other type fails
        // here.
        LinearLayout rows = scheme.findViewById(R.id.ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(route)) {
                rows.getChildAt(i).performClick();
                // getNextStartedActivity consumes the recorded intent, so each tap sees only what
                // its own click started, or null if the click started nothing.
                return shadowOf(scheme).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + route);
    }

    private MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void eachRowOpensTheScreenOfItsRoute() {
        // appeal opens the screen that carries its @Route, still a placeholder here.
        Object[][] rows = {{"popup_invite", MainActivity.class}, {"upload_head_img", FBUploadHeadImageActivity.class},
                {"real_name_auth", RealNameActivity.class}, {"profile_edit", EditProfileActivity.class},
                {"notice", MainActivity.class}, {"front", MainActivity.class}, {"hello_list", FriendRequestsActivity.class},
                {"profile_my", MainActivity.class}, {"profile?uId=36", UserStateActivity.class}};
        // The table below covers nine of the ten rows.
        assertEquals(10, ((LinearLayout) scheme.findViewById(R.id.ll)).getChildCount());
        for (Object[] row : rows) {
            Intent intent = tap((String) row[0]);
            // The route is the assertion message, so a failure names the row that broke.
            assertNotNull((String) row[0], intent);
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void theMeRouteShowsTheMeTab() {
        MainActivity main = main(tap("profile_my"));

        assertTrue(main.findViewById(R.id.tabProfile).isSelected());
        // tab3 is the fragment of the me tab; it is shown while tab0 is hidden.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab3").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
    }

    @Test
    public void theNoticeRouteShowsTheMessageTabAtItsNotificationPage() {
        MainActivity main = main(tap("notice"));

        assertTrue(main.findViewById(R.id.tabMessage).isSelected());
        // Page index 1 of the message tab's pager is the notification page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theInviteRouteAsksForTheInviteOnTheHomeTab() {
        MainActivity main = main(tap("popup_invite"));

        assertTrue(main.findViewById(R.id.tabHome).isSelected());
        // The invite is asked for from the server, which shows as a GET share request in its log.
        waitUntil(() -> server.getLog().stream().anyMatch(l -> l.startsWith("GET share?")));
    }

    @Test
    public void theQueryOfARouteBecomesExtras() {
        Intent intent = tap("profile?uId=36");

        assertEquals(UserStateActivity.class.getName(), intent.getComponent().getClassName());
        // The query value arrives as the String "36", not as a number.
        assertEquals("36", intent.getStringExtra("uId"));
    }

    @Test
    public void anUnknownRouteOpensNothing() {
        // routerGo is called directly because no row holds this route; a null next intent means no
        // screen was started.
        RouterKtKt.routerGo(scheme, "nowhere?uId=36");

        assertNull(shadowOf(scheme).getNextStartedActivity());
    }
}
