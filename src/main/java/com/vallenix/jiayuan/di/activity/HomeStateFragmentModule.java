/*
 * Registers HomeStateFragment with dagger-android's support-fragment injector map, so injecting it
 * creates a HomeStateFragmentSubcomponent seeded with that fragment instance.
 */
package com.vallenix.jiayuan.di.activity;

import android.support.v4.app.Fragment;

import com.vallenix.jiayuan.ui.home.state.HomeStateFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeStateFragmentModule.HomeStateFragmentSubcomponent.class)
public abstract class HomeStateFragmentModule {
    private HomeStateFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(HomeStateFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindHomeStateFragmentFactory(HomeStateFragmentSubcomponent.Builder builder);

    /**
     * Declares no modules, so HomeStateFragment can inject only bindings visible from the parent
     * component and the fragment instance itself.
     */
    @Subcomponent
    public interface HomeStateFragmentSubcomponent extends AndroidInjector<HomeStateFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeStateFragment> {
        }

    }
}
