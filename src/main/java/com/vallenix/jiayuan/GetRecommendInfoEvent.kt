/*
 * Serializable event wrapping one RecommendInfo value.
 */
package com.vallenix.jiayuan

import com.vallenix.jiayuan.data.remote.domain.RecommendInfo
import java.io.Serializable

class GetRecommendInfoEvent(val recommendInfo: RecommendInfo) : Serializable {
}
