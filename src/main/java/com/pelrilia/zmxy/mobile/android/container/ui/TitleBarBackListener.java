/*
 * Handles touches on the title bar's back icon: when a touch ends it sends a title_bar_back event
 * to the bar's page, or finishes the activity if there is no page, and it tints the icon while
 * pressed.
 */
package com.pelrilia.zmxy.mobile.android.container.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.util.DebugLogger;
import com.pelrilia.zmxy.mobile.android.container.ContainerWebView;
import com.pelrilia.zmxy.mobile.android.container.api.H5EventBuilder;

class TitleBarBackListener implements View.OnTouchListener{
    final TitleBar titleBar;

    TitleBarBackListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            if (this.titleBar.page == null) {
                if (titleBar.activity != null) {
                    titleBar.activity.finish();
                }
            } else {
                DebugLogger.getInstance().info("jdoe", "send back from title bar");
                H5EventBuilder builder = new H5EventBuilder();
                builder.setAction("title_bar_back").setPage(this.titleBar.page);
                ContainerWebView.getEventDispatcher().dispatch(this.titleBar.page.getEventCenter(), builder.build());
            }
        }
        // Darkened on down and move, transparent on up, cancel and any other action; returning
        // true keeps the whole gesture with this view.
        v.setBackgroundColor((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN) ? Color.parseColor("#1d202f") : Color.TRANSPARENT);
        return true;
    }
}
