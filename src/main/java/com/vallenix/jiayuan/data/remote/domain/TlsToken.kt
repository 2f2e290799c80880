/*
 * Holds one signature string, urlSig, and nothing else.
 */
package com.vallenix.jiayuan.data.remote.domain

data class TlsToken(val urlSig: String)
