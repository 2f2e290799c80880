package com.vallenix.jiayuan.ui.common.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.view.FBInputView;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;

/** What the account screens' tests share: typing, tapping, the SMS the server "sent", screens opened. */
abstract class AccountTest extends BackendTest {

    static void type(View form, int id, String text) {
        ((FBInputView) form.findViewById(id)).setText(text);
    }

    static void tapGetCode(View form) {
        form.findViewById(R.id.etVerifyCodeInput).findViewById(R.id.actionRight).performClick();
    }

    /** The code in the last SMS the server sent to the phone. */
    String smsCode(String phone) {
        String code = null;
        for (String line : server.getLog()) {
            Matcher m = Pattern.compile("SMS " + phone + " \\D*(\\d{6})").matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** Waits for the app to open screens and names them, the one on top first. */
    static List<String> screensOpened() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getShortClassName());
        }
        return names;
    }

    /** Whether the activity shows the text (a top alert included). */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
