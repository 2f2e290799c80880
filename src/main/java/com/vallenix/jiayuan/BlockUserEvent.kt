/*
 * Serializable event carrying a single block flag.
 */
package com.vallenix.jiayuan

import java.io.Serializable

class BlockUserEvent(val block : Boolean):Serializable{
}
