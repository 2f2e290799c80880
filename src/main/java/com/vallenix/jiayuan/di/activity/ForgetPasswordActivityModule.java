/*
 * Registers ForgetPasswordActivity for dagger-android injection by placing its subcomponent
 * builder into the activity-keyed factory map.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.common.user.ForgetPasswordActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ForgetPasswordActivityModule.ForgetPasswordActivitySubcomponent.class)
public abstract class ForgetPasswordActivityModule {
    private ForgetPasswordActivityModule() {
    }

    /**
     * The builder becomes the factory because AndroidInjector.Builder implements
     * AndroidInjector.Factory; create seeds the activity and then builds the subcomponent.
     */
    @Binds
    @IntoMap
    @ActivityKey(ForgetPasswordActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindForgetPasswordActivityFactory(ForgetPasswordActivitySubcomponent.Builder builder);

    /**
     * A new subcomponent is built for every injected activity instance, since no scope is declared
     * here.
     */
    @Subcomponent
    public interface ForgetPasswordActivitySubcomponent extends AndroidInjector<ForgetPasswordActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ForgetPasswordActivity> {
        }

    }
}
