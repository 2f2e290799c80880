// Placeholder while the real ShareDialogKt is on build.excludes; deleted when it compiles.
package com.vallenix.jiayuan.ui.common.share

fun showShareDialog(activity: android.support.v4.app.FragmentActivity?, shareContents: com.vallenix.jiayuan.data.remote.domain.ShareContents) {}
