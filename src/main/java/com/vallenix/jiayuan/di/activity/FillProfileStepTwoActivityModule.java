/*
 * Registers FillProfileStepTwoActivity with dagger-android, binding the builder of its
 * subcomponent into the activity factory map so that injecting the activity builds that
 * subcomponent around it.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepTwoActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FillProfileStepTwoActivityModule.FillProfileStepTwoActivitySubcomponent.class)
public abstract class FillProfileStepTwoActivityModule {
    private FillProfileStepTwoActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(FillProfileStepTwoActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindFillProfileStepTwoActivityFactory(FillProfileStepTwoActivitySubcomponent.Builder builder);

    /**
     * Declares no modules, so the step-two activity can inject only bindings that the parent
     * component provides, plus the seeded activity instance itself.
     */
    @Subcomponent
    public interface FillProfileStepTwoActivitySubcomponent extends AndroidInjector<FillProfileStepTwoActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FillProfileStepTwoActivity> {
        }

    }
}
