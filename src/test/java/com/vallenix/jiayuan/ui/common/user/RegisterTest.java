/*
 * Exercises the register form of UserActivity against the server. A completed registration stores
 * the password, signs the new uid in, loads the dictionary and opens step one above the main
 * screen. The get-code button counts down sixty seconds and then shows its hint again. After three
 * codes the server makes the form show the captcha and withholds the fourth code until the captcha
 * is passed.
 */
package com.vallenix.jiayuan.ui.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.geetest.sdk.GT3GeetestButton;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AccountTest {

    @Test
    public void aNewAccountIsSignedInAndTheProfileGateOpensStepOneOverTheMainScreen() {
        View form = Robolectric.buildActivity(UserActivity.class).setup().get().findViewById(R.id.registerView);
        type(form, R.id.etPhoneInput, "13800000003");
        tapGetCode(form);
        // The send request completes asynchronously, so the test polls until the server holds a
        // code for this phone, then types that code into the form.
        waitUntil(() -> smsCode("13800000003") != null);
        type(form, R.id.etVerifyCodeInput, smsCode("13800000003"));
        type(form, R.id.etPwdInput, "abc123");
        form.findViewById(R.id.btnRegister).performClick();

        assertEquals(Arrays.asList(".ui.common.user.fillprofile.FillProfileStepOneActivity", ".ui.MainActivity"), screensOpened());
        assertEquals("abc123", server.userByPhone("13800000003").getPasswd());
        assertEquals(server.userByPhone("13800000003").getUId(), AppPreferences.INSTANCE.getSpUID());
        // A non-empty dictionary string shows that registration also fetched the dictionary, which
        // the fill-profile steps read from preferences.
        assertFalse(AppPreferences.INSTANCE.getSpDictStr().isEmpty());
    }

    @Test
    public void theCodeButtonCountsDownAMinute() {
        View form = Robolectric.buildActivity(UserActivity.class).setup().get().findViewById(R.id.registerView);
        TextView action = form.findViewById(R.id.etVerifyCodeInput).findViewById(R.id.actionRight);
        type(form, R.id.etPhoneInput, "13800000004");
        action.performClick();

        // The first countdown text marks a successful send, so the sent toast and the disabled
        // button are checked at that moment.
        waitUntil(() -> "60s".equals(action.getText().toString()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(action.isEnabled());
        // Idling exactly sixty seconds ends the countdown: the button is enabled again with empty
        // text, so its hint shows through.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(action.isEnabled());
        assertEquals("", action.getText().toString());
        assertEquals("获取验证码", action.getHint().toString());
    }

    @Test
    public void afterThreeCodesTheServerAsksForTheCaptchaAndOnceItIsPassedSendsTheCode() {
        View form = Robolectric.buildActivity(UserActivity.class).setup().get().findViewById(R.id.registerView);
        for (String phone : new String[] {"13800000005", "13800000006", "13800000007"}) {
            type(form, R.id.etPhoneInput, phone);
            tapGetCode(form);
            waitUntil(() -> smsCode(phone) != null);
            // Each phone gets its code and then the countdown is run out so the button takes the
            // next tap; these three sends are what bring the fourth request to the captcha.
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        }
        type(form, R.id.etPhoneInput, "13800000008");
        tapGetCode(form);
        GT3GeetestButton captcha = form.findViewById(R.id.ll_btn_type);
        // The fourth request is answered with a captcha demand: a dialog appears, the Geetest
        // button becomes visible and no code is stored for this phone.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(View.VISIBLE, captcha.getVisibility());
        assertEquals(null, smsCode("13800000008"));

        // Pressing the dialog's positive button starts the captcha; once the button shows it
        // passed, the same get-code tap now sends the code.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shows(captcha, "验证成功"));
        tapGetCode(form);
        waitUntil(() -> smsCode("13800000008") != null);
    }
}
