package com.vallenix.jiayuan

import java.io.Serializable

/**
 * Asks the profile tab to pick photos and upload them.
 */
class UploadAvatarEvent : Serializable {
}
