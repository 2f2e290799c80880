/*
 * Registers FillProfileStepOneActivity with dagger-android by binding its subcomponent builder
 * into the activity-keyed factory map, from which each injection of that activity creates a new
 * subcomponent seeded with it.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepOneActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FillProfileStepOneActivityModule.FillProfileStepOneActivitySubcomponent.class)
public abstract class FillProfileStepOneActivityModule {
    private FillProfileStepOneActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(FillProfileStepOneActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindFillProfileStepOneActivityFactory(FillProfileStepOneActivitySubcomponent.Builder builder);

    /**
     * Each fill-profile step activity has its own separate subcomponent, and nothing in this
     * module carries objects from one step to the next.
     */
    @Subcomponent
    public interface FillProfileStepOneActivitySubcomponent extends AndroidInjector<FillProfileStepOneActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FillProfileStepOneActivity> {
        }

    }
}
