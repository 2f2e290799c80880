/*
 * Handles the home screen's recommend action by fetching share contents for the stored user on an
 * IO thread, then handling the result on the main thread. On success it saves the contents on
 * MainActivity and shows a dialog listing the activity's RecommendAdapter items; otherwise it
 * toasts the server message. The dialog's invite button closes it and opens the share dialog with
 * the saved contents.
 */
package com.vallenix.jiayuan.ui

import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.domain.ShareContents
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.ui.common.share.showShareDialog
import com.vallenix.jiayuan.utils.logEvent

class RecommendListener(private val activity: MainActivity) : OnHomeActionListener {

  override fun onRecommend() {
    // Only failures of the request itself go to debugToast; responses that report failure are
    // handled in handleShareContents.
    activity.apiService
        .getShareContent(AppPreferences.spUID, "recom")
        .subscribeOn(ioThread())
        .observeOn(mainThread())
        .subscribe({ handleShareContents(it) }, { debugToast(it) })
  }

  private fun handleShareContents(resp: FBResponse<ShareContents>) {
    if (resp.isSuccess) {
      // Saving comes before the dialog, because the invite button later reads
      // activity.shareContents.
      activity.saveShareContents(resp.data)
      showDialog(activity, R.layout.layout_recommend)
    } else {
      toast(resp.status.msg)
    }
  }

  private fun showDialog(host: FragmentActivity, layoutRes: Int) {
    val builder = AlertDialog.Builder(host)
    val view = LayoutInflater.from(host).inflate(layoutRes, null)
    builder.setView(view)
    val rcv = view.findViewById<RecyclerView>(R.id.rcv)
    rcv.layoutManager = LinearLayoutManager(host)
    rcv.adapter = activity.RecommendAdapter()
    // The dialog is built before the click listeners are set, so both listeners can dismiss it.
    val dialog = builder.create()
    view.findViewById<View>(R.id.close).setOnClickListener {
      logEvent("recommendDialog-close")
      dialog.dismiss()
    }
    view.findViewById<View>(R.id.btnInvite).setOnClickListener {
      logEvent("recommendDialog-invite")
      dialog.dismiss()
      showShareDialog(host, activity.shareContents)
    }
    dialog.show()
    activity.showDialogInternal(dialog, host)
    logEvent("recommendDialog-show")
  }
}
