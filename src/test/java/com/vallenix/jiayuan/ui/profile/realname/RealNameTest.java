/*
 * Drives the online real-name flow. The form checks the ID number, starts a certification on the
 * server and starts the certification activity for a result. The test builds that activity from
 * the queued intent, finds its top web view and follows the page by fetching it over HTTP. Closing
 * the page hands the result back to the form, which queries the certification and either marks the
 * profile verified or shows a failure and keeps the manual route open. Only certify sets started,
 * page and webView, so the other helpers need it first.
 */
package com.vallenix.jiayuan.ui.profile.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.pelrilia.zmxy.mobile.android.container.ContainerWebView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends BackendTest {

    private StandInServer.User user;
    private RealNameActivity screen;
    private IntentForResult started;
    private SDKActivity page;
    private WebView webView;

    @Before
    public void open() {
        user = signIn("13800000031");
        screen = Robolectric.buildActivity(RealNameActivity.class).setup().get();
    }

    /** Types the name and ID number, taps the button and opens the certification page the app asks for. */
    private void certify(String cardNo) {
        ((EditText) screen.findViewById(R.id.etName)).setText("张三");
        ((EditText) screen.findViewById(R.id.etIdCard)).setText(cardNo);
        screen.findViewById(R.id.btnVerify).performClick();
        // The start request is asynchronous, so the test polls with peek, which leaves the intent
        // queued, and then takes it with get.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        started = shadowOf(screen).getNextStartedActivityForResult();
        page = Robolectric.buildActivity(SDKActivity.class, started.intent).setup().get();
        // Idling the main looper lets the activity load its first page before the session registry
        // is asked for the top page's web view.
        shadowOf(Looper.getMainLooper()).idle();
        webView = ContainerWebView.getSessionRegistry().currentSession().getTopPage().getWebView();
    }

    private String pageUrl() {
        // The shadow only records the URLs given to the web view, so page content is fetched
        // separately.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What a tap on the page's link loads: the page it leads to. */
    private String tapConfirm() throws IOException {
        // Takes the first href and resolves it against the page URL, so relative links work. The
        // web view itself does not move, which is why one test pushes history entries by hand.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(pageUrl()));
        assertTrue(link.find());
        return fetch(new URL(new URL(pageUrl()), link.group(1)).toString());
    }

    /** The back key on the page; when that closes it, the app gets its result. */
    private void back() {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Robolectric does not deliver activity results, so when the page finishes, its result
        // code is passed to the form by hand. If it did not finish, the key only went back in the
        // web view.
        if (page.isFinishing()) {
            shadowOf(screen).receiveResult(started.intent, shadowOf(page).getResultCode(), null);
        }
    }

    private boolean asked() {
        return server.getLog().stream().anyMatch(l -> l.startsWith("GET alipay/certification/query?bizNo=ZM"));
    }

    /** Whether the view shows the text (a top alert included). */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop, so the search
        // runs depth-first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCompletedCertificationVerifiesTheRealName() throws IOException {
        certify("11010519491231002X");
        assertEquals(RealNameActivity.REQ_CERTIFY, started.requestCode);
        // The page URL carries the bizNo the app stored when starting, which ties the page to this
        // certification.
        assertTrue(pageUrl().startsWith(server.getBaseUrl() + "alipay/certification/page?bizNo=" + AppPreferences.INSTANCE.getSpBizNo()));
        // The page shows the ID number masked, keeping only its first four and last four
        // characters.
        assertTrue(fetch(pageUrl()).contains("张三 1101**********002X"));
        assertTrue(tapConfirm().contains("认证完成"));
        back();

        waitUntil(screen::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("YES", ((ProfileInfo.RealNameInfo) user.getProfile().get("realNameInfo")).isAuth());
        assertEquals("", AppPreferences.INSTANCE.getSpBizNo());
    }

    @Test
    public void aWrongIdNumberIsRefusedBeforeAnyRequest() {
        ((EditText) screen.findViewById(R.id.etName)).setText("张三");
        ((EditText) screen.findViewById(R.id.etIdCard)).setText("110105194912310021");
        screen.findViewById(R.id.btnVerify).performClick();

        assertTrue(shows(screen.getWindow().getDecorView(), "身份证号码无效"));
        assertFalse(server.getLog().stream().anyMatch(l -> l.startsWith("POST alipay/certification/start")));
    }

    @Test
    public void aCertificationLeftUnfinishedFailsAndTheManualWayStaysOpen() {
        certify("110101199003071233");
        // Going back without following the link leaves the certification unfinished, so the query
        // reports failure.
        back();

        waitUntil(() -> shows(screen.getWindow().getDecorView(), "认证未通过"));
        assertFalse(screen.isFinishing());
        assertNull(user.getProfile().get("realNameInfo"));
        screen.findViewById(R.id.tvManual).performClick();
        assertEquals(ManualRealNameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBackKeyGoesBackInThePageAndOnlyItsLastPageReturnsToTheApp() throws IOException {
        certify("11010519491231002X");
        tapConfirm();
        // the web view went from the page to the one its link leads to
        shadowOf(webView).pushEntryToHistory(pageUrl());
        shadowOf(webView).pushEntryToHistory(pageUrl().replace("/page?", "/confirm?"));
        back();
        // With two history entries, the first back press goes back inside the web view, and the
        // page stays open with no result query.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        assertFalse(asked());

        // Now on the first entry, back closes the page, and the form queries the result before
        // finishing.
        back();
        assertTrue(page.isFinishing());
        waitUntil(this::asked);
        waitUntil(screen::isFinishing);
    }
}
