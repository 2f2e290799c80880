/*
 * Click handler that hides the given page's bottom sheet, setting it GONE so it no longer takes
 * layout space.
 */
package com.vallenix.jiayuan.ui.profile

import android.view.View
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity.ItemAlbumAdapter.ItemAlbumViewHolder

class HideSheetClickListener(private val holder: ItemAlbumViewHolder) : View.OnClickListener{
    override fun onClick(v: View?) {
        holder.llBottomSheet.visibility = View.GONE
    }
}
