package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

class TabInfo : Serializable
