/*
 * Maps BlackListActivity to a dagger-android injector factory, so injecting that activity builds a
 * BlackListActivitySubcomponent seeded with the activity instance and fills its @Inject members.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.profile.BlackListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BlackListActivityModule.BlackListActivitySubcomponent.class)
public abstract class BlackListActivityModule {
    private BlackListActivityModule() {
    }

    /**
     * Keyed by the activity class; dispatching injection looks up the instance's runtime class in
     * this map, so only that exact class finds this builder.
     */
    @Binds
    @IntoMap
    @ActivityKey(BlackListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindBlackListActivityFactory(BlackListActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface BlackListActivitySubcomponent extends AndroidInjector<BlackListActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BlackListActivity> {
        }
    }
}
