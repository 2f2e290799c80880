/*
 * Registers FriendRequestsActivity with dagger-android; the builder bound below is looked up by
 * the activity's class whenever that activity asks to be injected.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.common.social.FriendRequestsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FriendRequestsActivityModule.FriendRequestsActivitySubcomponent.class)
public abstract class FriendRequestsActivityModule {
    private FriendRequestsActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(FriendRequestsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindFriendRequestsActivityFactory(FriendRequestsActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface FriendRequestsActivitySubcomponent extends AndroidInjector<FriendRequestsActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FriendRequestsActivity> {
        }

    }
}
