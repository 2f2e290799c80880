/*
 * Subclasses OssUtils, passing context and token through with fixed flags false and true.
 */
package com.vallenix.jiayuan.utils

import android.content.Context
import com.vallenix.jiayuan.data.remote.domain.OssToken

class SoundOssUtils(context: Context, token: OssToken) : OssUtils(context, token, false, true) {
}
