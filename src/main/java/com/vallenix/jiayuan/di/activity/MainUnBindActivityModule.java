/*
 * Registers MainUnBindActivity for dagger-android injection; the subcomponent builder below is
 * stored under that activity's class key and seeded with the activity on each injection.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.common.test.MainUnBindActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainUnBindActivityModule.MainUnBindActivitySubcomponent.class)
public abstract class MainUnBindActivityModule {
    private MainUnBindActivityModule() {
    }

    /**
     * Dagger implements this abstract method; a second binding with the same map key anywhere in
     * the graph would be rejected at compile time.
     */
    @Binds
    @IntoMap
    @ActivityKey(MainUnBindActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindMainUnBindActivityFactory(MainUnBindActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MainUnBindActivitySubcomponent extends AndroidInjector<MainUnBindActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainUnBindActivity> {
        }

    }
}
