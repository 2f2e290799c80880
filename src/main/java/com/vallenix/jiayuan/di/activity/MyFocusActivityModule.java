/*
 * Registers MyFocusActivity with dagger-android by binding its subcomponent builder into the
 * activity-keyed factory map used when that activity is injected.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.MyFocusActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MyFocusActivityModule.MyFocusActivitySubcomponent.class)
public abstract class MyFocusActivityModule {
    private MyFocusActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(MyFocusActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindMyFocusActivityFactory(MyFocusActivitySubcomponent.Builder builder);

    /**
     * A new subcomponent is built for each MyFocusActivity instance; since no modules are declared
     * here, its dependencies come from the parent component.
     */
    @Subcomponent
    public interface MyFocusActivitySubcomponent extends AndroidInjector<MyFocusActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyFocusActivity> {
        }

    }
}
