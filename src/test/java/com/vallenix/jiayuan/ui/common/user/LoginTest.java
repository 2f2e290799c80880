/*
 * Covers sign-in. A 401 on the main screen leads to the login screen, where a wrong password is
 * refused and the right one opens the main screen, stores the user and logs in to IM with a token
 * from the server. An SMS code works only once and a changed code is refused, and inputs are
 * masked only for passwords. The loading dialog, held through weak references, neither blocks a
 * later request once collected nor keeps a destroyed screen alive.
 */
package com.vallenix.jiayuan.ui.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import com.vallenix.jiayuan.ui.MainActivity;
import com.vallenix.jiayuan.utils.AppUtilsKtKt;
import com.vallenix.jiayuan.view.FBEditText;
import com.vallenix.jiayuan.view.FBInputView;
import com.tencent.imsdk.TIMManager;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AccountTest {

    @Test
    public void passwordLoginFromTheScreenA401OpensLeadsToTheMainScreenAndSignsInToIm() {
        StandInServer.User user = server.addUser("13800000001", "abc123");
        // The "me" tab asks for the profile at once; without a token the answer is 401.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The login screen opens once the 401 answer is handled, so the started intent is awaited
        // before it is taken.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each 401 signs out, clearing the stored sign-in 2 s later: all of them, before the user logs in.
        waitForAnswers();
        // Idling the main looper for 2 s runs the delayed sign-out clearing now. Left for later,
        // it would erase the sign-in this test then makes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, toLogin).setup().get();
        View form = screen.findViewById(R.id.loginView);
        assertEquals(View.VISIBLE, form.getVisibility());

        type(form, R.id.etPhoneInput, "13800000001");
        type(form, R.id.etPwdInput, "wrong1");
        form.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(form, R.id.etPwdInput, "abc123");
        form.findViewById(R.id.btnLogin).performClick();
        assertTrue(screensOpened().contains(".ui.MainActivity"));
        // The login screen finishes itself after opening the main screen.
        assertTrue(screen.isFinishing());
        assertEquals(user.getUId(), AppPreferences.INSTANCE.getSpUID());
        assertEquals("13800000001", AppPreferences.INSTANCE.getSpPhone());

        // IM login completes after the main screen opens, so it is awaited. The log then shows the
        // TLS token request for this uid.
        waitUntil(() -> user.getUId().equals(TIMManager.getInstance().getLoginUser()));
        assertTrue(server.getLog().contains("GET tencent/auth_tls_token?identifier=" + user.getUId()
                + "&platform=ANDROID&appVersion=1.0.0"));
    }

    @Test
    public void smsCodeLoginTakesTheFreshCodeOnly() {
        server.addUser("13800000002", "abc123");
        UserActivity screen = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("toLogin", true)).setup().get();
        View form = screen.findViewById(R.id.loginView);
        Spanned link = (Spanned) ((TextView) form.findViewById(R.id.tvPhoneLogin)).getText();
        // The first clickable span in the phone-login text switches the form to code login, which
        // hides the password field.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(form);
        assertEquals(View.GONE, form.findViewById(R.id.etPwdInput).getVisibility());

        type(form, R.id.etPhoneInput, "13800000002");
        tapGetCode(form);
        waitUntil(() -> smsCode("13800000002") != null);
        String code = smsCode("13800000002");
        // Changing only the first digit always gives a wrong code of the same length: a 1 becomes
        // 2 and anything else becomes 1. For example, 123456 becomes 223456 and 734512 becomes
        // 134512.
        type(form, R.id.etVerifyCodeInput, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        form.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(form, R.id.etVerifyCodeInput, code);
        form.findViewById(R.id.btnLogin).performClick();
        assertTrue(screensOpened().contains(".ui.MainActivity"));

        // Reusing the code that just signed in is refused as expired, so each code works once.
        form.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> "验证码已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlyPasswordFieldsAreMaskedAndAFieldBuiltInCodeTakesText() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FBInputView password = new FBInputView(screen, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.inputType, "textPassword").build());
        assertTrue(password.getInputView().getTransformationMethod() instanceof PasswordTransformationMethod);
        FBInputView address = new FBInputView(screen, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.inputType, "textUri").build());
        assertFalse(address.getInputView().getTransformationMethod() instanceof PasswordTransformationMethod);

        // Built in code with no attributes, the field still accepts and returns text.
        FBEditText inCode = new FBEditText(screen);
        inCode.setText("abc");
        assertEquals("abc", inCode.getText().toString());
    }

    @Test
    public void aRequestAfterTheHiddenLoadingDialogWasCollectedIsAnswered() {
        server.addUser("13800000003", "abc123");
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("toLogin", true)).setup().get();
        View form = screen.findViewById(R.id.loginView);
        type(form, R.id.etPhoneInput, "13800000003");
        type(form, R.id.etPwdInput, "wrong1");
        form.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // One second of looper time lets the delayed hide of the loading dialog run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The loading dialog is hidden now, and held weakly: a collection takes it, the screen stays
        AppUtilsKtKt.getWeakHashMap().values().forEach(WeakReference::clear);

        Spanned link = (Spanned) ((TextView) form.findViewById(R.id.tvPhoneLogin)).getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(form);
        tapGetCode(form);
        // The sent-code toast shows the request was still made and answered after the dialog
        // reference was cleared.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aClosedScreenIsNotKeptByItsLoadingDialog() throws InterruptedException {
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        AppUtilsKtKt.showAutoDimissLoadingDialog(closed.get(), "加载中...");
        AppUtilsKtKt.hideAutoDimissLoadingDialogImidiately();
        // Idling runs the posted hide, so no showing dialog is left on the screen.
        shadowOf(Looper.getMainLooper()).idle();
        WeakReference<Activity> screen = new WeakReference<>(closed.get());
        closed.pause().stop().destroy();
        // Nulling the controller drops the last strong reference this test holds to the activity.
        closed = null;
        // Robolectric records every dialog shown; a device keeps none
        ShadowDialog.reset();
        // Tries up to 50 collections 20 ms apart, about a second in all, and stops early once the
        // weak reference is cleared.
        for (int i = 0; i < 50 && screen.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        // A cleared reference means nothing, the loading dialog code included, still held the
        // destroyed screen.
        assertNull(screen.get());
    }
}
