/*
 * Registers UserActivity for Dagger Android injection. The builder of UserActivitySubcomponent is
 * bound into the map of activity injector factories, keyed by UserActivity's class, and is used
 * whenever a UserActivity is injected.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.common.user.UserActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserActivityModule.UserActivitySubcomponent.class)
public abstract class UserActivityModule {
    private UserActivityModule() {
    }

    /**
     * Binds the builder itself as the factory, so no method body is needed.
     */
    @Binds
    @IntoMap
    @ActivityKey(UserActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindUserActivityFactory(UserActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface UserActivitySubcomponent extends AndroidInjector<UserActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserActivity> {
        }
    }
}
