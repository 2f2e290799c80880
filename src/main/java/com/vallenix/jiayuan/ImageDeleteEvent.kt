/*
 * Serializable event carrying an untyped image reference.
 */
package com.vallenix.jiayuan

import java.io.Serializable

class ImageDeleteEvent(val image: Any) : Serializable {
}
