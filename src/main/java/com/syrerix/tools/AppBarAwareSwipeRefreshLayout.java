package com.syrerix.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * This allows for {@link android.support.design.widget.AppBarLayout} to work nicely with busy content
 * in the RecyclerView, like images.
 */
public class AppBarAwareSwipeRefreshLayout extends SwipeRefreshLayout implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Set from the layout attribute on attach or through setScrollTargets.
     */
    private AppBarLayout appBarLayout;
    /**
     * -1 means no id was given. Only values above 0 are looked up.
     */
    private int appBarLayoutId = -1;
    private int targetId = -1;
    private View target = null;
    /**
     * Starts true, so without app bar updates only the target decides canChildScrollUp.
     */
    private boolean atTop = true;

    public AppBarAwareSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AppBarAwareSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmarterSwipeRefreshLayout);

        targetId = a.getResourceId(R.styleable.SmarterSwipeRefreshLayout_target, -1);
        appBarLayoutId = a.getResourceId(R.styleable.SmarterSwipeRefreshLayout_appBarLayout, -1);

        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // findViewById searches only this layout's descendants. A target already set through
        // setScrollTargets is kept.
        if (targetId > 0 && target == null) {
            target = findViewById(targetId);
        }

        if (appBarLayoutId > 0 && appBarLayout == null) {
            appBarLayout = (AppBarLayout) findViewById(appBarLayoutId);

            // look for the appbar layout elsewhere: within `android.R.id.content`, otherwise within the topmost parent.
            if (appBarLayout == null) {
                // The topmost parent may not be a View, and then no search happens.
                ViewParent searchRoot = null;
                ViewParent parent = getParent();
                while (parent != null) {
                    searchRoot = parent;
                    if (parent instanceof View && ((View) parent).getId() == android.R.id.content) {
                        break;
                    }

                    parent = parent.getParent();
                }

                if (searchRoot instanceof View) {
                    appBarLayout = (AppBarLayout) ((View) searchRoot).findViewById(appBarLayoutId);
                }
            }
        }

        if (appBarLayout != null) {
            // Registered on every attach and removed on detach. An app bar set through
            // setScrollTargets while attached is registered there.
            appBarLayout.addOnOffsetChangedListener(this);
        }

        // atTop is seeded from the current offset before any change is reported. A missing app
        // bar, non-Coordinator params or another behavior type is swallowed, leaving atTop
        // unchanged.
        try {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            onOffsetChanged(appBarLayout, behavior.getTopAndBottomOffset());
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    /**
     * Specify the target of swipe refresh and the {@link AppBarLayout} which might obstruct swipe
     * refresh.
     *
     * @param target the target for {@link AppBarAwareSwipeRefreshLayout}. This is for canChildScrollUp
     *               to work nicely when searching for scroll up.
     * @param appBarLayout the layout for the {@link AppBarLayout}. May be null.
     */
    public void setScrollTargets(View target, @Nullable AppBarLayout appBarLayout) {
        this.target = target;
        if (this.appBarLayout != null) {
            this.appBarLayout.removeOnOffsetChangedListener(this);
            atTop = true;
        }
        this.appBarLayout = appBarLayout;
        if (appBarLayout != null && ViewCompat.isAttachedToWindow(this)) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        if (target != null) {
            // With a target, refresh is blocked while the app bar is not fully expanded or the
            // target can still scroll up.
            return !atTop || ViewCompat.canScrollVertically(target, -1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when fully expanded and negative while collapsing.
        atTop = verticalOffset >= 0;
    }
}
