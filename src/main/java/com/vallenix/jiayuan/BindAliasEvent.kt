package com.vallenix.jiayuan

import java.io.Serializable

/**
 * Carries a push alias and the bind flag that geTuiBind sends with it.
 */
class BindAliasEvent(val alias: String, val bind: Boolean) : Serializable {
}
