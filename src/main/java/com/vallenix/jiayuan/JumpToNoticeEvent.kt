package com.vallenix.jiayuan

import java.io.Serializable

/**
 * Sticky: the message tab shows its notification page.
 */
class JumpToNoticeEvent : Serializable {
}
