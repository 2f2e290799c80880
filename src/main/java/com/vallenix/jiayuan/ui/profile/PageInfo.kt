package com.vallenix.jiayuan.ui.profile

import java.io.Serializable

/**
 * What the single-field editor shows: the field's key, the page's title, the hint, the current text
 * and the longest text allowed.
 */
open class PageInfo(val key: String, val pageName: String, val hint: String, val text: String?, val maxLength: Int) : Serializable

/**
 * A row of the edit-profile screen; it opens the editor on itself.
 */
class EditItem(key: String, pageName: String, hint: String, text: String?, maxLength: Int) :
        PageInfo(key, pageName, hint, text, maxLength)
