/*
 * The intimacy values, each wrapped in an Intimacy holding one integer.
 */
package com.vallenix.jiayuan.data.remote.domain

data class IntimacyList(val intimacyList: List<Intimacy>) {

    data class Intimacy(val intimacy: Int)
}
