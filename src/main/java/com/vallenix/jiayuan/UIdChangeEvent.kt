/*
 * Serializable event carrying the new uId string.
 */
package com.vallenix.jiayuan

import java.io.Serializable

class UIdChangeEvent(val uId: String) : Serializable {
}
