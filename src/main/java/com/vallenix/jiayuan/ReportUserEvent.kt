package com.vallenix.jiayuan

import java.io.Serializable

/**
 * Asks the open chat to report its peer.
 */
class ReportUserEvent : Serializable {
}
