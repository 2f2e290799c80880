/*
 * AppBarLayout scrolling-view behavior that logs the arguments at the start and end of each nested
 * scroll and leaves every decision to the parent class. The two-argument constructor is the form
 * CoordinatorLayout uses when the behavior is named in a layout attribute.
 */
package com.vallenix.jiayuan.ui.home.state;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * 23 characters long, within the tag length older Android releases accept.
     */
    private static final String TAG = "FixedScrollingViewBehav";

    public FixedScrollingViewBehavior() {
        super();
    }

    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        Log.d(TAG, "onStartNestedScroll() called with: " + "coordinatorLayout = [" + parent + "], child = [" + child + "], directTargetChild = [" + directTargetChild + "], target = [" + target + "], axes = [" + nestedScrollAxes + "], type = [" + type + "]");
        // The parent's answer decides whether this behavior gets the rest of the scroll; logging
        // does not change it.
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int type) {
        Log.d(TAG, "onStopNestedScroll() called with: " + "coordinatorLayout = [" + parent + "], child = [" + child + "], target = [" + target + "], type = [" + type + "]");
        // Parent handling still runs after logging, so the app bar's settling at scroll end is
        // kept.
        super.onStopNestedScroll(parent, child, target, type);
    }
}
