/*
 * Preset of OssUtils that passes appendExt as true and keyWithModuleName as false.
 */
package com.vallenix.jiayuan.utils

import android.content.Context
import com.vallenix.jiayuan.data.remote.domain.OssToken

class ImgOssUtils(context: Context, token: OssToken) :
        OssUtils(context = context, ossToken = token, appendExt = true, keyWithModuleName = false) {

}
