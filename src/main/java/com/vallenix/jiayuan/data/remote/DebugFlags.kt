package com.vallenix.jiayuan.data.remote

import com.vallenix.jiayuan.BuildConfig

/** 是否显示日志 **/
val isDebug = BuildConfig.SHOW_LOG
