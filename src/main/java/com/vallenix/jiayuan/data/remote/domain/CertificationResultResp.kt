package com.vallenix.jiayuan.data.remote.domain

/**
 * Whether the certification asked for has passed.
 */
data class CertificationResultResp(val passed: Boolean)
