/*
 * Shows one H5 page as a fragment: a title bar above the page's web view in a vertical layout. It
 * makes the page from its arguments on first creation and adds a fragment plugin to it. It
 * forwards the physical back key and each later resume to the page as events, and passes pause and
 * resume to the web view. The page is closed on destroy only if the fragment resumed at least
 * once.
 */
package com.pelrilia.zmxy.mobile.android.container.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.moblie.zmxy.antgroup.creditsdk.util.DebugLogger;
import com.pelrilia.zmxy.mobile.android.container.ContainerWebView;
import com.pelrilia.zmxy.mobile.android.container.api.H5EventBuilder;
import com.pelrilia.zmxy.mobile.android.container.api.H5Page;
import com.pelrilia.zmxy.mobile.android.container.core.H5PageImpl;
import com.pelrilia.zmxy.mobile.android.container.plugins.FragmentPlugin;
import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

public class H5Fragment extends Fragment {
    H5Page page;
    TitleBar titleBar;
    /**
     * False until the first onResume; it makes that first resume silent and gates closing the page
     * in onDestroy.
     */
    boolean resumed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page already set is kept, but a new FragmentPlugin is still added on each onCreate.
        if (this.page == null) {
            this.page = new H5PageImpl(this, this.getArguments());
        }
        this.page.getPluginManager().addPlugin(new FragmentPlugin());
        this.resumed = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        layout.setLayoutParams(layoutParams);
        // getTitle and setTitle go through this bar, so they need the view to have been created.
        this.titleBar = new TitleBar(getActivity(), this.page);
        layout.addView(this.titleBar);

        H5WebView webView = page.getWebView();
        Bundle args = getArguments();
        // Argument cc set to true clears the web view's cache before the view is shown.
        if (args!=null && args.getBoolean("cc", false)) {
            this.clearWebCache(webView);
        }
        // The same match-parent params object serves both the layout and the web view.
        webView.setLayoutParams(layoutParams);
        // A view rebuilt for the same page takes the web view from the layout it left.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        layout.addView(webView);
        return layout;
    }

    /**
     * Clear the cache written by the webview.
     */
    private void clearWebCache(H5WebView webView) {
        DebugLogger.getInstance().debug("H5Fragment", "clear web cache.");
        // Any failure is only logged, and the view is still built.
        try {
            webView.clearCache(true);
            webView.getContext().deleteDatabase("webview.db");
            webView.getContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            DebugLogger.getInstance().error("H5Fragment", "clear cache failed: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogger.getInstance().debug("H5Fragment", "h5 fragment destroy");
        // Example: created then destroyed without resuming leaves resumed false, so the page stays
        // open; once resumed, it is closed once, since the flag is reset first.
        if (!this.resumed) {
            return;
        } else {
            this.resumed = false;
        }
        this.page.close();
    }

    public String getTitle() {
        return this.titleBar.getTitle();
    }

    public void setTitle(String title) {
        this.titleBar.setTitle(title);
    }

    public boolean onBackKey(int keyCode, KeyEvent event) {
        // Auto-repeated back events are ignored; true means an h5PagePhysicalBack event was sent
        // to the page's event center.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (this.page != null) {
                H5EventBuilder builder = new H5EventBuilder();
                builder.setAction("h5PagePhysicalBack").setPage(page);
                ContainerWebView.getEventDispatcher().dispatch(page.getEventCenter(), builder.build());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.getInstance().debug("H5Fragment", "h5 fragment resume");

        // The first resume only sets the flag; each later resume sends h5PageResume to the page.
        if (!this.resumed) {
            this.resumed = true;
        } else if (this.page!=null) {
            // notify the page that it has resumed
            H5EventBuilder builder = new H5EventBuilder();
            builder.setAction("h5PageResume").setPage(this.page);
            ContainerWebView.getEventDispatcher().dispatch(this.page.getEventCenter(), builder.build());
        }
        // WebView.onResume and onPause exist from API level 11, hence the version check here and
        // below.
        if (Build.VERSION.SDK_INT >= 11 && this.page != null && this.page.getWebView()!=null) {
            this.page.getWebView().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLogger.getInstance().debug("H5Fragment","h5 fragment on pause");
        if (Build.VERSION.SDK_INT >= 11 && this.page != null && this.page.getWebView()!=null) {
            this.page.getWebView().onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLogger.getInstance().debug("H5Fragment","h5 fragment stop");
        if (Build.VERSION.SDK_INT >= 11 && this.page != null && this.page.getWebView()!=null) {
            this.page.getWebView().onPause();
        }
    }
}
