/*
 * Gives FBAlbumActivity its dagger-android injector: the builder below is registered in the
 * activity factory map and, once seeded with the activity, produces a subcomponent that injects
 * it.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.FBAlbumActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FBAlbumActivityModule.FBAlbumActivitySubcomponent.class)
public abstract class FBAlbumActivityModule {
    private FBAlbumActivityModule() {
    }

    /**
     * The parameter's fully qualified nested name resolves to the same Builder declared inside
     * FBAlbumActivitySubcomponent below.
     */
    @Binds
    @IntoMap
    @ActivityKey(FBAlbumActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindFBAlbumActivityFactory(FBAlbumActivityModule.FBAlbumActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface FBAlbumActivitySubcomponent extends AndroidInjector<FBAlbumActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FBAlbumActivity> {
        }

    }
}
