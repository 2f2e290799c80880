package com.vallenix.jiayuan

import java.io.Serializable

/**
 * One edited profile field: key names it, value is the new text.
 */
class ProfileChangeEvent(val key: String, val value: String) : Serializable {
}
