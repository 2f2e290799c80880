/*
 * One option in Dict's career and sex lists: a name and its value.
 */
package com.vallenix.jiayuan.data.remote.domain

data class Enum(val name: String, val value: String)
