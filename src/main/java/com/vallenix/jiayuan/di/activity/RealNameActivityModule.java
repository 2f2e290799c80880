/*
 * Registers RealNameActivity for Dagger Android injection. The subcomponent's builder goes into
 * the multibound map of activity injector factories under RealNameActivity's class, so injecting
 * that activity builds a RealNameActivitySubcomponent.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.realname.RealNameActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RealNameActivityModule.RealNameActivitySubcomponent.class)
public abstract class RealNameActivityModule {
    private RealNameActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(RealNameActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindRealNameActivityFactory(RealNameActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface RealNameActivitySubcomponent extends AndroidInjector<RealNameActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RealNameActivity> {
        }
    }
}
