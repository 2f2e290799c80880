/*
 * Starts saving the shown photo: logs the click, hides the bottom sheet, then asks
 * PermissionHelper for write and read external storage permissions. The PermissionRequestAction
 * passed along holds this listener, whose public holder and adapter let SavePhotoAction find the
 * photo view and activity.
 */
package com.vallenix.jiayuan.ui.profile

import android.Manifest
import android.view.View
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter.ItemAlbumViewHolder
import com.vallenix.jiayuan.utils.PermissionHelper
import com.vallenix.jiayuan.utils.logEvent

class SavePhotoClickListener(
        val holder: ItemAlbumViewHolder,
        val adapter: ItemAlbumAdapter,
        private val position: Int,
        private val viewHolder: ItemAlbumViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        logEvent("albumPage-photo-save")
        holder.llBottomSheet.visibility = View.GONE

        PermissionHelper.requestPermissions(adapter.activity,
                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE),
                PermissionRequestAction(this)
        )
    }
}
