package com.vallenix.jiayuan.ui.profile

/**
 * One photo the profile tab uploads to the album: which fragment, which local file.
 */
class UploadTask(val fragment: ProfileFragment, val imagePath: String)
