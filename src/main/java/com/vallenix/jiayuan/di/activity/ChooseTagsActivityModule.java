/*
 * Supplies the injector for ChooseTagsActivity by binding the builder of
 * ChooseTagsActivitySubcomponent into the activity-keyed factory map that dagger-android consults
 * when that activity is injected.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.settings.ChooseTagsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ChooseTagsActivityModule.ChooseTagsActivitySubcomponent.class)
public abstract class ChooseTagsActivityModule {
    private ChooseTagsActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(ChooseTagsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindChooseTagsActivityFactory(ChooseTagsActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface ChooseTagsActivitySubcomponent extends AndroidInjector<ChooseTagsActivity> {

        /**
         * Inherits seedInstance and build from AndroidInjector.Builder; Dagger generates the
         * implementation, and the activity being injected becomes the seeded instance.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChooseTagsActivity> {
        }

    }
}
