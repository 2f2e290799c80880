package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.view.View
import com.huantansheng.easyphotos.EasyPhotos
import com.vallenix.jiayuan.utils.GlideEngine

/**
 * Opens the album, with its camera cell, for one picture; the paths come back to the activity
 * under REQ_ALBUM.
 */
class HeadImageClickListener(private val activity: FillProfileStepOneActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
                .setFileProviderAuthority("${activity.packageName}.fileProvider")
                .start(activity.REQ_ALBUM)
    }
}
