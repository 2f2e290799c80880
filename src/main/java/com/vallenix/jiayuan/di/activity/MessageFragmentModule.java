/*
 * Registers NotificationFragment in dagger-android's support-fragment injector map, using
 * MessageFragmentSubcomponent's builder as that fragment's injector factory.
 */
package com.vallenix.jiayuan.di.activity;

import android.support.v4.app.Fragment;

import com.vallenix.jiayuan.ui.message.NotificationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MessageFragmentModule.MessageFragmentSubcomponent.class)
public abstract class MessageFragmentModule {
    private MessageFragmentModule() {
    }

    /**
     * Keyed by NotificationFragment.class; a lookup by the fragment's runtime class finds this
     * builder, and it is that fragment type which gets injected.
     */
    @Binds
    @IntoMap
    @FragmentKey(NotificationFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindMessageFragmentFactory(MessageFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface MessageFragmentSubcomponent extends AndroidInjector<NotificationFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NotificationFragment> {
        }

    }
}
