/*
 * Registers ProfileFragment in dagger-android's support-fragment injector map, so each injection
 * of it creates a ProfileFragmentSubcomponent seeded with that fragment.
 */
package com.vallenix.jiayuan.di.activity;

import android.support.v4.app.Fragment;

import com.vallenix.jiayuan.ui.profile.ProfileFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ProfileFragmentModule.ProfileFragmentSubcomponent.class)
public abstract class ProfileFragmentModule {
    private ProfileFragmentModule() {
    }

    /**
     * Uses the support FragmentKey because ProfileFragment extends
     * android.support.v4.app.Fragment, whose injector map is keyed separately from activities.
     */
    @Binds
    @IntoMap
    @FragmentKey(ProfileFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindProfileFragmentFactory(ProfileFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
        }

    }
}
