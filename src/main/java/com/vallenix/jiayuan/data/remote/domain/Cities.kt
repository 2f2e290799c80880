/*
 * A list of cities and a list of provinces, joined by City.parent_id.
 */
package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

data class Cities(val cities: List<City>, val provinces: List<Province>) : Serializable
