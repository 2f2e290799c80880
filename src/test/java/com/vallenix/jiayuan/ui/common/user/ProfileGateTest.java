/*
 * Shows that after each login the profile gate opens the first step whose fields are still
 * unfilled, above the main screen. With an empty profile that is step one. Once the six step-one
 * fields are set on the server it is step two. Once the sex and city preferences and the sound URL
 * are also set, only the main screen opens. loginAndSeeTop logs in through the form and returns
 * the first screen started.
 */
package com.vallenix.jiayuan.ui.common.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.StandInServer;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileGateTest extends AccountTest {

    @Test
    public void afterLoginTheFirstUnfilledStepOpensOverTheMainScreen() {
        StandInServer.User user = server.addUser("13800000012", "abc123");
        assertEquals(".ui.common.user.fillprofile.FillProfileStepOneActivity", loginAndSeeTop());

        // Any non-empty value counts as filled here, so "x" is enough to move the gate past step
        // one.
        for (String key : Arrays.asList("headerImgUrl", "nickName", "career", "birth", "cityId", "sex")) {
            user.getProfile().put(key, "x");
        }
        assertEquals(".ui.common.user.fillprofile.FillProfileStepTwoActivity", loginAndSeeTop());

        user.getProfile().put("sexPrefer", "FEMALE");
        user.getProfile().put("cityPrefer", "101");
        user.getProfile().put("soundUrl", "s");
        assertEquals(".ui.MainActivity", loginAndSeeTop());
    }

    /**
     * Each call builds a fresh UserActivity with the toLogin extra so its login view is used.
     * screensOpened lists the screens started in order: the last entry must be the main screen,
     * and the first is the one returned.
     */
    private String loginAndSeeTop() {
        View form = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("toLogin", true)).setup().get()
                .findViewById(R.id.loginView);
        type(form, R.id.etPhoneInput, "13800000012");
        type(form, R.id.etPwdInput, "abc123");
        form.findViewById(R.id.btnLogin).performClick();
        List<String> screens = screensOpened();
        assertEquals(".ui.MainActivity", screens.get(screens.size() - 1));
        return screens.get(0);
    }
}
