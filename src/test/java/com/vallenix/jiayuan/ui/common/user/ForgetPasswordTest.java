/*
 * Tests the forgotten-password screen. The reset button turns on only once phone, code and new
 * password all have text, and each click reports the first invalid field and sends nothing. A full
 * reset started from the login screen fetches an SMS code from the server, changes the stored
 * password and signs in.
 */
package com.vallenix.jiayuan.ui.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends AccountTest {

    @Test
    public void theResetButtonWaitsForAllFieldsAndEachBadFieldShowsItsAlert() {
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        View reset = screen.findViewById(R.id.btnResetPwd);
        type(screen.getWindow().getDecorView(), R.id.etPhoneInput, "1380000");
        type(screen.getWindow().getDecorView(), R.id.etVerifyCodeInput, "12345");
        // With the password still empty, the button stays off even though phone and code have
        // text.
        assertFalse(reset.isEnabled());
        type(screen.getWindow().getDecorView(), R.id.etPwdInput, "abc");
        assertTrue(reset.isEnabled());

        // Checks run phone first, then a 6-digit code, then a password of at least 6 characters.
        // Each fix moves the alert on to the next field.
        reset.performClick();
        assertTrue(shows(screen, "手机号码无效"));
        type(screen.getWindow().getDecorView(), R.id.etPhoneInput, "13800000009");
        reset.performClick();
        assertTrue(shows(screen, "验证码必须为6位"));
        type(screen.getWindow().getDecorView(), R.id.etVerifyCodeInput, "123456");
        reset.performClick();
        assertTrue(shows(screen, "密码不能少于6位"));
        // No reset request reaches the server while any field is invalid.
        assertFalse(server.getLog().stream().anyMatch(l -> l.startsWith("POST user/reset_pwd")));
    }

    @Test
    public void aResetFromTheLoginScreenSetsTheNewPasswordAndSignsIn() {
        server.addUser("13800000010", "old123");
        UserActivity login = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("toLogin", true)).setup().get();
        login.findViewById(R.id.tvForgetPwd).performClick();
        // The login screen's forgot-password link starts the next screen. Its intent is reused so
        // the form opens as it would from login.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View form = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get().getWindow().getDecorView();
        type(form, R.id.etPhoneInput, "13800000010");
        tapGetCode(form);
        // The code is read from the server log's SMS line for this phone once it appears.
        waitUntil(() -> smsCode("13800000010") != null);
        type(form, R.id.etVerifyCodeInput, smsCode("13800000010"));
        type(form, R.id.etPwdInput, "new123");
        form.findViewById(R.id.btnResetPwd).performClick();

        assertTrue(screensOpened().contains(".ui.MainActivity"));
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new123", server.userByPhone("13800000010").getPasswd());
        // A stored token shows the reset also signed the user in.
        assertFalse(AppPreferences.INSTANCE.getSpToken().isEmpty());
    }
}
