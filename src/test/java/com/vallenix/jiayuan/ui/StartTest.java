/*
 * Two tests cover start-up. With a signed-in user, the splash screen starts MainActivity and
 * finishes itself. On the main screen, clicking the message tab selects it and shows the fragment
 * tagged "tab2" while "tab0" is hidden. With a token the server never issued, a 401 answer opens
 * UserActivity with "toLogin" set. The request log must still contain the home screen's "GET
 * recom/front" request.
 */
package com.vallenix.jiayuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import com.vallenix.jiayuan.ui.common.user.UserActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends BackendTest {

    @Test
    public void theLauncherOpensTheMainScreenWithItsFourTabs() {
        signIn("13800000001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView messages = main.findViewById(R.id.tabMessage);
        messages.performClick();
        // Idling lets the fragment transaction for the tab switch run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("消息", messages.getText().toString());
        assertTrue(messages.isSelected());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab2").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
    }

    @Test
    public void withoutAValidTokenTheHomeRequestIsAnswered401AndTheLoginScreenOpens() {
        // The token is set directly in preferences, so the server answers the app's requests with
        // 401.
        AppPreferences.INSTANCE.setSpToken("a token the server never gave");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();

        // The login screen is started from the application, not from an activity, so the
        // application's shadow is polled until it holds a started intent.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("toLogin", false));
        // Another request's 401 may open the login screen first: the home screen has its answer too.
        waitForAnswers();
        assertNotNull(server.getLog().stream().filter(l -> l.startsWith("GET recom/front")).findFirst().orElse(null));
    }
}
