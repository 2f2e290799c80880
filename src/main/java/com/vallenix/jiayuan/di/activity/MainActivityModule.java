/*
 * Registers MainActivity with dagger-android by binding its subcomponent builder into the activity
 * factory map that is consulted whenever MainActivity is injected.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityModule.MainActivitySubcomponent.class)
public abstract class MainActivityModule {
    private MainActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(MainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindMainActivityFactory(MainActivitySubcomponent.Builder builder);

    /**
     * A new subcomponent is built per injection and holds no scope, so nothing in it outlives one
     * injection call.
     */
    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }

    }
}
