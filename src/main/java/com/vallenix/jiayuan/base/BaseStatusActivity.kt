/*
 * Base activity that sets the layout from layoutResId, creates a StateView that starts in the
 * loading state, then calls initView and loadData. Retry on the state view calls loadData again,
 * and the show methods switch which state is visible.
 */
package com.vallenix.jiayuan.base

import android.os.Bundle
import android.support.annotation.CallSuper
import android.view.WindowManager
import com.vallenix.jiayuan.utils.getStatusBarHeight
import com.vallenix.jiayuan.extensions.toPx
import com.vallenix.jiayuan.view.animation.StateView

/**
 * 自带状态页的activity
 */
abstract class BaseStatusActivity : BaseNetworkActivity() {

    private lateinit var stateView: StateView

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId())

        // A fullscreen window also needs room for the status bar
        val isFullscreen = window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
        // If 48.toPx() were 144 and the status bar 72, a fullscreen window would get 216; otherwise
        // 144.
        val topPadding = stateViewTopOffsetInPx() + if (isFullscreen) this.getStatusBarHeight() else 0
        // Every show method reads this lateinit field, so calling one before onCreate reaches this
        // line throws UninitializedPropertyAccessException.
        stateView = StateView.create(this, topPadding)
        stateView.showLoading()
        stateView.setOnRetryClickListener(object : StateView.OnRetryClickListener{
            override fun onRetryClick() {
                loadData()
            }
        })

        // initView runs before the first loadData call, so loadData can use any views that
        // initView sets up.
        initView()
        loadData()
    }

    /**
     * Subclasses override this to move the state view's top edge; the status-bar height is added
     * to it only for fullscreen windows.
     */
    open fun stateViewTopOffsetInPx() = 48.toPx()

    fun showContent() {
        stateView.showContent()
    }

    fun showEmpty() {
        stateView.showEmpty()
    }

    fun showError() {
        stateView.showError()
    }

    fun showLoading() {
        stateView.showLoading()
    }

    fun showErrorPage() {
        stateView.showErrorPage()
    }

    fun showNoNetWork() {
        stateView.showNoNetWork()
    }

    abstract fun layoutResId(): Int

    abstract fun loadData()

    open fun initView() {}

}
