/*
 * Registers GeeTestActivity for dagger-android injection, binding its subcomponent builder into
 * the map of activity class to injector factory.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.GeeTestActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = GeeTestActivityModule.GeeTestActivitySubcomponent.class)
public abstract class GeeTestActivityModule {
    private GeeTestActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(GeeTestActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindGeeTestActivityFactory(GeeTestActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface GeeTestActivitySubcomponent extends AndroidInjector<GeeTestActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GeeTestActivity> {
        }

    }
}
