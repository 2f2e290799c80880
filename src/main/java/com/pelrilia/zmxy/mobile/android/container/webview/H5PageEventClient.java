/*
 * Turns WebView navigation callbacks into named page events (h5PageStarted, h5PageFinished,
 * h5PageUpdated, h5PageLoadResource, h5PageError, h5PageShouldLoadUrl). Each event carries a JSON
 * params object and goes through ContainerWebView's dispatcher to the page's event center. A JSON
 * put failure is only logged, and the event is still sent with the keys that succeeded. Callbacks
 * share state: onPageStarted records a traffic baseline that onPageFinished subtracts, and
 * pageUpdated is raised by history updates and cleared by each finish. After release() nulls the
 * page, no callback dispatches anything and shouldOverrideUrlLoading blocks every load.
 */
package com.pelrilia.zmxy.mobile.android.container.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.moblie.zmxy.antgroup.creditsdk.log.SdkLogger;
import com.pelrilia.zmxy.mobile.android.container.ContainerWebView;
import com.pelrilia.zmxy.mobile.android.container.api.H5EventBuilder;
import com.pelrilia.zmxy.mobile.android.container.api.H5Page;
import com.pelrilia.zmxy.mobile.android.container.api.Releasable;
import com.pelrilia.zmxy.mobile.android.container.utils.H5PageUtil;
import com.pelrilia.zmxy.mobile.android.container.utils.LogUtils;
import com.pelrilia.zmxy.mobile.android.container.utils.TrafficUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PageEventClient extends WebViewClient implements Releasable {

    /**
     * Target of all events; null after release, which every callback checks before building
     * params.
     */
    private H5Page page;

    /**
     * Traffic reading from onPageStarted, e.g. start 10000 and finish 25000 gives pageSize 15000;
     * it stays 0 or stale if no start was seen.
     */
    private long pageStartBytes;

    /**
     * Updated only by doUpdateVisitedHistory, not by page start or finish.
     */
    private String currentUrl;

    /**
     * Raised by a history update or by a changed index or URL at finish, sent with the next
     * h5PageFinished, then cleared.
     */
    private boolean pageUpdated;

    /**
     * History index at the last finish that counted as updated.
     */
    private int lastPageIndex;

    public String getCurrentUrl() {
        return currentUrl;
    }

    public H5PageEventClient(H5Page page) {
        this.page = page;
        // A non-empty history never reports index -1, so the first finish with history counts as
        // updated.
        lastPageIndex = -1;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The URL is recorded and the flag raised even if no finish follows; this event carries
        // only the url.
        if (page != null) {
            currentUrl = url;
            pageUpdated = true;
            JSONObject params = new JSONObject();
            try {
                params.put("url", url);
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }

            H5EventBuilder event = new H5EventBuilder();
            event.setAction("h5PageUpdated").setParams(params).setPage(page);
            ContainerWebView.getEventDispatcher().dispatch(page.getEventCenter(), event.build());
        }
    }

    @Override
    public void release() {
        page = null;
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (page != null && page.getUrl() != null && page.getUrl().startsWith("file://")) {
            if (!url.startsWith("file://")) {
                JSONObject params = new JSONObject();
                try {
                    params.put("url", url);
                } catch (JSONException e) {
                    LogUtils.error(e.getMessage());
                }
                H5EventBuilder event = new H5EventBuilder();
                event.setAction("h5PageLoadResource").setPage(page).setParams(params);
                ContainerWebView.getEventDispatcher().dispatch(page.getEventCenter(), event.build());
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (page != null && view != null) {

            long pageFinishedBytes = TrafficUtils.getCurrentBytes(view.getContext());
            // Difference between the two TrafficUtils readings, reported below as pageSize.
            long pageSize = pageFinishedBytes - pageStartBytes;
            JSONObject params = new JSONObject();
            try {
                params.put("url", url);
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }
            String title = view.getTitle();
            // A title that merely contains the page host is not reported
            Uri uri = H5PageUtil.getIllegalPageUri(url);
            if (uri != null && !TextUtils.isEmpty(title)) {
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host) && title.contains(host)) {
                    title = null;
                }
            }
            try {
                params.put("title", title);
                params.put("pageSize", pageSize);
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }
            // Size and current index come from one snapshot of the history, so they agree with
            // each other.
            WebBackForwardList history = view.copyBackForwardList();
            int size = history.getSize();

            int pageIndex = history.getCurrentIndex();

            // Updated when the index moved, e.g. back from 2 to 1, or when the original URL
            // differs from the finished one; lastPageIndex advances only here.
            if (pageIndex != lastPageIndex || (!TextUtils.equals(view.getOriginalUrl(), url))) {
                pageUpdated = true;
                lastPageIndex = pageIndex;
            }
            try {
                params.put("pageIndex", pageIndex);
                params.put("pageUpdated", pageUpdated);
                params.put("historySize", size);
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }
            // Reported once; the next finish counts as updated only after a new update.
            pageUpdated = false;

            H5EventBuilder event = new H5EventBuilder();
            event.setAction("h5PageFinished").setPage(page).setParams(params);

            ContainerWebView.getEventDispatcher().dispatch(page.getEventCenter(), event.build());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (page != null && view != null) {

            // Any WebView that is not an H5WebView reports index 0.
            int webViewIndex = 0;
            if (view instanceof H5WebView) {
                webViewIndex = ((H5WebView) view).getWebViewIndex();
            }

            // A second start before a finish overwrites this baseline, so pageSize covers only the
            // latest load.
            pageStartBytes = TrafficUtils.getStartBytes(view.getContext());

            JSONObject params = new JSONObject();
            try {
                params.put("url", url);
                params.put("webViewIndex", webViewIndex);
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }
            H5EventBuilder event = new H5EventBuilder();
            event.setAction("h5PageStarted").setParams(params).setPage(page);
            ContainerWebView.getEventDispatcher().dispatch(page.getEventCenter(), event.build());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // Carries the WebView error code and failing url; the SSL path uses the same action but
        // sends no url.
        if (page != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("errorCode", errorCode);
                params.put("url", failingUrl);
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }

            H5EventBuilder event = new H5EventBuilder();
            event.setAction("h5PageError").setParams(params).setPage(page);
            ContainerWebView.getEventDispatcher().dispatch(page.getEventCenter(), event.build());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);

        if (page != null) {
            JSONObject params = new JSONObject();
            try {
                // The SslError primary error goes under the same errorCode key, so listeners of
                // h5PageError get both kinds of failure.
                params.put("errorCode", error.getPrimaryError());
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }

            H5EventBuilder event = new H5EventBuilder();
            event.setParams(params).setPage(page).setAction("h5PageError");
            ContainerWebView.getEventDispatcher().dispatch(page.getEventCenter(), event.build());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (page != null) {
            // Returning true stops the WebView from loading an empty URL.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            if (url.startsWith("tel:") || url.startsWith("alipays://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    page.getContext().startActivity(intent);
                } catch (Exception ex) {}
                return true;
            }
            if (page != null) {
                SdkLogger.getInstance().debug("h5dev", "override: " + url);
                JSONObject params = new JSONObject();
                try {
                    params.put("url", url);
                } catch (JSONException e) {
                    LogUtils.error(e.getMessage());
                }
                H5EventBuilder event = new H5EventBuilder();
                event.setPage(page).setAction("h5PageShouldLoadUrl").setParams(params);
                ContainerWebView.getEventDispatcher().dispatch(page.getEventCenter(), event.build());
            }
            // False lets the WebView load the URL itself once listeners have been told.
            return false;
        } else {
            // After release every navigation request is blocked.
            return true;
        }
    }
}
