/*
 * Opens developer screens under Robolectric with the server from BackendTest and checks what each
 * one shows. The cases are the stack of CP rule dialogs, the states a title-bar tap cycles
 * through, the date a picker confirms, the dictionary printed to standard output, a refused
 * dictionary request that must not reach the thread's uncaught-exception handler, and a file
 * uploaded with a fetched token. find walks a view tree depth first so tests can reach views that
 * have no id.
 */
package com.vallenix.jiayuan.ui.common.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.FillProfileEndpointsKt;
import com.vallenix.jiayuan.view.animation.StateView;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DeveloperScreensTest extends BackendTest {

    @Test
    public void theCpRulesShowInFourStackedDialogs() {
        Robolectric.buildActivity(MakeCPActivity.class).setup();

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Shown dialogs are listed in the order they were shown, so index 3 is the last one, which
        // sits on top, and index 0 is the first.
        assertEquals(4, dialogs.size());
        MaterialDialog top = (MaterialDialog) dialogs.get(3);
        assertEquals("CP承诺是一种责任，同一时期只能与一人保持CP关系", top.getContentView().getText().toString());
        assertTrue(((MaterialDialog) dialogs.get(0)).getContentView().getText().toString().startsWith("“解除CP”"));

        top.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the top dialog closes only that one and uncovers the dialog shown just before
        // it.
        assertTrue(!top.isShowing() && dialogs.get(2).isShowing());
    }

    @Test
    public void tappingTheTitleBarCyclesTheStates() {
        TitleBarAndStateActivity activity = Robolectric.buildActivity(TitleBarAndStateActivity.class).setup().get();
        StateView state = (StateView) find(activity.findViewById(android.R.id.content), v -> v instanceof StateView);
        // Child 1 of the state view holds the message. Child 0 is the content, which is visible
        // only when no error or empty state is shown.
        TextView message = (TextView) state.getChildAt(1);
        // Four taps step through four states with their messages. The fifth tap, marked null,
        // returns to the content, whose view becomes visible again.
        String[] expected = {"出错了，点击重试", "暂无内容", "加载失败，点击重试", "网络不可用，点击重试", null};

        for (String text : expected) {
            activity.findViewById(R.id.titleBar).performClick();
            assertEquals(text == null ? View.VISIBLE : View.GONE, state.getChildAt(0).getVisibility());
            if (text != null) assertEquals(text, message.getText().toString());
        }
    }

    /** The first view under root, depth first, that matches. */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        // The instanceof check comes first in the condition, so a leaf view ends the loop before
        // any cast. A match in an earlier child wins over later siblings, and null means nothing
        // in the tree matched.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theDatePickerShowsThePickedDate() {
        Robolectric.buildActivity(DatePickerActivity.class).setup();

        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The confirm button has no id here, so it is found by its text. If nothing matched, find
        // returns null and the click throws.
        find(picker.getWindow().getDecorView(), v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString()))
                .performClick();
        // No date is changed before confirming, so the toast shows the picker's starting date.
        assertEquals("1995-01-01", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDictionaryIsPrinted() {
        signIn("13800000013");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Autoflush makes each printed line reach the buffer at once. The finally block restores
        // the real stream even when waitUntil fails.
        System.setOut(new PrintStream(out, true));
        try {
            Robolectric.buildActivity(DictActivity.class).setup();
            waitUntil(() -> out.toString().contains("careerEnums="));
        } finally {
            System.setOut(stdout);
        }
        // The log entry shows the printed dictionary was fetched from the server's dict endpoint.
        assertTrue(server.getLog().stream().anyMatch(l -> l.startsWith("GET profile/dict?")));
    }

    @Test
    public void aRefusedDictionaryRequestLeavesTheScreenRunning() {
        // Not signed in, so the server refuses the request. On Android an error that nothing
        // handles reaches the main thread's handler, which ends the app.
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler android = Thread.currentThread().getUncaughtExceptionHandler();
        // The previous handler is kept in android and put back in finally, so later tests run with
        // the usual handler.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            Robolectric.buildActivity(DictActivity.class).setup();
            // The wait ends either on an uncaught error or once an error with a throwable is
            // logged under the jiayuan tag, which shows the failure was handled. Either way, the
            // list must then be empty.
            waitUntil(() -> !uncaught.isEmpty() || ShadowLog.getLogsForTag("jiayuan").stream().anyMatch(l -> l.throwable != null));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(android);
        }
        assertEquals(Collections.emptyList(), uncaught);
    }

    @Test
    public void theOssTestUploadsAFileWithAFreshToken() {
        signIn("13800000014");
        OssActivity activity = Robolectric.buildActivity(OssActivity.class).setup().get();
        TextView url = activity.findViewById(R.id.tvUrl);

        // The part of the text after the base URL plus jiayuan/ is the object's key in the
        // server's store. For example, a text of base + "jiayuan/abc" gives the key "abc".
        waitUntil(() -> url.getText().toString().startsWith(server.getBaseUrl() + "jiayuan/"));
        String key = url.getText().toString().substring((server.getBaseUrl() + "jiayuan/").length());
        assertEquals("oss test", new String(FillProfileEndpointsKt.getOss(server).getObjects().get(key).getBytes()));
        // The token request carries the signed-in phone, which shows a token was fetched for this
        // upload.
        assertTrue(server.getLog().stream().anyMatch(l -> l.startsWith("GET aliyun/auth_oss_token?phone=13800000014")));
    }
}
