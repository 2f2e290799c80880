/*
 * Checks that a rejected token signs the user out. The test signs a user in and opens the main
 * screen. It then waits until the server log shows the push alias bound for that uid and the IM
 * SDK reports the uid as logged in. Next it puts a token the server refuses into preferences and
 * makes one API call. The resulting 401 must open the user screen, unbind the alias and log out of
 * IM, and after more main-looper time it must leave the stored uid and token empty.
 */
package com.vallenix.jiayuan.ui.common.user;

import static org.junit.Assert.assertEquals;

import com.tencent.imsdk.TIMManager;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import com.vallenix.jiayuan.ui.MainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class LogoutTest extends AccountTest {

    @Test
    public void aSignedInUidGetsItsPushAliasAndA401UnbindsItClearsThePreferencesAndOpensLogin() {
        String uId = signIn("13800000011").getUId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Six seconds of main-looper time let the start-up work that MainActivity schedules run
        // before the test waits on the server log and the IM login.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitUntil(() -> server.getLog().contains("getui alias " + uId + " bound") && uId.equals(TIMManager.getInstance().getLoginUser()));

        // The token is replaced straight in preferences so the next request carries a value the
        // server answers with 401. The subscribe handlers are empty because the assertions only
        // look at screens, the server log and preferences.
        AppPreferences.INSTANCE.setSpToken("refused");
        main.apiService.getMyPersonalInfo().subscribe(r -> { }, e -> { });
        assertEquals(".ui.common.user.UserActivity", screensOpened().get(0));
        waitUntil(() -> server.getLog().contains("getui alias " + uId + " unbound"));
        assertEquals("", TIMManager.getInstance().getLoginUser());
        // Preferences are checked only after two more seconds of main-looper time, while the IM
        // and alias checks above run without that extra idling.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("", AppPreferences.INSTANCE.getSpUID());
        assertEquals("", AppPreferences.INSTANCE.getSpToken());
    }
}
