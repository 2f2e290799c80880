package com.vallenix.jiayuan

import java.io.Serializable

/**
 * Posted when a chat screen closes.
 */
class NewChatMessageEvent : Serializable {
}
