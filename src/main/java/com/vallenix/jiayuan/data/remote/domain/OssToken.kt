package com.vallenix.jiayuan.data.remote.domain

/**
 * A short-lived STS credential for object storage: where to upload (endpoint, bucketName), under
 * which folder (moduleName) and the URL prefix the stored objects are read from (domain).
 */
data class OssToken(val accessKeyId: String, val secretKeyId: String, val securityToken: String,
                    val endpoint: String, val bucketName: String, val moduleName: String, val domain: String)
