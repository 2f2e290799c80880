/*
 * Opens the share dialog for the given contents under the fragment tag "share" in the activity's
 * support fragment manager; a null activity shows nothing.
 */
package com.vallenix.jiayuan.ui.common.share

import android.support.v4.app.FragmentActivity
import com.vallenix.jiayuan.data.remote.domain.ShareContents

fun showShareDialog(activity: FragmentActivity?, shareContents: ShareContents) {
    if (activity != null) {
        ShareDialog.newInstance(
                activity,
                shareContents,
                true
        ).show(activity.supportFragmentManager, "share")
    }
}
