package com.vallenix.jiayuan.ui.common.user;

import android.app.Activity;
import android.content.DialogInterface;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.ui.GeeTestActivity;
import com.vallenix.jiayuan.ui.common.test.MainUnBindActivity;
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
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> shows(screen, "验证成功"));
        }
    }
}
