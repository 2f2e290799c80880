/*
 * A white overlay with a spinner and a message. create lays it over a target view, and the state
 * methods then switch it. Every state except content goes through show(), which makes the overlay
 * visible on top and chooses between spinner and message. The message's tag serves as the flag
 * that lets a tap retry.
 */
package com.vallenix.jiayuan.view.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A state page laid over a screen's content: loading, empty, error, error page or no network. In
 * the content state it hides itself. The error states retry on a tap.
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private final ProgressBar loadingView;
    private final TextView messageView;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the overlay consumes taps instead of letting them reach the content
        // beneath it.
        setClickable(true);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is non-null only after an error state. A tap on the empty message, or
                // with no listener set, does nothing.
                if (messageView.getTag() != null && onRetryClickListener != null) {
                    onRetryClickListener.onRetryClick();
                }
            }
        });
    }

    /**
     * Lays the state view over the activity's content, leaving topPadding pixels (the title bar) free.
     */
    public static StateView create(Activity activity, int topPadding) {
        return create(activity.findViewById(android.R.id.content), topPadding);
    }

    /**
     * Lays the state view over the given view: inside it when it can stack children, otherwise in a
     * frame that takes its place in its parent.
     */
    public static StateView create(View view, int topPadding) {
        StateView stateView = new StateView(view.getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = topPadding;
        // Inside a LinearLayout that has a parent, the overlay would sit after the other children
        // rather than over them. Such a view is wrapped instead, and so is any view that is not a
        // ViewGroup.
        if (view instanceof ViewGroup && (!(view instanceof LinearLayout) || view.getParent() == null)) {
            ((ViewGroup) view).addView(stateView, params);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            FrameLayout frame = new FrameLayout(view.getContext());
            // A view can have only one parent, so it is removed before going into the frame. The
            // frame takes the view's index and layout params, so the view keeps its place in the
            // layout.
            parent.removeView(view);
            parent.addView(frame, index, view.getLayoutParams());
            frame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.addView(stateView, params);
        }
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showLoading() {
        show(true, null, false);
    }

    public void showContent() {
        // Only hides the overlay. The next show() resets the spinner, the text and the tag.
        setVisibility(GONE);
    }

    public void showEmpty() {
        show(false, "暂无内容", false);
    }

    public void showError() {
        show(false, "加载失败，点击重试", true);
    }

    public void showErrorPage() {
        show(false, "出错了，点击重试", true);
    }

    public void showNoNetWork() {
        show(false, "网络不可用，点击重试", true);
    }

    private void show(boolean loading, String message, boolean retry) {
        setVisibility(VISIBLE);
        // Moves the overlay to the end of its parent's children, so it draws over siblings added
        // later.
        bringToFront();
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(loading ? GONE : VISIBLE);
        messageView.setText(message);
        // Any non-null tag enables retry; the message string only serves as that marker.
        messageView.setTag(retry ? message : null);
    }
}
