package com.vallenix.jiayuan.data.remote.domain

data class Dict(val careerEnums: List<Enum>, val sexEnums: List<Enum>)
