/*
 * Registers EditProfileActivity with dagger-android, binding its subcomponent builder as the
 * factory that creates a fresh injector for each activity instance being injected.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.EditProfileActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = EditProfileActivityModule.EditProfileActivitySubcomponent.class)
public abstract class EditProfileActivityModule {
    private EditProfileActivityModule() {
    }

    /**
     * The wildcard return type lets this builder share one map with the factories of other
     * activities; a second entry under the same key is a compile-time graph error.
     */
    @Binds
    @IntoMap
    @ActivityKey(EditProfileActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindEditProfileActivityFactory(EditProfileActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface EditProfileActivitySubcomponent extends AndroidInjector<EditProfileActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditProfileActivity> {
        }

    }
}
