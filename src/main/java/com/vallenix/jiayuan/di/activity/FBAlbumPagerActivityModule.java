/*
 * Registers FBAlbumPagerActivity with dagger-android so that its injection goes through
 * FBAlbumPagerActivitySubcomponent, created from the builder stored under the activity's class
 * key.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FBAlbumPagerActivityModule.FBAlbumPagerActivitySubcomponent.class)
public abstract class FBAlbumPagerActivityModule {
    private FBAlbumPagerActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(FBAlbumPagerActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindFBAlbumPagerActivityFactory(FBAlbumPagerActivitySubcomponent.Builder builder);

    /**
     * Has no modules or scope of its own; each injection builds a new subcomponent, so nothing is
     * held in it between activity instances.
     */
    @Subcomponent
    public interface FBAlbumPagerActivitySubcomponent extends AndroidInjector<FBAlbumPagerActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FBAlbumPagerActivity> {
        }

    }
}
