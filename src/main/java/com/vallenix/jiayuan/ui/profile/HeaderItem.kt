/*
 * A yaksa list item that always inflates item_hint_black_list and binds no data into it.
 */
package com.vallenix.jiayuan.ui.profile

import android.view.View
import com.vallenix.jiayuan.R
import zlc.season.yaksa.YaksaItem

class HeaderItem : YaksaItem {
    override fun xml(): Int = R.layout.item_hint_black_list

    override fun render(position: Int, view: View) {
    }
}
