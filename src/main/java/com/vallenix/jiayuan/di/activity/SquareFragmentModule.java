/*
 * Registers SquareFragment with dagger-android's support-fragment injector map, binding its
 * subcomponent builder as the factory that injects each SquareFragment instance.
 */
package com.vallenix.jiayuan.di.activity;

import android.support.v4.app.Fragment;

import com.vallenix.jiayuan.ui.square.SquareFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SquareFragmentModule.SquareFragmentSubcomponent.class)
public abstract class SquareFragmentModule {
    private SquareFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(SquareFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindSquareFragmentFactory(SquareFragmentSubcomponent.Builder builder);

    /**
     * Declares no modules or scope, so each injection gets a fresh subcomponent that relies
     * entirely on parent-component bindings.
     */
    @Subcomponent
    public interface SquareFragmentSubcomponent extends AndroidInjector<SquareFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SquareFragment> {
        }

    }
}
