/*
 * A province by id and name; City.parent_id refers to this id.
 */
package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

data class Province(val id: Int, val name: String) : Serializable
