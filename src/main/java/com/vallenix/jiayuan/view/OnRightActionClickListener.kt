/*
 * Receives clicks on a right-hand action, given the clicked view.
 */
package com.vallenix.jiayuan.view

import android.view.View

interface OnRightActionClickListener {
    fun onRightActionClick(v: View)
}
