package com.vallenix.jiayuan

import java.io.Serializable

/**
 * Asks the conversation lists to reload.
 */
class RefreshMessageListEvent : Serializable {
}
