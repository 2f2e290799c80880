/*
 * Serializable event carrying the URL of a sound.
 */
package com.vallenix.jiayuan

import java.io.Serializable

class SoundPlayEvent(val soundUrl: String) : Serializable {
}
