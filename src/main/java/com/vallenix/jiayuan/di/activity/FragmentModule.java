package com.vallenix.jiayuan.di.activity;

import dagger.Module;

/**
 * Gathers the per-fragment injector modules that AppComponent installs.
 */
@Module(includes = {
        HomeFragmentModule.class, SquareFragmentModule.class, ProfileFragmentModule.class,
        HomeStateFragmentModule.class, ImFragmentModule.class, MessageFragmentModule.class})
public abstract class FragmentModule {
}
