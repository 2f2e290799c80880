/*
 * Wires the network stack: a lenient Gson, an OkHttp client whose first interceptor adds common
 * query parameters and an optional token header to each request, a Retrofit instance built on
 * both, and the ApiService created from it. Each provider is a singleton, so all API calls share
 * one client and one interceptor chain.
 */
package com.vallenix.jiayuan.di.modules

import android.content.Context
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.BuildConfig
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.utils.hideAutoDimissLoadingDialogDelay
import com.vallenix.jiayuan.utils.logout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.readystatesoftware.chuck.ChuckInterceptor
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import javax.inject.Singleton

@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return GsonBuilder()
                .setLenient()
                .create()
    }

    /**
     * Rebuilds the request URL with platform and appVersion, adds the Authorization header only
     * when the stored token is non-empty, then proceeds. A 401 reply triggers logout, and every
     * reply hides the loading dialog. With a null chain it does nothing and returns null.
     */
    object AuthInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain?): Response? {
            var originalResponse: Response? = null
            chain?.let {
                //添加公共 参数
                val requestBuilder = it.request().url().newBuilder()
                requestBuilder.addQueryParameter("platform", "ANDROID")
                val version = App.instance().getPackageManager()
                        .getPackageInfo(App.instance().getPackageName(), 0).versionName
                requestBuilder.addQueryParameter("appVersion", version)

                val request = it.request().newBuilder()
                if (AppPreferences.spToken.isNotEmpty()) {
                    request.addHeader("Authorization", "VALLENIX ${AppPreferences.spToken}")
                }

                // The header goes on the request builder and the extra query parameters go on the
                // URL builder, so the two are merged here before the single proceed call.
                originalResponse = it.proceed(request.url(requestBuilder.build()).build())

                if (originalResponse!!.code() == 401) {
                    logout()
                }

                originalResponse!!.peekBody(java.lang.Long.MAX_VALUE)?.string()

                hideAutoDimissLoadingDialogDelay()
            }

            return originalResponse
        }
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(context: Context): OkHttpClient {
        val builder = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor)
        // The logging interceptors are added after AuthInterceptor, so in debug builds they see
        // the request with the added header and query parameters.
        if (BuildConfig.SHOW_LOG) {
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .addInterceptor(ChuckInterceptor(context))
        }

        return builder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(System.getProperty("jiayuan.service.url", "https://service.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
        .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
