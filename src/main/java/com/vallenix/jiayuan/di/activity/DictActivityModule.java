/*
 * Registers DictActivity for member injection through a subcomponent whose builder dagger-android
 * finds in the activity-keyed factory map.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.common.test.DictActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DictActivityModule.DictActivitySubcomponent.class)
public abstract class DictActivityModule {
    private DictActivityModule() {
    }

    /**
     * Binding the builder as the factory works because AndroidInjector.Builder implements
     * AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(DictActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindDictActivityFactory(DictActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface DictActivitySubcomponent extends AndroidInjector<DictActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DictActivity> {
        }
        
    }
}
