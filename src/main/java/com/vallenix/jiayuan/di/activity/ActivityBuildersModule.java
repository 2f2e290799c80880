package com.vallenix.jiayuan.di.activity;

import dagger.Module;

/**
 * Gathers the per-activity injector modules that AppComponent installs.
 */
@Module(includes = {
        MainActivityModule.class, SplashActivityModule.class, UserActivityModule.class,
        MainUnBindActivityModule.class, GeeTestActivityModule.class, OssActivityModule.class,
        DictActivityModule.class, FillProfileStepOneActivityModule.class,
        FillProfileStepTwoActivityModule.class, FillProfileStepThreeActivityModule.class,
        ForgetPasswordActivityModule.class, UserStateActivityModule.class,
        FriendRequestsActivityModule.class, ChatActivityModule.class, RealNameActivityModule.class,
        ManualRealNameActivityModule.class, ChooseTagsActivityModule.class,
        FBAlbumActivityModule.class, EditProfileActivityModule.class,
        FBAlbumPagerActivityModule.class, MyFocusActivityModule.class,
        BlackListActivityModule.class, FBUploadHeadImageActivityModule.class,
        SettingsActivityModule.class})
public abstract class ActivityBuildersModule {
}
