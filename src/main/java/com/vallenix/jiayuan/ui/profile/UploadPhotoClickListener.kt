/*
 * Opens the EasyPhotos album picker from the album page, with the camera option enabled and Glide
 * loading the images, then logs the click and hides the bottom sheet.
 */
package com.vallenix.jiayuan.ui.profile

import android.view.View
import com.vallenix.jiayuan.App.ApplicationHolder
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter.ItemAlbumViewHolder
import com.vallenix.jiayuan.utils.GlideEngine
import com.vallenix.jiayuan.utils.logEvent
import com.huantansheng.easyphotos.EasyPhotos

class UploadPhotoClickListener(
        private val holder: ItemAlbumViewHolder,
        private val adapter: ItemAlbumAdapter,
        private val position: Int,
        private val viewHolder: ItemAlbumViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        logEvent("albumPage-upload-photo")
        // Camera captures are shared through a FileProvider whose authority is the package name
        // plus ".fileProvider". The picker's result returns to the activity under the request code
        // from getReqAlbum.
        EasyPhotos.createAlbum(adapter.activity, true, GlideEngine.getInstance())
                .setFileProviderAuthority(ApplicationHolder.context.packageName + ".fileProvider")
                .start(FBAlbumPagerActivity.getReqAlbum(adapter.activity))
        holder.llBottomSheet.visibility = View.GONE

    }
}
