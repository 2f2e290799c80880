/*
 * Registers HomeFragment, a support-library Fragment, in dagger-android's fragment injector map,
 * so injecting it builds a HomeFragmentSubcomponent seeded with the fragment.
 */
package com.vallenix.jiayuan.di.activity;

import android.support.v4.app.Fragment;

import com.vallenix.jiayuan.ui.home.HomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeFragmentModule.HomeFragmentSubcomponent.class)
public abstract class HomeFragmentModule {
    private HomeFragmentModule() {
    }

    /**
     * FragmentKey from dagger.android.support keys the support Fragment map, which is separate
     * from the activity map used by the activity modules.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindHomeFragmentFactory(HomeFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeFragment> {
        }

    }
}
