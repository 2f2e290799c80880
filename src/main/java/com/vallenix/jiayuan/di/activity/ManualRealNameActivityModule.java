/*
 * Registers ManualRealNameActivity with dagger-android, so injecting it builds a
 * ManualRealNameActivitySubcomponent seeded with the activity and uses it to fill the activity's
 * @Inject members.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.realname.ManualRealNameActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ManualRealNameActivityModule.ManualRealNameActivitySubcomponent.class)
public abstract class ManualRealNameActivityModule {
    private ManualRealNameActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(ManualRealNameActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindManualRealNameActivityFactory(ManualRealNameActivitySubcomponent.Builder builder);

    /**
     * Lists no modules, so every dependency ManualRealNameActivity injects has to come from
     * bindings in the parent component.
     */
    @Subcomponent
    public interface ManualRealNameActivitySubcomponent extends AndroidInjector<ManualRealNameActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ManualRealNameActivity> {
        }

    }
}
