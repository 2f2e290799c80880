/*
 * Robolectric tests of the H5 container. startPage runs the whole start path: the session registry
 * asks the host activity to start SDKActivity for a result, and the test builds that activity from
 * the intent. It then takes the title bar and web view from the content fragment's layout. The
 * tests then drive the back key, the title bar, and WebViewClient callbacks directly. They check
 * the session listener's event order, the plugin actions and their params, the title, toasts, and
 * started activities.
 */
package com.pelrilia.zmxy.mobile.android.container;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.pelrilia.zmxy.mobile.android.container.api.H5Page;
import com.pelrilia.zmxy.mobile.android.container.api.HandledEvents;
import com.pelrilia.zmxy.mobile.android.container.api.PluginInterceptor;
import com.pelrilia.zmxy.mobile.android.container.api.PluginRequest;
import com.pelrilia.zmxy.mobile.android.container.api.ResponseContext;
import com.pelrilia.zmxy.mobile.android.container.api.Session;
import com.pelrilia.zmxy.mobile.android.container.api.SessionListener;
import com.pelrilia.zmxy.mobile.android.container.api.StartOptions;
import com.pelrilia.zmxy.mobile.android.container.ui.TitleBar;
import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {
    private static final String URL = "https://service.example/certification/page";
    /**
     * Session listener events in the order they arrive, shared by all the tests.
     */
    private final List<String> heard = new ArrayList<>();
    private SDKActivity activity;
    private H5Page page;
    private TitleBar titleBar;
    private H5WebView webView;

    /** Starts a page the way an app does, and opens the activity that startPage asked for. */
    private void startPage(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContainerWebView.init(host);
        StartOptions options = new StartOptions(url).addListener(new SessionListener() {
            public void onSessionStarted(Session session) { heard.add("started"); }
            public void onPagePushed(H5Page page) { heard.add("pushed"); }
            public void onPagePopped(H5Page page) { heard.add("popped"); }
            public void onSessionClosed(Session session) { heard.add("closed"); }
        });
        // The registry returns true and forwards request code 7 to the activity it starts.
        assertTrue(ContainerWebView.getSessionRegistry().startPage(host, options, 7));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        activity = Robolectric.buildActivity(SDKActivity.class, started.intent).setup().get();
        // Runs posted main-thread work, so the fragment's view and the page exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layout = (ViewGroup) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content).getView();
        titleBar = (TitleBar) layout.getChildAt(0);
        webView = (H5WebView) layout.getChildAt(1);
        page = ContainerWebView.getSessionRegistry().currentSession().getTopPage();
    }

    @Test
    public void startedPageShowsUnderTheTitleBar() {
        startPage(URL);
        // Title shown for a web page before its own title is accepted.
        assertEquals("示例应用", titleBar.getTitle());
        assertSame(page.getWebView(), webView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // Starting a page reports the session first, then the pushed page.
        assertEquals(asList("started", "pushed"), heard);
    }

    @Test
    public void pageShowsAgainWhenItsFragmentViewIsRebuilt() {
        startPage(URL);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(android.R.id.content);
        // Detaching and re-attaching rebuilds the fragment's view; the page's same web view must
        // be placed back in it.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        assertSame(webView, ((ViewGroup) fragment.getView()).getChildAt(1));
    }

    @Test
    public void backGoesBackInTheHistoryThenClosesTheLastPageAndItsSession() {
        startPage(URL);
        shadowOf(webView).pushEntryToHistory(URL);
        shadowOf(webView).pushEntryToHistory(URL + "/step2");
        // With two history entries, back goes back in the page and leaves the activity open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // An up event on the title bar's first child closes the last page. That finishes the
        // activity, ends the session, and adds popped and then closed.
        titleBar.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(activity.isFinishing());
        assertNull(ContainerWebView.getSessionRegistry().currentSession());
        assertEquals(asList("started", "pushed", "popped", "closed"), heard);
    }

    @Test
    public void pageEventsReachThePagePluginsThenTheContainers() throws Exception {
        startPage("file:///android_asset/cert.html");
        Recorder recorder = new Recorder();
        page.getPluginManager().addPlugin(recorder);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        client.onPageStarted(webView, page.getUrl(), null);
        client.doUpdateVisitedHistory(webView, page.getUrl(), false);
        client.onLoadResource(webView, "file:///android_asset/cert.js");
        // Of the two resource loads, only one produces an h5PageLoadResource action.
        client.onLoadResource(webView, "https://cdn.example/cert.js");
        // false lets the web view load the address itself, after the plugin has been told.
        assertFalse(client.shouldOverrideUrlLoading(webView, URL));
        client.onPageFinished(webView, page.getUrl());
        assertEquals(asList("h5PageStarted", "h5PageUpdated", "h5PageLoadResource", "h5PageShouldLoadUrl",
                "h5PageFinished"), recorder.actions);
        // Each request carries the index of the web view it came from.
        assertEquals(webView.getWebViewIndex(), recorder.requests.get(0).getParams().getInt("webViewIndex"));
        // Request 4 is the finish that follows the visited-history update, so it counts as
        // updated.
        assertTrue(recorder.requests.get(4).getParams().getBoolean("pageUpdated"));
        // the same page, finished again at the same place in the history, is no update
        client.onPageFinished(webView, page.getUrl());
        assertFalse(recorder.requests.get(5).getParams().getBoolean("pageUpdated"));
        // Robolectric's web view titles a page with its address; a file page has no host to drop it by
        assertEquals(page.getUrl(), titleBar.getTitle());

        // With the plugin intercepting, the container's own handling is skipped. The title stays
        // the file address instead of switching to the web title, as the next test shows for this
        // URL.
        recorder.intercepting = true;
        client.onPageFinished(webView, URL);
        assertEquals(page.getUrl(), titleBar.getTitle());
    }

    @Test
    public void webPageErrorsAreToldAndPhoneLinksOpenOutsideUntilTheContainerCloses() {
        startPage(URL);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, URL);
        // Finishing the https page keeps the container's title, since that page's title is just
        // its address.
        assertEquals("示例应用", titleBar.getTitle());

        client.onReceivedError(webView, -2, "host not found", URL);
        // A load error is shown as a toast with its error code.
        assertEquals("页面加载失败（-2）", ShadowToast.getTextOfLatestToast());

        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        // A tel: link is not loaded in the page; it starts an outside activity with that address.
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());

        ContainerWebView.getSessionRegistry().destroy();
        assertTrue(activity.isFinishing());
        // After the registry is destroyed, every load is overridden, so the closed page loads
        // nothing more.
        assertTrue(client.shouldOverrideUrlLoading(webView, URL));
    }

    /**
     * Plugin that records every page event it receives. intercepting decides whether it intercepts
     * them.
     */
    static class Recorder implements PluginInterceptor {
        final List<String> actions = new ArrayList<>();
        final List<PluginRequest> requests = new ArrayList<>();
        boolean intercepting;

        public void setup(HandledEvents events) {
            // Registers the five page actions the plugin-events test expects.
            events.add("h5PageStarted").add("h5PageUpdated").add("h5PageLoadResource")
                    .add("h5PageShouldLoadUrl").add("h5PageFinished");
        }

        public boolean intercept(PluginRequest request, ResponseContext response) {
            return intercepting;
        }

        public boolean handle(PluginRequest request, ResponseContext response) {
            actions.add(request.getAction());
            requests.add(request);
            // Only records; the return value stays false for every request.
            return false;
        }

        public void destroy() {
        }
    }
}
