/*
 * Handles a close click on an album page in two stages: while the bottom sheet is showing, a click
 * only hides it; otherwise it finishes the activity that holds the adapter.
 */
package com.vallenix.jiayuan.ui.profile

import android.view.View
import com.vallenix.jiayuan.extensions.gone
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter.ItemAlbumViewHolder
import com.vallenix.jiayuan.utils.logEvent

class CloseClickListener(private val holder: ItemAlbumViewHolder,
                         private val adapter: ItemAlbumAdapter,
                         private val position: Int,
                         private val viewHolder: ItemAlbumViewHolder
) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (holder.llBottomSheet.visibility == View.VISIBLE) {
            holder.llBottomSheet.gone()
        } else {
            adapter.activity.finish()
            // Logged after finish() is requested, since finish() does not return early from this
            // method.
            logEvent("albumPage-photo-click-close")
        }
    }

}
