package com.vallenix.jiayuan

import java.io.Serializable

/**
 * Posted whenever the chat's message list changes.
 */
class ChatMsgCountChangeEvent : Serializable {
}
