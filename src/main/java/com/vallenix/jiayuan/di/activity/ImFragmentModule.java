/*
 * Registers ConversationFragment in dagger-android's support-fragment injector map, giving it an
 * injector built from ImFragmentSubcomponent's builder.
 */
package com.vallenix.jiayuan.di.activity;

import android.support.v4.app.Fragment;

import com.vallenix.jiayuan.im.ui.ConversationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ImFragmentModule.ImFragmentSubcomponent.class)
public abstract class ImFragmentModule {
    private ImFragmentModule() {
    }

    /**
     * The map key is ConversationFragment.class, so that fragment type, not any class named after
     * this module, receives this factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(ConversationFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindImFragmentFactory(ImFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ImFragmentSubcomponent extends AndroidInjector<ConversationFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ConversationFragment> {
        }

    }
}
