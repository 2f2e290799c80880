package com.vallenix.jiayuan.data.remote.domain

/**
 * cities holds the regions: the provinces and their cities.
 */
data class Dict(val careerEnums: List<Enum>, val sexEnums: List<Enum>, val cities: Cities)
