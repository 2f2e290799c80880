/*
 * Robolectric tests of the settings screens for a signed-in user. The settings rows start the
 * push-settings and blacklist screens and show the app version. Logging out finishes the screen,
 * starts the login screen and clears the IM login. The push switch turns offline push off in the
 * IM SDK and stores that choice, so a new push screen starts unchecked.
 */
package com.vallenix.jiayuan.ui.profile.settings;

import static com.vallenix.jiayuan.ui.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.suke.widget.SwitchButton;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import com.vallenix.jiayuan.ui.common.user.UserActivity;
import com.vallenix.jiayuan.ui.profile.BlackListActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ImTest {

    @Test
    public void theRowsOpenPushSettingsAndTheBlacklistAndShowTheVersion() {
        signIn("13800000001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("当前版本 1.0.0", texts(settings.findViewById(R.id.tvVersion)).trim());
        settings.findViewById(R.id.rlPushSettings).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // start made by the blacklist row.
        assertEquals(PushSettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rlBlackList).performClick();
        assertEquals(BlackListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingOutOpensTheLoginScreen() {
        signIn("13800000001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tvLogout).performClick();
        assertTrue(settings.isFinishing());
        // The login start is recorded on the application, so its intent is read from the
        // application's shadow rather than the finished activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), login.getComponent().getClassName());
        // An empty login user shows that the logout ended the IM session.
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void theSwitchTurnsOfflinePushOffInImAndRemembersIt() {
        signIn("13800000001");
        TIMManager.getInstance().init(RuntimeEnvironment.getApplication());
        PushSettingsActivity push = Robolectric.buildActivity(PushSettingsActivity.class).setup().get();
        SwitchButton button = push.findViewById(R.id.switchNewChat);
        // Offline push is on for a freshly signed-in user, so the switch starts checked.
        assertTrue(button.isChecked());

        button.toggle();
        // The toggle's effect is awaited through the stored preference, which turns false once the
        // switch's change has been handled.
        waitUntil(() -> !AppPreferences.INSTANCE.getSpPushSettings());
        AtomicReference<TIMOfflinePushSettings> pushSettings = new AtomicReference<>();
        TIMManager.getInstance().getOfflinePushSettings(new com.tencent.imsdk.TIMValueCallBack<TIMOfflinePushSettings>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMOfflinePushSettings settings) {
                pushSettings.set(settings);
            }
        });
        // The settings are read right after the call, so this relies on the callback having run
        // before getOfflinePushSettings returned; otherwise the reference would still hold null.
        assertFalse(pushSettings.get().isEnabled());
        assertFalse(((SwitchButton) Robolectric.buildActivity(PushSettingsActivity.class).setup().get()
                .findViewById(R.id.switchNewChat)).isChecked());
    }
}
