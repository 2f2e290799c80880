/*
 * Runs the GeeTest captcha on each screen that holds the captcha button. Tapping the button brings
 * up an alert dialog, and confirming it on the two demo screens must end in a success message. On
 * all four screens, a failed result sent to the listener the screen gave GT3GeetestUtils must
 * close the dialog and reset the button text.
 */
package com.vallenix.jiayuan.ui.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;
import com.geetest.sdk.GT3GeetestButton;
import com.geetest.sdk.GT3GeetestListener;
import com.geetest.sdk.GT3GeetestUtils;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.ui.GeeTestActivity;
import com.vallenix.jiayuan.ui.common.test.MainUnBindActivity;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class GeeTestDemoTest extends AccountTest {

    @Test
    public void bothDemoScreensRunTheCaptchaAgainstTheServer() {
        for (Class<? extends Activity> demo : java.util.Arrays.asList(GeeTestActivity.class, MainUnBindActivity.class)) {
            Activity screen = Robolectric.buildActivity(demo).setup().get();
            screen.findViewById(R.id.ll_btn_type).performClick();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Confirming the dialog's positive button completes the check, after which the screen
            // must show the success text.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> shows(screen, "验证成功"));
        }
    }

    @Test
    public void aFailedCheckClosesTheCaptchaOnEveryCaptchaScreen() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(UserActivity.class, ForgetPasswordActivity.class,
                GeeTestActivity.class, MainUnBindActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            GT3GeetestButton captcha = screen.findViewById(R.id.ll_btn_type);
            captcha.performClick();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

            // The captcha SDK tells the listener that the screen gave it: failed, no result.
            Field listener = GT3GeetestUtils.class.getDeclaredField("listener");
            listener.setAccessible(true);
            ((GT3GeetestListener) listener.get(GT3GeetestUtils.getInstance(screen))).gt3GetDialogResult(false, null);
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // The screen's class name is the assertion message, so a failure names the screen
            // whose button text was not reset.
            assertEquals(type.getName(), "点击按钮进行验证", ((TextView) captcha.getChildAt(0)).getText().toString());
        }
    }
}
