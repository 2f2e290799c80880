/*
 * Registers FillProfileStepThreeActivity with dagger-android: the builder below is stored under
 * that activity's class key, and each injection of the activity creates a subcomponent seeded with
 * it.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepThreeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FillProfileStepThreeActivityModule.FillProfileStepThreeActivitySubcomponent.class)
public abstract class FillProfileStepThreeActivityModule {
    private FillProfileStepThreeActivityModule() {
    }

    /**
     * Dagger reads this abstract method only at compile time; its body is generated, and the
     * parameter type names the builder that is placed into the map.
     */
    @Binds
    @IntoMap
    @ActivityKey(FillProfileStepThreeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindFillProfileStepThreeActivityFactory(FillProfileStepThreeActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface FillProfileStepThreeActivitySubcomponent extends AndroidInjector<FillProfileStepThreeActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FillProfileStepThreeActivity> {
        }

    }
}
