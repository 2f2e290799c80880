// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout, not served): a pull-to-refresh
// container. Its header is the child that implements SwipeTrigger, the target the other child.
// Pulling the target down past the header's height and letting go starts a refresh.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private View header;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int offset;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeTrigger) {
                header = child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true starts a refresh as if pulled; false completes one and puts the header away. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing) {
            startRefresh();
        } else if (!refreshing && this.refreshing) {
            this.refreshing = false;
            trigger().onComplete();
            postDelayed(this::reset, 300);
        }
    }

    private SwipeTrigger trigger() {
        return (SwipeTrigger) header;
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(header.getHeight());
        trigger().onRelease();
        if (header instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) header).onRefresh();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void reset() {
        moveTo(0);
        trigger().onReset();
    }

    private void moveTo(int y) {
        offset = y;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (header != null) {
            header.layout(0, offset - header.getMeasuredHeight(), r - l, offset);
        }
        target.layout(0, offset, r - l, offset + b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev);
    }

    /** A downward move past the touch slop, with the target at its top, starts a pull. */
    private boolean startsDrag(MotionEvent ev) {
        if (header == null || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && ev.getY() - downY > touchSlop && !target.canScrollVertically(-1)) {
            dragging = true;
            trigger().onPrepare();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!startsDrag(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && header != null && !refreshing;
        }
        int y = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(y);
                trigger().onMove(y, false, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (y >= header.getHeight()) {
                    startRefresh();
                } else {
                    reset();
                }
                break;
        }
        return true;
    }
}
