/*
 * Registers SettingsActivity for Dagger Android injection. The subcomponent builder is bound into
 * the map of activity injector factories, keyed by SettingsActivity's class, so injecting a
 * SettingsActivity builds a SettingsActivitySubcomponent for it.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.settings.SettingsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsActivityModule.SettingsActivitySubcomponent.class)
public abstract class SettingsActivityModule {
    /**
     * The private constructor is never called. Dagger reads only the abstract bindings and never
     * makes an instance.
     */
    private SettingsActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(SettingsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindSettingsActivityFactory(SettingsActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {
        }
    }
}
