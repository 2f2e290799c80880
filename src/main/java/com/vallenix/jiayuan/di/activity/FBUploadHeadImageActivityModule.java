/*
 * Lets dagger-android inject FBUploadHeadImageActivity: the module adds the subcomponent builder
 * to the activity factory map, and that builder is seeded with the activity before the
 * subcomponent injects it.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.FBUploadHeadImageActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FBUploadHeadImageActivityModule.FBUploadHeadImageActivitySubcomponent.class)
public abstract class FBUploadHeadImageActivityModule {
    private FBUploadHeadImageActivityModule() {
    }

    /**
     * Keyed by FBUploadHeadImageActivity.class; without this entry injecting that activity finds
     * no factory and dagger-android fails at runtime.
     */
    @Binds
    @IntoMap
    @ActivityKey(FBUploadHeadImageActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindFBUploadHeadImageActivityFactory(FBUploadHeadImageActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface FBUploadHeadImageActivitySubcomponent extends AndroidInjector<FBUploadHeadImageActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FBUploadHeadImageActivity> {
        }

    }
}
