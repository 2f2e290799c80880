/*
 * Pull-to-refresh header for SwipeToLoadLayout that changes its single TextView for each stage:
 * pulling, pulled far enough, refreshing, returning and complete. nextRecommendTime is an absolute
 * wall-clock time shared by all stage strings. While it lies in the future, every stage shows the
 * countdown prefix and the time left instead of its normal label. The text changes only when a
 * callback or setCountDownTime runs, so the countdown advances only as the user keeps dragging or
 * refreshing. setCountDownTime turns a duration into that target time.
 */
package com.vallenix.jiayuan.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.vallenix.jiayuan.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RefreshHeaderLayout extends FrameLayout implements SwipeRefreshTrigger, SwipeTrigger {
    TextView textView;
    boolean returning = true;
    /**
     * Starts at construction time, so no countdown shows until setCountDownTime moves it ahead.
     */
    public Long nextRecommendTime = System.currentTimeMillis();
    /**
     * Formats a remaining duration as a time of day. onFinishInflate sets the zone to UTC so that
     * 90,000 ms prints as 00:01:30 with no local offset added.
     */
    SimpleDateFormat countDownFormat = new SimpleDateFormat("HH:mm:ss");

    public RefreshHeaderLayout(Context context) {
        super(context);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children must include a view with id tv; until this runs textView is null, and
        // setText does nothing.
        this.textView = findViewById(R.id.tv);
        countDownFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void onRefresh() {
        setText(getRefreshingString());
    }

    private void setText(String text) {
        if (this.textView != null) {
            this.textView.setText(text);
        }
    }

    @Override
    public void onReset() {
        setText("");
    }

    @Override
    public void onMove(int offset, boolean isReturning, boolean automatic) {
        // A true isReturning shows the returning text whatever the offset.
        returning = isReturning;
        if (!isReturning) {
            // Dragging at least the header's full height shows the release text; less shows the
            // pull text.
            if (offset >= getHeight()) {
                setText(getReleaseToRefreshString());
            } else {
                setText(getSwipeToRefreshString());
            }
        } else {
            setText(getRefreshReturningString());
        }
    }

    @Override
    public void onComplete() {
        setText(getCompleteString());
    }

    private String getCountDownStr() {
        // Remaining time is target minus now. With 3,600,000 ms left this gives 01:00:00, and the
        // HH field wraps after 24 hours.
        return this.countDownFormat.format(new Date(this.nextRecommendTime - System.currentTimeMillis()));
    }

    @NonNull
    private String getRefreshingString() {
        // Checked again at each call, so the countdown switches to the normal label once the
        // target time passes.
        if (nextRecommendTime > System.currentTimeMillis()) {
            return "距离下次推荐 " + getCountDownStr();
        } else {
            return "正在刷新";
        }
    }

    @NonNull
    private String getRefreshReturningString() {
        if (nextRecommendTime > System.currentTimeMillis()) {
            return "距离下次推荐 " + getCountDownStr();
        } else {
            return "释放刷新";
        }
    }

    @NonNull
    private String getSwipeToRefreshString() {
        if (nextRecommendTime > System.currentTimeMillis()) {
            return "距离下次推荐 " + getCountDownStr();
        } else {
            return "下拉刷新";
        }
    }

    @NonNull
    private String getReleaseToRefreshString() {
        if (nextRecommendTime > System.currentTimeMillis()) {
            return "距离下次推荐 " + getCountDownStr();
        } else {
            return "释放刷新";
        }
    }

    @NonNull
    private String getCompleteString() {
        if (nextRecommendTime > System.currentTimeMillis()) {
            return "距离下次推荐 " + getCountDownStr();
        } else {
            return "刷新完成";
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {

    }

    public void setCountDownTime(Long countDownMillis) {
        // countDownMillis is a duration from now, not a timestamp, and a null argument throws when
        // unboxed. The pull text is refreshed right away, so a value of 60,000 at once shows
        // 00:01:00.
        this.nextRecommendTime = countDownMillis + System.currentTimeMillis();
        setText(getSwipeToRefreshString());
    }
}
