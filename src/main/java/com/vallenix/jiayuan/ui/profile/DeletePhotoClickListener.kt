/*
 * Deletes the shown photo when its delete action is clicked. It asks the adapter's companion to
 * delete the album entry, drops the image from the adapter's list, animates that page's removal,
 * posts an ImageDeleteEvent on the default EventBus and hides the bottom sheet.
 */
package com.vallenix.jiayuan.ui.profile

import android.view.View
import com.vallenix.jiayuan.ImageDeleteEvent
import com.vallenix.jiayuan.data.remote.domain.Img
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter.ItemAlbumViewHolder
import org.greenrobot.eventbus.EventBus

class DeletePhotoClickListener(
        private val holder: ItemAlbumViewHolder,
        private val img: Img,
        private val adapter: ItemAlbumAdapter,
        private val position: Int,
        private val viewHolder: ItemAlbumViewHolder
) : View.OnClickListener{
    override fun onClick(v: View?) {
        ItemAlbumAdapter.deleteAlbumOf(adapter, img)
        // The page's position now: an earlier removal moves it below the one it was bound at.
        val at = viewHolder.adapterPosition
        adapter.data.remove(img)
        // Comes after the list removal, so the adapter's item count already matches the change it
        // is told about.
        adapter.notifyItemRemoved(at)
        EventBus.getDefault().post(ImageDeleteEvent(img))

        holder.llBottomSheet.visibility = View.GONE
    }
}
