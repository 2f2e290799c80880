package com.vallenix.jiayuan.data.remote.domain

/**
 * A started certification: its number (bizNo, to ask for the result) and the page where the user
 * certifies.
 */
data class CertificationResp(val bizNo: String, val url: String)
