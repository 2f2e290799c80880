/*
 * Long-press handler for an album photo that logs the press and shows the page's bottom sheet,
 * which the other click listeners hide again.
 */
package com.vallenix.jiayuan.ui.profile

import android.view.View
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter.ItemAlbumViewHolder
import com.vallenix.jiayuan.utils.logEvent

class PhotoLongClickListener(private val holder: ItemAlbumViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        logEvent("albumPage-photo-longclick")
        holder.llBottomSheet.visibility = View.VISIBLE
        // Returning true consumes the long press, so no click is delivered when the finger lifts.
        return true
    }
}
