/*
 * Profile filling progress: the current step number, whether filling finished, and the BasicInfo,
 * which may be null.
 */
package com.vallenix.jiayuan.data.remote.domain

data class ProfileFillStatus(val step: Int, val finished: Boolean, val basicInfo: BasicInfo?)
