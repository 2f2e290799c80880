/*
 * Exposes the App instance as the singleton Context that the OSS, OkHttp and Room providers
 * receive.
 */
package com.vallenix.jiayuan.di.modules

import android.content.Context
import com.vallenix.jiayuan.App
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    fun provideApplication(app: App): Context {
        return app
    }
}
