/*
 * Declares a one-method callback, onRecommend, for implementers to handle.
 */
package com.vallenix.jiayuan.ui

interface OnHomeActionListener {
    fun onRecommend()
}
