package com.vallenix.jiayuan.data.remote.domain

data class PersonalInfo(val basicInfo: BasicInfo)
