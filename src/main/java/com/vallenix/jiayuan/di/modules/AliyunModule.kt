/*
 * Provides one application-wide OSS client to the dependency graph. It is built from an STS token
 * credential provider, a client configuration and a fixed Hangzhou endpoint.
 */
package com.vallenix.jiayuan.di.modules

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AliyunModule {

    /**
     * 阿里云OSS
     */
    @Provides
    @Singleton
    fun provideOss(context: Context) : OSS{
        val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider("<StsToken.AccessKeyId>", "<StsToken.SecretKeyId>", "<StsToken.SecurityToken>")

        // Both timeouts are in milliseconds, so 15 * 1000 gives 15 seconds each.
        val conf:ClientConfiguration = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout =  15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry =  2 // 失败后最大重试次数
        OSSLog.enableLog()
        return OSSClient(context, "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf)
    }
}
