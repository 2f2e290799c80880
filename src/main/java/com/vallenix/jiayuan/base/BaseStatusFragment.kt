/*
 * Provides a base fragment that shows loading, empty, no-network and error states through a
 * StateView overlay, and also manages a progress dialog. onCreate attempts dependency injection
 * first. The subclass then calls one of the initStateView overloads, which builds the overlay in
 * the empty state and routes its retry button to loadData. The show* methods only forward to that
 * overlay. The loading dialog is built once, reused across calls, and dismissed in onDestroy.
 */
package com.vallenix.jiayuan.base

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.app.Fragment
import android.view.View
import android.view.WindowManager
import com.afollestad.materialdialogs.MaterialDialog
import com.vallenix.jiayuan.extensions.toPx
import com.vallenix.jiayuan.utils.getStatusBarHeight
import com.vallenix.jiayuan.utils.hideAutoDimissLoadingDialogImidiately
import com.vallenix.jiayuan.utils.showAutoDimissLoadingDialog
import com.vallenix.jiayuan.view.animation.StateView
import dagger.android.support.AndroidSupportInjection

/**
 * 提供有加载中，无数据，网络错误，异常等状态的Fragment.
 *
 */
abstract class BaseStatusFragment : Fragment() {
    /**
     * Set only by initStateView(view) or initStateView(activity); calling any show* method first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var stateView: StateView

    /**
     * Built on the first showLoadingDialog call and kept afterwards, so later calls only change
     * its text.
     */
    var loadingDialog: MaterialDialog? = null

    fun showAutoDimissLoadingDialog(text: String = "加载中...") = showAutoDimissLoadingDialog(context, text)

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from injection is ignored, so a fragment with no injector binding is still
        // created, just without injected members.
        try {
            AndroidSupportInjection.inject(this)
        } catch (e:Exception) {

        }

    }

    fun initStateView(view: View) {
        // 全屏时状态视图需要额外让出状态栏的高度
        val inFullscreen = (activity!!.window.attributes.flags
                and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
        // The top offset is stateViewTopOffsetInPx(), plus the system status bar height only when
        // the window has FLAG_FULLSCREEN.
        stateView = StateView.create(view, stateViewTopOffsetInPx() + if (inFullscreen) context!!.getStatusBarHeight() else 0)
        // The overlay stays in the empty state until the subclass calls showContent or
        // showLoading.
        stateView.showEmpty()
        // Retry calls loadData again, so loadData can run several times over the fragment's
        // lifetime.
        stateView.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                loadData()
            }
        })
    }

    /**
     * Same as the View overload, but the overlay attaches to the activity, and a null activity
     * throws at the !! below.
     */
    fun initStateView(activity: Activity?) {
        val inFullscreen = (activity!!.window.attributes.flags
                and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
        stateView = StateView.create(activity, stateViewTopOffsetInPx() + if (inFullscreen) context!!.getStatusBarHeight() else 0)
        stateView.showEmpty()
        stateView.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                loadData()
            }
        })
    }

    fun showLoadingDialog(content: String = "加载中") {
        // Posting to the UI thread lets background callers use this; if the fragment is detached,
        // activity is null and nothing happens.
        activity?.runOnUiThread {
            if (loadingDialog == null) {
                loadingDialog = MaterialDialog.Builder(context!!).content(content)
                        .progress(true, 0).build()

            }
            // Content is set on every call because the dialog is reused: calling with "加载中" and
            // then "保存中" shows the second text.
            loadingDialog?.setContent(content)
            loadingDialog?.show()
        }
    }

    fun hideLoadingDialog() {
        activity?.runOnUiThread {
            if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving the fragment's window.
        hideLoadingDialog()

        hideAutoDimissLoadingDialogImidiately()

    }

    /**
     * Defaults to 48 converted to pixels; override it to change the overlay's top offset.
     */
    open fun stateViewTopOffsetInPx() = 48.toPx()


    abstract fun loadData()

    /**
     * All show* calls require a prior initStateView.
     */
    fun showContent() = stateView.showContent()

    fun showLoading() = stateView.showLoading()

    fun showNoNetWork() = stateView.showNoNetWork()

    fun showEmpty() = stateView.showEmpty()

    fun showError() = stateView.showError()

    fun showErrorPage() = stateView.showErrorPage()
}
