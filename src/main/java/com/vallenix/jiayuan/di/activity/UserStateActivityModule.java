/*
 * Registers UserStateActivity for Dagger Android injection. The subcomponent builder is placed in
 * the multibound map of activity injector factories under UserStateActivity's class, so injecting
 * that activity builds a UserStateActivitySubcomponent.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.home.state.UserStateActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = UserStateActivityModule.UserStateActivitySubcomponent.class)
public abstract class UserStateActivityModule {
    private UserStateActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(UserStateActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindUserStateActivityFactory(UserStateActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface UserStateActivitySubcomponent extends AndroidInjector<UserStateActivity> {

        /**
         * Extending AndroidInjector.Builder supplies the seed and build steps that Dagger uses to
         * create the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserStateActivity> {
        }
    }
}
