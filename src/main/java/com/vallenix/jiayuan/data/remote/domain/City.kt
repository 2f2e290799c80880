package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

/**
 * parent_id is the id of its Province.
 */
data class City(val id: Int, val name: String, val parent_id: Int) : Serializable
