/*
 * Declares the application-wide Dagger singleton component, built from the app, injection,
 * activity/fragment builder, API and Room modules. The Builder binds the App instance before
 * build(), and the inject methods fill @Inject members of objects Dagger does not construct.
 */
package com.vallenix.jiayuan.di.components

import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.di.activity.ActivityBuildersModule
import com.vallenix.jiayuan.di.activity.FragmentModule
import com.vallenix.jiayuan.di.modules.ApiModule
import com.vallenix.jiayuan.di.modules.AppModule
import com.vallenix.jiayuan.di.modules.RoomModule
import com.vallenix.jiayuan.ui.common.user.login.LoginView
import com.vallenix.jiayuan.ui.common.user.register.RegisterView
import com.vallenix.jiayuan.view.FBWaveView
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            (AppModule::class),
            (AndroidInjectionModule::class),
            (ActivityBuildersModule::class),
            (FragmentModule::class),
            (ApiModule::class),
            (RoomModule::class)]
)
interface AppComponent {

    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        /**
         * Binds the given App directly into the graph, so modules can depend on it without
         * providing it; set it before build().
         */
        @BindsInstance
        fun application(app: App):Builder
    }

    fun inject(app: App):Unit
    /**
     * Members injection for view classes that are not activities or fragments, so the Android
     * injector modules do not reach them.
     */
    fun inject(loginView:LoginView):Unit
    fun inject(registerView: RegisterView):Unit

    fun inject(fbWaveView: FBWaveView):Unit
}
