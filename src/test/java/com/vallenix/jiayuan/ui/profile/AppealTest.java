/*
 * Checks both ways into the appeal screen: the positive button of the banned dialog shown over the
 * main screen, and the "appeal" route. The test builds the appeal activity from the intent the
 * dialog queued, then checks that it starts the web screen with the complaint URL and title extras
 * and finishes itself.
 */
package com.vallenix.jiayuan.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.ui.MainActivity;
import com.vallenix.jiayuan.ui.common.WebActivity;
import com.vallenix.jiayuan.utils.AppUtilsKtKt;
import com.vallenix.jiayuan.utils.RouterKtKt;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppealTest extends BackendTest {

    @Test
    public void theBannedDialogsAppealOpensTheComplaintPageAsDoesTheRoute() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtilsKtKt.showBannedDialog(main);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent appeal = shadowOf(main).getNextStartedActivity();
        assertEquals(AppealActivity.class.getName(), appeal.getComponent().getClassName());

        AppealActivity activity = Robolectric.buildActivity(AppealActivity.class, appeal).setup().get();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/m/complain", web.getStringExtra("url"));
        assertEquals("申诉", web.getStringExtra("title"));
        assertTrue(activity.isFinishing());

        // The same main activity is reused, so its queue now holds only the start caused by the
        // route.
        RouterKtKt.routerGo(main, "appeal");
        assertEquals(AppealActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
