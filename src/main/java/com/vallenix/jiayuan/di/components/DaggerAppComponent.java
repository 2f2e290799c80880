/*
 * Builds the app's object graph and injects its screens: one ApiService is built from a Gson, an
 * OkHttpClient that needs the application Context, and a Retrofit. That service is then handed to
 * each activity, fragment and view this component can inject. Callers start at builder(), must
 * pass the App through application() and then call build(), which runs initialize() to assign
 * every provider before any injection can happen. inject(App) gives the App two
 * DispatchingAndroidInjector objects, one covering 24 activity classes and one covering 6
 * support-library fragment classes. Each looks up an instance's class in its map, gets a fresh
 * subcomponent builder, seeds it and builds an inner class whose inject passes remoteService.get()
 * to a members-injector helper. LoginView, RegisterView and FBWaveView bypass both maps and are
 * injected by direct calls on this component.
 */
package com.vallenix.jiayuan.di.components;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.vallenix.jiayuan.App;
import com.vallenix.jiayuan.AppMembersInjector;
import com.vallenix.jiayuan.data.remote.ApiService;
import com.vallenix.jiayuan.di.activity.BlackListActivityModule;
import com.vallenix.jiayuan.di.activity.ChatActivityModule;
import com.vallenix.jiayuan.di.activity.ChooseTagsActivityModule;
import com.vallenix.jiayuan.di.activity.DictActivityModule;
import com.vallenix.jiayuan.di.activity.EditProfileActivityModule;
import com.vallenix.jiayuan.di.activity.FBAlbumActivityModule;
import com.vallenix.jiayuan.di.activity.FBAlbumPagerActivityModule;
import com.vallenix.jiayuan.di.activity.FBUploadHeadImageActivityModule;
import com.vallenix.jiayuan.di.activity.FillProfileStepOneActivityModule;
import com.vallenix.jiayuan.di.activity.FillProfileStepThreeActivityModule;
import com.vallenix.jiayuan.di.activity.FillProfileStepTwoActivityModule;
import com.vallenix.jiayuan.di.activity.ForgetPasswordActivityModule;
import com.vallenix.jiayuan.di.activity.FriendRequestsActivityModule;
import com.vallenix.jiayuan.di.activity.GeeTestActivityModule;
import com.vallenix.jiayuan.di.activity.HomeFragmentModule;
import com.vallenix.jiayuan.di.activity.HomeStateFragmentModule;
import com.vallenix.jiayuan.di.activity.ImFragmentModule;
import com.vallenix.jiayuan.di.activity.MainActivityModule;
import com.vallenix.jiayuan.di.activity.MainUnBindActivityModule;
import com.vallenix.jiayuan.di.activity.ManualRealNameActivityModule;
import com.vallenix.jiayuan.di.activity.MessageFragmentModule;
import com.vallenix.jiayuan.di.activity.MyFocusActivityModule;
import com.vallenix.jiayuan.di.activity.OssActivityModule;
import com.vallenix.jiayuan.di.activity.ProfileFragmentModule;
import com.vallenix.jiayuan.di.activity.RealNameActivityModule;
import com.vallenix.jiayuan.di.activity.SettingsActivityModule;
import com.vallenix.jiayuan.di.activity.SplashActivityModule;
import com.vallenix.jiayuan.di.activity.SquareFragmentModule;
import com.vallenix.jiayuan.di.activity.UserActivityModule;
import com.vallenix.jiayuan.di.activity.UserStateActivityModule;
import com.vallenix.jiayuan.di.modules.ApiModule;
import com.vallenix.jiayuan.di.modules.ApiServiceFactory;
import com.vallenix.jiayuan.di.modules.AppModule;
import com.vallenix.jiayuan.di.modules.ContextFactory;
import com.vallenix.jiayuan.di.modules.GsonFactory;
import com.vallenix.jiayuan.di.modules.OkHttpClientFactory;
import com.vallenix.jiayuan.di.modules.RetrofitFactory;
import com.vallenix.jiayuan.im.ui.ChatActivity;
import com.vallenix.jiayuan.im.ui.ChatActivityMembersInjector;
import com.vallenix.jiayuan.im.ui.ConversationFragment;
import com.vallenix.jiayuan.im.ui.ConversationFragmentMembersInjector;
import com.vallenix.jiayuan.ui.GeeTestActivity;
import com.vallenix.jiayuan.ui.GeeTestActivityInjector;
import com.vallenix.jiayuan.ui.MainActivity;
import com.vallenix.jiayuan.ui.MainActivityInjector;
import com.vallenix.jiayuan.ui.SplashActivity;
import com.vallenix.jiayuan.ui.SplashActivityInjector;
import com.vallenix.jiayuan.ui.common.social.FriendRequestsActivity;
import com.vallenix.jiayuan.ui.common.social.FriendRequestsActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.test.DictActivity;
import com.vallenix.jiayuan.ui.common.test.DictActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.test.MainUnBindActivity;
import com.vallenix.jiayuan.ui.common.test.MainUnBindActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.test.OssActivity;
import com.vallenix.jiayuan.ui.common.test.OssActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.user.ForgetPasswordActivity;
import com.vallenix.jiayuan.ui.common.user.ForgetPasswordActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.user.UserActivity;
import com.vallenix.jiayuan.ui.common.user.UserActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepOneActivity;
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepOneActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepThreeActivity;
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepThreeActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepTwoActivity;
import com.vallenix.jiayuan.ui.common.user.fillprofile.FillProfileStepTwoActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.user.login.LoginActivityMembersInjector;
import com.vallenix.jiayuan.ui.common.user.login.LoginView;
import com.vallenix.jiayuan.ui.common.user.register.RegisterView;
import com.vallenix.jiayuan.ui.common.user.register.RegisterActivityMembersInjector;
import com.vallenix.jiayuan.ui.home.HomeFragment;
import com.vallenix.jiayuan.ui.home.HomeMembersInjector;
import com.vallenix.jiayuan.ui.home.state.HomeStateFragment;
import com.vallenix.jiayuan.ui.home.state.StateMembersInjector;
import com.vallenix.jiayuan.ui.home.state.UserStateActivity;
import com.vallenix.jiayuan.ui.home.state.UserStateActivityMembersInjector;
import com.vallenix.jiayuan.ui.message.MessageMembersInjector;
import com.vallenix.jiayuan.ui.message.NotificationFragment;
import com.vallenix.jiayuan.ui.profile.BlackListActivity;
import com.vallenix.jiayuan.ui.profile.BlackListActivityMembersInjector;
import com.vallenix.jiayuan.ui.profile.EditProfileActivity;
import com.vallenix.jiayuan.ui.profile.EditProfileActivityMembersInjector;
import com.vallenix.jiayuan.ui.profile.FBAlbumActivity;
import com.vallenix.jiayuan.ui.profile.FBAlbumActivityMembersInjector;
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivity;
import com.vallenix.jiayuan.ui.profile.FBAlbumPagerActivityMembersInjector;
import com.vallenix.jiayuan.ui.profile.FBUploadHeadImageActivity;
import com.vallenix.jiayuan.ui.profile.FBUploadHeadImageActivityMembersInjector;
import com.vallenix.jiayuan.ui.profile.MyFocusActivity;
import com.vallenix.jiayuan.ui.profile.MyFocusActivityMembersInjector;
import com.vallenix.jiayuan.ui.profile.ProfileFragment;
import com.vallenix.jiayuan.ui.profile.ProfileMembersInjector;
import com.vallenix.jiayuan.ui.profile.realname.ManualRealNameActivity;
import com.vallenix.jiayuan.ui.profile.realname.ManualRealNameActivityMembersInjector;
import com.vallenix.jiayuan.ui.profile.realname.RealNameActivity;
import com.vallenix.jiayuan.ui.profile.realname.RealNameActivityMembersInjector;
import com.vallenix.jiayuan.ui.profile.settings.ChooseTagsActivity;
import com.vallenix.jiayuan.ui.profile.settings.ChooseTagsActivityMembersInjector;
import com.vallenix.jiayuan.ui.profile.settings.SettingsActivity;
import com.vallenix.jiayuan.ui.profile.settings.SettingsActivityMembersInjector;
import com.vallenix.jiayuan.ui.square.SquareFragment;
import com.vallenix.jiayuan.ui.square.SquareFragmentMembersInjector;
import com.vallenix.jiayuan.view.FBWaveView;
import com.vallenix.jiayuan.view.FBWaveViewMembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * All state lives in provider fields assigned once by initialize(); the inner subcomponent classes
 * are non-static so they can read remoteService from here.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the App passed to the builder; InstanceFactory returns that same object on every get(),
   * and the Context factory is its only reader in this component.
   */
  private Provider<App> app;

  /**
   * Context derived from the App through AppModule and cached by DoubleCheck, so the OkHttpClient
   * factory always receives the same object.
   */
  private Provider<Context> context;

  /**
   * HTTP client built by ApiModule from the Context; cached, so every Retrofit request made
   * through this component shares one client.
   */
  private Provider<okhttp3.OkHttpClient> okHttpClient;

  /**
   * Gson from ApiModule, created on first use and reused; RetrofitFactory receives this provider
   * rather than a Gson value.
   */
  private Provider<com.google.gson.Gson> gson;

  /**
   * Retrofit built from the cached Gson and OkHttpClient; the ApiService factory is its only
   * reader.
   */
  private Provider<retrofit2.Retrofit> retrofit;

  /**
   * The ApiService every inject method reads. DoubleCheck keeps the first value, so all injected
   * screens share one service; nothing in initialize() calls get(), so the chain is first asked
   * for values when the first injection reads this field.
   */
  private Provider<ApiService> remoteService;

  /**
   * One provider per injectable activity or fragment, 30 in all; each get() returns a new builder,
   * so every injection request starts with an empty seed. The map methods read these fields, so
   * they must be non-null before inject(App) runs.
   */
  private javax.inject.Provider<MainActivityModule.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentFactory;

  private javax.inject.Provider<SplashActivityModule.SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentFactory;

  private javax.inject.Provider<UserActivityModule.UserActivitySubcomponent.Builder>
      userActivitySubcomponentFactory;

  private javax.inject.Provider<MainUnBindActivityModule.MainUnBindActivitySubcomponent.Builder>
      mainUnBindActivitySubcomponentFactory;

  private javax.inject.Provider<GeeTestActivityModule.GeeTestActivitySubcomponent.Builder>
      geeTestActivitySubcomponentFactory;

  private javax.inject.Provider<OssActivityModule.OssActivitySubcomponent.Builder>
      ossActivitySubcomponentFactory;

  private javax.inject.Provider<DictActivityModule.DictActivitySubcomponent.Builder>
      dictActivitySubcomponentFactory;

  private javax.inject.Provider<FillProfileStepOneActivityModule.FillProfileStepOneActivitySubcomponent.Builder>
      fillProfileStepOneSubcomponentFactory;

  private javax.inject.Provider<FillProfileStepTwoActivityModule.FillProfileStepTwoActivitySubcomponent.Builder>
      fillProfileStepTwoSubcomponentFactory;

  private javax.inject.Provider<FillProfileStepThreeActivityModule.FillProfileStepThreeActivitySubcomponent.Builder>
      fillProfileStepThreeSubcomponentFactory;

  private javax.inject.Provider<ForgetPasswordActivityModule.ForgetPasswordActivitySubcomponent.Builder>
      forgetPasswordSubcomponentFactory;

  private javax.inject.Provider<UserStateActivityModule.UserStateActivitySubcomponent.Builder>
      userStateSubcomponentFactory;

  private javax.inject.Provider<FriendRequestsActivityModule.FriendRequestsActivitySubcomponent.Builder>
      friendRequestsSubcomponentFactory;

  private javax.inject.Provider<ChatActivityModule.ChatActivitySubcomponent.Builder>
      chatSubcomponentFactory;

  private javax.inject.Provider<RealNameActivityModule.RealNameActivitySubcomponent.Builder>
      realNameSubcomponentFactory;

  private javax.inject.Provider<ManualRealNameActivityModule.ManualRealNameActivitySubcomponent.Builder>
      manualRealNameSubcomponentFactory;

  private javax.inject.Provider<ChooseTagsActivityModule.ChooseTagsActivitySubcomponent.Builder>
      chooseTagsSubcomponentFactory;

  /**
   * Feeds the FBAlbumActivity key; the field and builder names drop the FB prefix but refer to the
   * same subcomponent.
   */
  private javax.inject.Provider<FBAlbumActivityModule.FBAlbumActivitySubcomponent.Builder>
      albumSubcomponentFactory;

  private javax.inject.Provider<EditProfileActivityModule.EditProfileActivitySubcomponent.Builder>
      editProfileSubcomponentFactory;

  private javax.inject.Provider<FBAlbumPagerActivityModule.FBAlbumPagerActivitySubcomponent.Builder>
      albumPagerSubcomponentFactory;

  private javax.inject.Provider<MyFocusActivityModule.MyFocusActivitySubcomponent.Builder>
      myFocusSubcomponentFactory;

  private javax.inject.Provider<BlackListActivityModule.BlackListActivitySubcomponent.Builder>
      blackListSubcomponentFactory;

  /**
   * Feeds the FBUploadHeadImageActivity key in the activity map.
   */
  private javax.inject.Provider<FBUploadHeadImageActivityModule.FBUploadHeadImageActivitySubcomponent.Builder>
      uploadHeadImageSubcomponentFactory;

  private javax.inject.Provider<SettingsActivityModule.SettingsActivitySubcomponent.Builder>
      settingsSubcomponentFactory;

  private javax.inject.Provider<HomeFragmentModule.HomeFragmentSubcomponent.Builder>
      homeFragmentSubcomponentFactory;

  private javax.inject.Provider<SquareFragmentModule.SquareFragmentSubcomponent.Builder>
      squareFragmentSubcomponentFactory;

  private javax.inject.Provider<ProfileFragmentModule.ProfileFragmentSubcomponent.Builder>
      profileFragmentSubcomponentFactory;

  private javax.inject.Provider<HomeStateFragmentModule.HomeStateFragmentSubcomponent.Builder>
      homeStateFragmentSubcomponentFactory;

  /**
   * Feeds the ConversationFragment key, not a class with Im in its name.
   */
  private javax.inject.Provider<ImFragmentModule.ImFragmentSubcomponent.Builder>
      imFragmentSubcomponentFactory;

  /**
   * Feeds the NotificationFragment key in the fragment map.
   */
  private javax.inject.Provider<MessageFragmentModule.MessageFragmentSubcomponent.Builder>
      messageFragmentSubcomponentFactory;

  /**
   * Private, so builder() is the only way in; initialize() assigns every field before the object
   * is returned, which is why later methods read fields without null checks.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Returns a new builder on each call; two components built from two builders share nothing, so
   * each would create its own ApiService.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builds a new map on every call, keyed by activity class. The capacity hint 24 equals the
   * number of put calls below. The raw Provider casts are needed because Provider<X.Builder> is
   * not a Provider<AndroidInjector.Factory<...>> under Java's invariant generics. Adding an
   * activity means a provider field, an assignment in initialize() and a put here; without the
   * put, the dispatching injector has no factory for that class.
   */
  private Map<Class<? extends Activity>, javax.inject.Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjectorMap() {
    // Each provider yields a subcomponent builder, which is an AndroidInjector.Factory.
    return MapBuilder.<Class<?
                extends Activity>,
            javax.inject.Provider<AndroidInjector.Factory<? extends Activity>>>
        newMapBuilder(24)
            .put(MainActivity.class, (javax.inject.Provider) mainActivitySubcomponentFactory)
            .put(SplashActivity.class, (javax.inject.Provider) splashActivitySubcomponentFactory)
            .put(UserActivity.class, (javax.inject.Provider) userActivitySubcomponentFactory)
            .put(MainUnBindActivity.class, (javax.inject.Provider) mainUnBindActivitySubcomponentFactory)
            .put(GeeTestActivity.class, (javax.inject.Provider) geeTestActivitySubcomponentFactory)
            .put(OssActivity.class, (javax.inject.Provider) ossActivitySubcomponentFactory)
            .put(DictActivity.class, (javax.inject.Provider) dictActivitySubcomponentFactory)
            .put(FillProfileStepOneActivity.class, (javax.inject.Provider) fillProfileStepOneSubcomponentFactory)
            .put(FillProfileStepTwoActivity.class, (javax.inject.Provider) fillProfileStepTwoSubcomponentFactory)
            .put(FillProfileStepThreeActivity.class, (javax.inject.Provider) fillProfileStepThreeSubcomponentFactory)
            .put(ForgetPasswordActivity.class, (javax.inject.Provider) forgetPasswordSubcomponentFactory)
            .put(UserStateActivity.class, (javax.inject.Provider) userStateSubcomponentFactory)
            .put(FriendRequestsActivity.class, (javax.inject.Provider) friendRequestsSubcomponentFactory)
            .put(ChatActivity.class, (javax.inject.Provider) chatSubcomponentFactory)
            .put(RealNameActivity.class, (javax.inject.Provider) realNameSubcomponentFactory)
            .put(ManualRealNameActivity.class, (javax.inject.Provider) manualRealNameSubcomponentFactory)
            .put(ChooseTagsActivity.class, (javax.inject.Provider) chooseTagsSubcomponentFactory)
            .put(FBAlbumActivity.class, (javax.inject.Provider) albumSubcomponentFactory)
            .put(EditProfileActivity.class, (javax.inject.Provider) editProfileSubcomponentFactory)
            .put(FBAlbumPagerActivity.class, (javax.inject.Provider) albumPagerSubcomponentFactory)
            .put(MyFocusActivity.class, (javax.inject.Provider) myFocusSubcomponentFactory)
            .put(BlackListActivity.class, (javax.inject.Provider) blackListSubcomponentFactory)
            .put(FBUploadHeadImageActivity.class, (javax.inject.Provider) uploadHeadImageSubcomponentFactory)
            .put(SettingsActivity.class, (javax.inject.Provider) settingsSubcomponentFactory)
            .build();
  }

  /**
   * Wraps a freshly built activity map in a new DispatchingAndroidInjector. On inject it looks up
   * the activity's class, calls get() on the matching provider, lets that builder create a
   * subcomponent seeded with the activity and calls inject on it. A class with no entry makes
   * dagger.android's inject throw IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
  }

  /**
   * Same scheme for android.support.v4 fragments with six entries, matching the capacity hint;
   * ConversationFragment maps to the Im provider and NotificationFragment to the Message provider.
   */
  private Map<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>
      fragmentInjectorMap() {
    // Each provider yields a subcomponent builder, which is an AndroidInjector.Factory.
    return MapBuilder.<Class<?
                extends Fragment>,
            javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>
        newMapBuilder(6)
            .put(HomeFragment.class, (javax.inject.Provider) homeFragmentSubcomponentFactory)
            .put(SquareFragment.class, (javax.inject.Provider) squareFragmentSubcomponentFactory)
            .put(ProfileFragment.class, (javax.inject.Provider) profileFragmentSubcomponentFactory)
            .put(HomeStateFragment.class, (javax.inject.Provider) homeStateFragmentSubcomponentFactory)
            .put(ConversationFragment.class, (javax.inject.Provider) imFragmentSubcomponentFactory)
            .put(NotificationFragment.class, (javax.inject.Provider) messageFragmentSubcomponentFactory)
            .build();
  }

  /**
   * Fragment counterpart of activityInjector(); a new instance is built each time injectApp runs.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
  }

  /**
   * Assigns the 30 subcomponent providers first, which read nothing from builder, and then the
   * network chain in dependency order. Each factory create call captures the provider fields it is
   * given at that moment. Moving one of the last six assignments above a field it reads would hand
   * the factory a null provider.
   */
  private void initialize(final AppComponentBuilder builder) {
    // Anonymous provider returning a new MainActivityBuilder per get(); because the builder and
    // its subcomponent are inner classes, they can reach this component's remoteService.
    this.mainActivitySubcomponentFactory =
        new javax.inject.Provider<MainActivityModule.MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivityModule.MainActivitySubcomponent.Builder get() {
            return new MainActivityBuilder();
          }
        };
    // Same pattern for SplashActivity; a builder is never reused across two activity instances.
    this.splashActivitySubcomponentFactory =
        new javax.inject.Provider<SplashActivityModule.SplashActivitySubcomponent.Builder>() {
          @Override
          public SplashActivityModule.SplashActivitySubcomponent.Builder get() {
            return new SplashActivityBuilder();
          }
        };
    this.userActivitySubcomponentFactory =
        new javax.inject.Provider<UserActivityModule.UserActivitySubcomponent.Builder>() {
          @Override
          public UserActivityModule.UserActivitySubcomponent.Builder get() {
            return new UserActivityBuilder();
          }
        };
    this.mainUnBindActivitySubcomponentFactory =
        new javax.inject.Provider<MainUnBindActivityModule.MainUnBindActivitySubcomponent.Builder>() {
          @Override
          public MainUnBindActivityModule.MainUnBindActivitySubcomponent.Builder get() {
            return new MainUnBindActivityBuilder();
          }
        };
    this.geeTestActivitySubcomponentFactory =
        new javax.inject.Provider<GeeTestActivityModule.GeeTestActivitySubcomponent.Builder>() {
          @Override
          public GeeTestActivityModule.GeeTestActivitySubcomponent.Builder get() {
            return new GeeTestActivityBuilder();
          }
        };
    this.ossActivitySubcomponentFactory =
        new javax.inject.Provider<OssActivityModule.OssActivitySubcomponent.Builder>() {
          @Override
          public OssActivityModule.OssActivitySubcomponent.Builder get() {
            return new OssActivityBuilder();
          }
        };
    this.dictActivitySubcomponentFactory =
        new javax.inject.Provider<DictActivityModule.DictActivitySubcomponent.Builder>() {
          @Override
          public DictActivityModule.DictActivitySubcomponent.Builder get() {
            return new DictActivityBuilder();
          }
        };
    // The three fill-profile steps each get their own provider, builder and subcomponent, though
    // all three receive the same ApiService.
    this.fillProfileStepOneSubcomponentFactory =
        new javax.inject.Provider<FillProfileStepOneActivityModule.FillProfileStepOneActivitySubcomponent.Builder>() {
          @Override
          public FillProfileStepOneActivityModule.FillProfileStepOneActivitySubcomponent.Builder get() {
            return new FillProfileStepOneActivityBuilder();
          }
        };
    this.fillProfileStepTwoSubcomponentFactory =
        new javax.inject.Provider<FillProfileStepTwoActivityModule.FillProfileStepTwoActivitySubcomponent.Builder>() {
          @Override
          public FillProfileStepTwoActivityModule.FillProfileStepTwoActivitySubcomponent.Builder get() {
            return new FillProfileStepTwoActivityBuilder();
          }
        };
    this.fillProfileStepThreeSubcomponentFactory =
        new javax.inject.Provider<FillProfileStepThreeActivityModule.FillProfileStepThreeActivitySubcomponent.Builder>() {
          @Override
          public FillProfileStepThreeActivityModule.FillProfileStepThreeActivitySubcomponent.Builder get() {
            return new FillProfileStepThreeActivityBuilder();
          }
        };
    this.forgetPasswordSubcomponentFactory =
        new javax.inject.Provider<ForgetPasswordActivityModule.ForgetPasswordActivitySubcomponent.Builder>() {
          @Override
          public ForgetPasswordActivityModule.ForgetPasswordActivitySubcomponent.Builder get() {
            return new ForgetPasswordActivityBuilder();
          }
        };
    this.userStateSubcomponentFactory =
        new javax.inject.Provider<UserStateActivityModule.UserStateActivitySubcomponent.Builder>() {
          @Override
          public UserStateActivityModule.UserStateActivitySubcomponent.Builder get() {
            return new UserStateActivityBuilder();
          }
        };
    this.friendRequestsSubcomponentFactory =
        new javax.inject.Provider<FriendRequestsActivityModule.FriendRequestsActivitySubcomponent.Builder>() {
          @Override
          public FriendRequestsActivityModule.FriendRequestsActivitySubcomponent.Builder get() {
            return new FriendRequestsActivityBuilder();
          }
        };
    this.chatSubcomponentFactory =
        new javax.inject.Provider<ChatActivityModule.ChatActivitySubcomponent.Builder>() {
          @Override
          public ChatActivityModule.ChatActivitySubcomponent.Builder get() {
            return new ChatActivityBuilder();
          }
        };
    this.realNameSubcomponentFactory =
        new javax.inject.Provider<RealNameActivityModule.RealNameActivitySubcomponent.Builder>() {
          @Override
          public RealNameActivityModule.RealNameActivitySubcomponent.Builder get() {
            return new RealNameActivityBuilder();
          }
        };
    this.manualRealNameSubcomponentFactory =
        new javax.inject.Provider<ManualRealNameActivityModule.ManualRealNameActivitySubcomponent.Builder>() {
          @Override
          public ManualRealNameActivityModule.ManualRealNameActivitySubcomponent.Builder get() {
            return new ManualRealNameActivityBuilder();
          }
        };
    this.chooseTagsSubcomponentFactory =
        new javax.inject.Provider<ChooseTagsActivityModule.ChooseTagsActivitySubcomponent.Builder>() {
          @Override
          public ChooseTagsActivityModule.ChooseTagsActivitySubcomponent.Builder get() {
            return new ChooseTagsActivityBuilder();
          }
        };
    // Returns AlbumActivityBuilder, which builds the subcomponent for FBAlbumActivity.
    this.albumSubcomponentFactory =
        new javax.inject.Provider<FBAlbumActivityModule.FBAlbumActivitySubcomponent.Builder>() {
          @Override
          public FBAlbumActivityModule.FBAlbumActivitySubcomponent.Builder get() {
            return new AlbumActivityBuilder();
          }
        };
    this.editProfileSubcomponentFactory =
        new javax.inject.Provider<EditProfileActivityModule.EditProfileActivitySubcomponent.Builder>() {
          @Override
          public EditProfileActivityModule.EditProfileActivitySubcomponent.Builder get() {
            return new EditProfileActivityBuilder();
          }
        };
    this.albumPagerSubcomponentFactory =
        new javax.inject.Provider<FBAlbumPagerActivityModule.FBAlbumPagerActivitySubcomponent.Builder>() {
          @Override
          public FBAlbumPagerActivityModule.FBAlbumPagerActivitySubcomponent.Builder get() {
            return new AlbumPagerActivityBuilder();
          }
        };
    this.myFocusSubcomponentFactory =
        new javax.inject.Provider<MyFocusActivityModule.MyFocusActivitySubcomponent.Builder>() {
          @Override
          public MyFocusActivityModule.MyFocusActivitySubcomponent.Builder get() {
            return new MyFocusActivityBuilder();
          }
        };
    this.blackListSubcomponentFactory =
        new javax.inject.Provider<BlackListActivityModule.BlackListActivitySubcomponent.Builder>() {
          @Override
          public BlackListActivityModule.BlackListActivitySubcomponent.Builder get() {
            return new BlackListActivityBuilder();
          }
        };
    this.uploadHeadImageSubcomponentFactory =
        new javax.inject.Provider<FBUploadHeadImageActivityModule.FBUploadHeadImageActivitySubcomponent.Builder>() {
          @Override
          public FBUploadHeadImageActivityModule.FBUploadHeadImageActivitySubcomponent.Builder get() {
            return new UploadHeadImageActivityBuilder();
          }
        };
    this.settingsSubcomponentFactory =
        new javax.inject.Provider<SettingsActivityModule.SettingsActivitySubcomponent.Builder>() {
          @Override
          public SettingsActivityModule.SettingsActivitySubcomponent.Builder get() {
            return new SettingsActivityBuilder();
          }
        };
    // Fragment providers start here; the fragment map reads only the six assigned from this point
    // on.
    this.homeFragmentSubcomponentFactory =
        new javax.inject.Provider<HomeFragmentModule.HomeFragmentSubcomponent.Builder>() {
          @Override
          public HomeFragmentModule.HomeFragmentSubcomponent.Builder get() {
            return new HomeFragmentBuilder();
          }
        };
    this.squareFragmentSubcomponentFactory =
        new javax.inject.Provider<SquareFragmentModule.SquareFragmentSubcomponent.Builder>() {
          @Override
          public SquareFragmentModule.SquareFragmentSubcomponent.Builder get() {
            return new SquareFragmentBuilder();
          }
        };
    this.profileFragmentSubcomponentFactory =
        new javax.inject.Provider<ProfileFragmentModule.ProfileFragmentSubcomponent.Builder>() {
          @Override
          public ProfileFragmentModule.ProfileFragmentSubcomponent.Builder get() {
            return new ProfileFragmentBuilder();
          }
        };
    this.homeStateFragmentSubcomponentFactory =
        new javax
            .inject
            .Provider<HomeStateFragmentModule.HomeStateFragmentSubcomponent.Builder>() {
          @Override
          public HomeStateFragmentModule.HomeStateFragmentSubcomponent.Builder get() {
            return new HomeStateFragmentBuilder();
          }
        };
    // Builds the subcomponent used for ConversationFragment, keyed under that class in the
    // fragment map.
    this.imFragmentSubcomponentFactory =
        new javax.inject.Provider<ImFragmentModule.ImFragmentSubcomponent.Builder>() {
          @Override
          public ImFragmentModule.ImFragmentSubcomponent.Builder get() {
            return new ImFragmentBuilder();
          }
        };
    // Builds the subcomponent used for NotificationFragment.
    this.messageFragmentSubcomponentFactory =
        new javax.inject.Provider<MessageFragmentModule.MessageFragmentSubcomponent.Builder>() {
          @Override
          public MessageFragmentModule.MessageFragmentSubcomponent.Builder get() {
            return new MessageFragmentBuilder();
          }
        };
    // Gson needs only the module, so it comes first; DoubleCheck memoizes the factory so
    // gson.get() yields one Gson per component.
    this.gson = dagger.internal.DoubleCheck.provider(GsonFactory.create(builder.apiModule));
    // Must precede the Context assignment, because ContextFactory.create captures this provider;
    // the builder has already rejected a null App.
    this.app = InstanceFactory.create(builder.app);
    // Takes appModule and the app provider; cached so every later reader gets the same Context.
    this.context = dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.appModule, app));
    // Needs the context provider, so it can only be created after context is assigned.
    this.okHttpClient =
        dagger.internal.DoubleCheck.provider(OkHttpClientFactory.create(builder.apiModule, context));
    // Takes the gson and okHttpClient providers, both already set; placing this above either
    // assignment would pass RetrofitFactory a null.
    this.retrofit =
        dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.apiModule, gson, okHttpClient));
    // Last link of the chain; it must be assigned before build() returns, since every inject
    // method reads it.
    this.remoteService =
        dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(builder.apiModule, retrofit));
  }

  /**
   * Each call builds a new pair of dispatching injectors and hands them to the given App.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * This entry point takes a LoginView and hands it to injectLoginView().
   */
  @Override
  public void inject(LoginView loginView) {
    // remoteService.get() runs when this is called, so the view receives the component-wide
    // ApiService rather than a new one.
    injectLoginView(loginView);
  }

  /**
   * RegisterView is injected directly from here and has no entry in activityInjectorMap().
   */
  @Override
  public void inject(RegisterView registerView) {
    // No builder or subcomponent is created on this path; the view gets the cached service
    // immediately.
    injectRegisterView(registerView);
  }

  /**
   * FBWaveView has no key in either map, so this direct entry point is its only route through this
   * component.
   */
  @Override
  public void inject(FBWaveView waveView) {
    injectWaveView(waveView);
  }

  /**
   * Both maps are built at this moment from the provider fields, which the constructor has already
   * filled; AppMembersInjector then hands each injector to the App.
   */
  private App injectApp(App instance) {
    AppMembersInjector.injectActivityInjector(instance, activityInjector());
    AppMembersInjector.injectFragmentInjector(instance, fragmentInjector());
    return instance;
  }

  /**
   * Reads remoteService at call time; whichever injection reads it first triggers creation of the
   * Gson, OkHttp, Retrofit and ApiService chain.
   */
  private LoginView injectLoginView(LoginView instance) {
    LoginActivityMembersInjector.injectService(instance, remoteService.get());
    return instance;
  }

  /**
   * Passes the shared service through RegisterActivityMembersInjector.injectApiService and returns
   * the same instance.
   */
  private RegisterView injectRegisterView(RegisterView instance) {
    RegisterActivityMembersInjector.injectApiService(instance, remoteService.get());
    return instance;
  }

  /**
   * Passes the shared service through FBWaveViewMembersInjector.injectApi; the return value is not
   * used by the caller.
   */
  private FBWaveView injectWaveView(FBWaveView instance) {
    FBWaveViewMembersInjector.injectApi(instance, remoteService.get());
    return instance;
  }

  /**
   * Collects the App and two modules; build() supplies module defaults, so callers only need
   * application().
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Required; set only through application(), which rejects null.
     */
    private App app;

    /**
     * Replaced by new ApiModule() in build() when null; initialize() passes it to the Gson,
     * OkHttpClient, Retrofit and ApiService factories.
     */
    private ApiModule apiModule;

    /**
     * Replaced by new AppModule() in build() when null; only the Context factory uses it.
     */
    private AppModule appModule;

    @Override
    public AppComponentBuilder application(App app) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null App fails here
      // instead of at build(); returning this allows chaining into build().
      this.app = Preconditions.checkNotNull(app);
      return this;
    }

    /**
     * Defaults are filled before the App check, so calling build() a second time reuses the same
     * module objects, yet yields a component with its own cached providers.
     */
    @Override
    public AppComponent build() {
      // With no module supplied, a fresh ApiModule is created.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // Same default rule for AppModule.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // If application() was never called, this throws IllegalStateException with the message
      // "com.vallenix.jiayuan.App must be set", built from App's canonical name.
      if (app == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      // The constructor reads app and both modules once in initialize(); later changes to this
      // builder do not reach the built component.
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Short-lived subcomponent for one MainActivity injection; it holds no fields and reads
   * remoteService from the enclosing component.
   */
  private final class MainActivityImpl implements MainActivityModule.MainActivitySubcomponent {
    private MainActivityImpl(MainActivityBuilder builder) {}

    /**
     * Hands the service to MainActivityInjector.injectApiService, reading remoteService at this moment.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivityInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    /**
     * Called by the dispatching injector right after build(), with the activity that seeded the
     * builder.
     */
    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }
  }

  /**
   * Handed out fresh by mainActivitySubcomponentFactory; it holds the seed until build() is
   * called.
   */
  private final class MainActivityBuilder
      extends MainActivityModule.MainActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance runs; build() checks it.
     */
    private MainActivity seedInstance;

    @Override
    public MainActivityModule.MainActivitySubcomponent build() {
      // build() before seedInstance() throws IllegalStateException whose message is MainActivity's
      // canonical name followed by " must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivityImpl(this);
    }

    /**
     * Passing null throws NullPointerException here, so a seeded builder never holds null.
     */
    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for SplashActivity; like the others it keeps nothing from the builder and injects
   * only the shared ApiService.
   */
  private final class SplashActivityImpl implements SplashActivityModule.SplashActivitySubcomponent {
    private SplashActivityImpl(SplashActivityBuilder builder) {}

    /**
     * The service goes through SplashActivityInjector.injectApiService.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivityInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    /**
     * Runs after the dispatching injector has seeded and built this subcomponent for the same
     * activity.
     */
    @Override
    public void inject(SplashActivity instance) {
      injectSplashActivity(instance);
    }
  }

  /**
   * Builder for SplashActivity; a new one comes from splashActivitySubcomponentFactory each time.
   */
  private final class SplashActivityBuilder
      extends SplashActivityModule.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public SplashActivityModule.SplashActivitySubcomponent build() {
      // Unseeded build() throws IllegalStateException naming SplashActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivityImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      // A null activity throws NullPointerException rather than being stored.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for UserActivity, built from UserActivityBuilder.
   */
  private final class UserActivityImpl implements UserActivityModule.UserActivitySubcomponent {
    private UserActivityImpl(UserActivityBuilder builder) {}

    private UserActivity injectUserActivity(UserActivity instance) {
      // Uses injectService rather than injectApiService; the argument is still the shared cached
      // ApiService.
      UserActivityMembersInjector.injectService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(UserActivity instance) {
      injectUserActivity(instance);
    }
  }

  /**
   * Fresh per injection via userActivitySubcomponentFactory.
   */
  private final class UserActivityBuilder
      extends UserActivityModule.UserActivitySubcomponent.Builder {
    private UserActivity seedInstance;

    @Override
    public UserActivityModule.UserActivitySubcomponent build() {
      // Guards against build() without a seed, throwing IllegalStateException with UserActivity's
      // canonical name.
      if (seedInstance == null) {
        throw new IllegalStateException(UserActivity.class.getCanonicalName() + " must be set");
      }
      return new UserActivityImpl(this);
    }

    @Override
    public void seedInstance(UserActivity instance) {
      // checkNotNull rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for MainUnBindActivity, reached through the activity map entry keyed by that
   * class.
   */
  private final class MainUnBindActivityImpl
      implements MainUnBindActivityModule.MainUnBindActivitySubcomponent {
    private MainUnBindActivityImpl(MainUnBindActivityBuilder builder) {}

    private MainUnBindActivity injectMainUnBindActivity(MainUnBindActivity instance) {
      // Passes the memoized ApiService through injectService.
      MainUnBindActivityMembersInjector.injectService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(MainUnBindActivity instance) {
      injectMainUnBindActivity(instance);
    }
  }

  /**
   * Builder for MainUnBindActivity; one per injection request.
   */
  private final class MainUnBindActivityBuilder
      extends MainUnBindActivityModule.MainUnBindActivitySubcomponent.Builder {
    private MainUnBindActivity seedInstance;

    @Override
    public MainUnBindActivityModule.MainUnBindActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming MainUnBindActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            MainUnBindActivity.class.getCanonicalName() + " must be set");
      }
      return new MainUnBindActivityImpl(this);
    }

    @Override
    public void seedInstance(MainUnBindActivity instance) {
      // Null input throws NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for GeeTestActivity; its helper class lacks the MembersInjector suffix used by
   * most others.
   */
  private final class GeeTestActivityImpl
      implements GeeTestActivityModule.GeeTestActivitySubcomponent {
    private GeeTestActivityImpl(GeeTestActivityBuilder builder) {}

    /**
     * This one goes through GeeTestActivityInjector.injectApiService, not a MembersInjector class.
     */
    private GeeTestActivity injectGeeTestActivity(GeeTestActivity instance) {
      GeeTestActivityInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    /**
     * Called with the same instance the builder was seeded with.
     */
    @Override
    public void inject(GeeTestActivity instance) {
      injectGeeTestActivity(instance);
    }
  }

  /**
   * Builder for GeeTestActivity, supplied fresh by geeTestActivitySubcomponentFactory.
   */
  private final class GeeTestActivityBuilder
      extends GeeTestActivityModule.GeeTestActivitySubcomponent.Builder {
    private GeeTestActivity seedInstance;

    @Override
    public GeeTestActivityModule.GeeTestActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming GeeTestActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(GeeTestActivity.class.getCanonicalName() + " must be set");
      }
      return new GeeTestActivityImpl(this);
    }

    @Override
    public void seedInstance(GeeTestActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for OssActivity, keyed by OssActivity.class in the activity map.
   */
  private final class OssActivityImpl implements OssActivityModule.OssActivitySubcomponent {
    private OssActivityImpl(OssActivityBuilder builder) {}

    private OssActivity injectOssActivity(OssActivity instance) {
      // Hands the shared ApiService to OssActivityMembersInjector.injectService.
      OssActivityMembersInjector.injectService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(OssActivity instance) {
      injectOssActivity(instance);
    }
  }

  /**
   * Builder for OssActivity; a new one per injection.
   */
  private final class OssActivityBuilder
      extends OssActivityModule.OssActivitySubcomponent.Builder {
    private OssActivity seedInstance;

    @Override
    public OssActivityModule.OssActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming OssActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(OssActivity.class.getCanonicalName() + " must be set");
      }
      return new OssActivityImpl(this);
    }

    @Override
    public void seedInstance(OssActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for DictActivity.
   */
  private final class DictActivityImpl implements DictActivityModule.DictActivitySubcomponent {
    private DictActivityImpl(DictActivityBuilder builder) {}

    private DictActivity injectDictActivity(DictActivity instance) {
      // Hands the shared ApiService to DictActivityMembersInjector.injectService.
      DictActivityMembersInjector.injectService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(DictActivity instance) {
      injectDictActivity(instance);
    }
  }

  /**
   * Builder for DictActivity; each injection gets its own.
   */
  private final class DictActivityBuilder
      extends DictActivityModule.DictActivitySubcomponent.Builder {
    private DictActivity seedInstance;

    @Override
    public DictActivityModule.DictActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming DictActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(DictActivity.class.getCanonicalName() + " must be set");
      }
      return new DictActivityImpl(this);
    }

    @Override
    public void seedInstance(DictActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for the first fill-profile step; all three step activities receive the same
   * cached ApiService.
   */
  private final class FillProfileStepOneActivityImpl
      implements FillProfileStepOneActivityModule.FillProfileStepOneActivitySubcomponent {
    private FillProfileStepOneActivityImpl(FillProfileStepOneActivityBuilder builder) {}

    private FillProfileStepOneActivity injectFillProfileStepOneActivity(
        FillProfileStepOneActivity instance) {
      // Reads remoteService when injection runs and passes it through injectService.
      FillProfileStepOneActivityMembersInjector.injectService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(FillProfileStepOneActivity instance) {
      injectFillProfileStepOneActivity(instance);
    }
  }

  /**
   * Builder for FillProfileStepOneActivity, new per request.
   */
  private final class FillProfileStepOneActivityBuilder
      extends FillProfileStepOneActivityModule.FillProfileStepOneActivitySubcomponent.Builder {
    private FillProfileStepOneActivity seedInstance;

    @Override
    public FillProfileStepOneActivityModule.FillProfileStepOneActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming FillProfileStepOneActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            FillProfileStepOneActivity.class.getCanonicalName() + " must be set");
      }
      return new FillProfileStepOneActivityImpl(this);
    }

    @Override
    public void seedInstance(FillProfileStepOneActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for the second fill-profile step.
   */
  private final class FillProfileStepTwoActivityImpl
      implements FillProfileStepTwoActivityModule.FillProfileStepTwoActivitySubcomponent {
    private FillProfileStepTwoActivityImpl(FillProfileStepTwoActivityBuilder builder) {}

    private FillProfileStepTwoActivity injectFillProfileStepTwoActivity(
        FillProfileStepTwoActivity instance) {
      // Same shared ApiService, through the step-two helper's injectService.
      FillProfileStepTwoActivityMembersInjector.injectService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(FillProfileStepTwoActivity instance) {
      injectFillProfileStepTwoActivity(instance);
    }
  }

  /**
   * Builder for FillProfileStepTwoActivity, new per request.
   */
  private final class FillProfileStepTwoActivityBuilder
      extends FillProfileStepTwoActivityModule.FillProfileStepTwoActivitySubcomponent.Builder {
    private FillProfileStepTwoActivity seedInstance;

    @Override
    public FillProfileStepTwoActivityModule.FillProfileStepTwoActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming FillProfileStepTwoActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            FillProfileStepTwoActivity.class.getCanonicalName() + " must be set");
      }
      return new FillProfileStepTwoActivityImpl(this);
    }

    @Override
    public void seedInstance(FillProfileStepTwoActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for the third fill-profile step.
   */
  private final class FillProfileStepThreeActivityImpl
      implements FillProfileStepThreeActivityModule.FillProfileStepThreeActivitySubcomponent {
    private FillProfileStepThreeActivityImpl(FillProfileStepThreeActivityBuilder builder) {}

    private FillProfileStepThreeActivity injectFillProfileStepThreeActivity(
        FillProfileStepThreeActivity instance) {
      // Same shared ApiService, through the step-three helper's injectService.
      FillProfileStepThreeActivityMembersInjector.injectService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(FillProfileStepThreeActivity instance) {
      injectFillProfileStepThreeActivity(instance);
    }
  }

  /**
   * Builder for FillProfileStepThreeActivity, new per request.
   */
  private final class FillProfileStepThreeActivityBuilder
      extends FillProfileStepThreeActivityModule.FillProfileStepThreeActivitySubcomponent.Builder {
    private FillProfileStepThreeActivity seedInstance;

    @Override
    public FillProfileStepThreeActivityModule.FillProfileStepThreeActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming FillProfileStepThreeActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            FillProfileStepThreeActivity.class.getCanonicalName() + " must be set");
      }
      return new FillProfileStepThreeActivityImpl(this);
    }

    @Override
    public void seedInstance(FillProfileStepThreeActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for ForgetPasswordActivity.
   */
  private final class ForgetPasswordActivityImpl
      implements ForgetPasswordActivityModule.ForgetPasswordActivitySubcomponent {
    private ForgetPasswordActivityImpl(ForgetPasswordActivityBuilder builder) {}

    private ForgetPasswordActivity injectForgetPasswordActivity(ForgetPasswordActivity instance) {
      // Passes the shared ApiService through injectService.
      ForgetPasswordActivityMembersInjector.injectService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(ForgetPasswordActivity instance) {
      injectForgetPasswordActivity(instance);
    }
  }

  /**
   * Builder for ForgetPasswordActivity; a new one per injection.
   */
  private final class ForgetPasswordActivityBuilder
      extends ForgetPasswordActivityModule.ForgetPasswordActivitySubcomponent.Builder {
    private ForgetPasswordActivity seedInstance;

    @Override
    public ForgetPasswordActivityModule.ForgetPasswordActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming ForgetPasswordActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ForgetPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ForgetPasswordActivityImpl(this);
    }

    @Override
    public void seedInstance(ForgetPasswordActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for UserStateActivity, reached through the userStateSubcomponentFactory map
   * entry.
   */
  private final class UserStateActivityImpl
      implements UserStateActivityModule.UserStateActivitySubcomponent {
    private UserStateActivityImpl(UserStateActivityBuilder builder) {}

    private UserStateActivity injectUserStateActivity(UserStateActivity instance) {
      // This helper's method is injectApiService; the argument is the shared service.
      UserStateActivityMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(UserStateActivity instance) {
      injectUserStateActivity(instance);
    }
  }

  /**
   * Builder for UserStateActivity, new per request.
   */
  private final class UserStateActivityBuilder
      extends UserStateActivityModule.UserStateActivitySubcomponent.Builder {
    private UserStateActivity seedInstance;

    @Override
    public UserStateActivityModule.UserStateActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming UserStateActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            UserStateActivity.class.getCanonicalName() + " must be set");
      }
      return new UserStateActivityImpl(this);
    }

    @Override
    public void seedInstance(UserStateActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for FriendRequestsActivity.
   */
  private final class FriendRequestsActivityImpl
      implements FriendRequestsActivityModule.FriendRequestsActivitySubcomponent {
    private FriendRequestsActivityImpl(FriendRequestsActivityBuilder builder) {}

    private FriendRequestsActivity injectFriendRequestsActivity(FriendRequestsActivity instance) {
      // Passes the shared ApiService through injectService.
      FriendRequestsActivityMembersInjector.injectService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(FriendRequestsActivity instance) {
      injectFriendRequestsActivity(instance);
    }
  }

  /**
   * Builder for FriendRequestsActivity, new per request.
   */
  private final class FriendRequestsActivityBuilder
      extends FriendRequestsActivityModule.FriendRequestsActivitySubcomponent.Builder {
    private FriendRequestsActivity seedInstance;

    @Override
    public FriendRequestsActivityModule.FriendRequestsActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming FriendRequestsActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            FriendRequestsActivity.class.getCanonicalName() + " must be set");
      }
      return new FriendRequestsActivityImpl(this);
    }

    @Override
    public void seedInstance(FriendRequestsActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for ChatActivity, keyed in the activity map by ChatActivity.class.
   */
  private final class ChatActivityImpl implements ChatActivityModule.ChatActivitySubcomponent {
    private ChatActivityImpl(ChatActivityBuilder builder) {}

    private ChatActivity injectChatActivity(ChatActivity instance) {
      // This helper's method is injectApi; it receives the same cached ApiService as every other
      // screen.
      ChatActivityMembersInjector.injectApi(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(ChatActivity instance) {
      injectChatActivity(instance);
    }
  }

  /**
   * Builder for ChatActivity, new per request.
   */
  private final class ChatActivityBuilder
      extends ChatActivityModule.ChatActivitySubcomponent.Builder {
    private ChatActivity seedInstance;

    @Override
    public ChatActivityModule.ChatActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming ChatActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(ChatActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatActivityImpl(this);
    }

    @Override
    public void seedInstance(ChatActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for RealNameActivity.
   */
  private final class RealNameActivityImpl
      implements RealNameActivityModule.RealNameActivitySubcomponent {
    private RealNameActivityImpl(RealNameActivityBuilder builder) {}

    private RealNameActivity injectRealNameActivity(RealNameActivity instance) {
      // The helper method is named injectActivity, but the value passed is the shared ApiService.
      RealNameActivityMembersInjector.injectActivity(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(RealNameActivity instance) {
      injectRealNameActivity(instance);
    }
  }

  /**
   * Builder for RealNameActivity, new per request.
   */
  private final class RealNameActivityBuilder
      extends RealNameActivityModule.RealNameActivitySubcomponent.Builder {
    private RealNameActivity seedInstance;

    @Override
    public RealNameActivityModule.RealNameActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming RealNameActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(RealNameActivity.class.getCanonicalName() + " must be set");
      }
      return new RealNameActivityImpl(this);
    }

    @Override
    public void seedInstance(RealNameActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for ManualRealNameActivity.
   */
  private final class ManualRealNameActivityImpl
      implements ManualRealNameActivityModule.ManualRealNameActivitySubcomponent {
    private ManualRealNameActivityImpl(ManualRealNameActivityBuilder builder) {}

    private ManualRealNameActivity injectManualRealNameActivity(ManualRealNameActivity instance) {
      // Also named injectActivity; the argument is the shared ApiService.
      ManualRealNameActivityMembersInjector.injectActivity(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(ManualRealNameActivity instance) {
      injectManualRealNameActivity(instance);
    }
  }

  /**
   * Builder for ManualRealNameActivity, new per request.
   */
  private final class ManualRealNameActivityBuilder
      extends ManualRealNameActivityModule.ManualRealNameActivitySubcomponent.Builder {
    private ManualRealNameActivity seedInstance;

    @Override
    public ManualRealNameActivityModule.ManualRealNameActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming ManualRealNameActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ManualRealNameActivity.class.getCanonicalName() + " must be set");
      }
      return new ManualRealNameActivityImpl(this);
    }

    @Override
    public void seedInstance(ManualRealNameActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for ChooseTagsActivity.
   */
  private final class ChooseTagsActivityImpl
      implements ChooseTagsActivityModule.ChooseTagsActivitySubcomponent {
    private ChooseTagsActivityImpl(ChooseTagsActivityBuilder builder) {}

    private ChooseTagsActivity injectChooseTagsActivity(ChooseTagsActivity instance) {
      // injectActivity again carries the shared ApiService.
      ChooseTagsActivityMembersInjector.injectActivity(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(ChooseTagsActivity instance) {
      injectChooseTagsActivity(instance);
    }
  }

  /**
   * Builder for ChooseTagsActivity, new per request.
   */
  private final class ChooseTagsActivityBuilder
      extends ChooseTagsActivityModule.ChooseTagsActivitySubcomponent.Builder {
    private ChooseTagsActivity seedInstance;

    @Override
    public ChooseTagsActivityModule.ChooseTagsActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming ChooseTagsActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ChooseTagsActivity.class.getCanonicalName() + " must be set");
      }
      return new ChooseTagsActivityImpl(this);
    }

    @Override
    public void seedInstance(ChooseTagsActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for FBAlbumActivity, reached through albumSubcomponentFactory.
   */
  private final class AlbumActivityImpl implements FBAlbumActivityModule.FBAlbumActivitySubcomponent {
    private AlbumActivityImpl(AlbumActivityBuilder builder) {}

    private FBAlbumActivity injectFBAlbumActivity(FBAlbumActivity instance) {
      // Passes the shared ApiService through injectApiService.
      FBAlbumActivityMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(FBAlbumActivity instance) {
      injectFBAlbumActivity(instance);
    }
  }

  /**
   * Builder for FBAlbumActivity, new per request.
   */
  private final class AlbumActivityBuilder
      extends FBAlbumActivityModule.FBAlbumActivitySubcomponent.Builder {
    private FBAlbumActivity seedInstance;

    @Override
    public FBAlbumActivityModule.FBAlbumActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming FBAlbumActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(FBAlbumActivity.class.getCanonicalName() + " must be set");
      }
      return new AlbumActivityImpl(this);
    }

    @Override
    public void seedInstance(FBAlbumActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for EditProfileActivity.
   */
  private final class EditProfileActivityImpl
      implements EditProfileActivityModule.EditProfileActivitySubcomponent {
    private EditProfileActivityImpl(EditProfileActivityBuilder builder) {}

    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      // Passes the shared ApiService through injectApiService.
      EditProfileActivityMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(EditProfileActivity instance) {
      injectEditProfileActivity(instance);
    }
  }

  /**
   * Builder for EditProfileActivity, new per request.
   */
  private final class EditProfileActivityBuilder
      extends EditProfileActivityModule.EditProfileActivitySubcomponent.Builder {
    private EditProfileActivity seedInstance;

    @Override
    public EditProfileActivityModule.EditProfileActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming EditProfileActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            EditProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new EditProfileActivityImpl(this);
    }

    @Override
    public void seedInstance(EditProfileActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for FBAlbumPagerActivity, reached through albumPagerSubcomponentFactory.
   */
  private final class AlbumPagerActivityImpl
      implements FBAlbumPagerActivityModule.FBAlbumPagerActivitySubcomponent {
    private AlbumPagerActivityImpl(AlbumPagerActivityBuilder builder) {}

    private FBAlbumPagerActivity injectFBAlbumPagerActivity(FBAlbumPagerActivity instance) {
      // Passes the shared ApiService through injectApiService.
      FBAlbumPagerActivityMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(FBAlbumPagerActivity instance) {
      injectFBAlbumPagerActivity(instance);
    }
  }

  /**
   * Builder for FBAlbumPagerActivity, new per request.
   */
  private final class AlbumPagerActivityBuilder
      extends FBAlbumPagerActivityModule.FBAlbumPagerActivitySubcomponent.Builder {
    private FBAlbumPagerActivity seedInstance;

    @Override
    public FBAlbumPagerActivityModule.FBAlbumPagerActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming FBAlbumPagerActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            FBAlbumPagerActivity.class.getCanonicalName() + " must be set");
      }
      return new AlbumPagerActivityImpl(this);
    }

    @Override
    public void seedInstance(FBAlbumPagerActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for MyFocusActivity.
   */
  private final class MyFocusActivityImpl
      implements MyFocusActivityModule.MyFocusActivitySubcomponent {
    private MyFocusActivityImpl(MyFocusActivityBuilder builder) {}

    private MyFocusActivity injectMyFocusActivity(MyFocusActivity instance) {
      // Passes the shared ApiService through injectApiService.
      MyFocusActivityMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(MyFocusActivity instance) {
      injectMyFocusActivity(instance);
    }
  }

  /**
   * Builder for MyFocusActivity, new per request.
   */
  private final class MyFocusActivityBuilder
      extends MyFocusActivityModule.MyFocusActivitySubcomponent.Builder {
    private MyFocusActivity seedInstance;

    @Override
    public MyFocusActivityModule.MyFocusActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming MyFocusActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(MyFocusActivity.class.getCanonicalName() + " must be set");
      }
      return new MyFocusActivityImpl(this);
    }

    @Override
    public void seedInstance(MyFocusActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for BlackListActivity.
   */
  private final class BlackListActivityImpl
      implements BlackListActivityModule.BlackListActivitySubcomponent {
    private BlackListActivityImpl(BlackListActivityBuilder builder) {}

    private BlackListActivity injectBlackListActivity(BlackListActivity instance) {
      // Passes the shared ApiService through injectApiService.
      BlackListActivityMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(BlackListActivity instance) {
      injectBlackListActivity(instance);
    }
  }

  /**
   * Builder for BlackListActivity, new per request.
   */
  private final class BlackListActivityBuilder
      extends BlackListActivityModule.BlackListActivitySubcomponent.Builder {
    private BlackListActivity seedInstance;

    @Override
    public BlackListActivityModule.BlackListActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming BlackListActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            BlackListActivity.class.getCanonicalName() + " must be set");
      }
      return new BlackListActivityImpl(this);
    }

    @Override
    public void seedInstance(BlackListActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for FBUploadHeadImageActivity, reached through
   * uploadHeadImageSubcomponentFactory.
   */
  private final class UploadHeadImageActivityImpl
      implements FBUploadHeadImageActivityModule.FBUploadHeadImageActivitySubcomponent {
    private UploadHeadImageActivityImpl(UploadHeadImageActivityBuilder builder) {}

    private FBUploadHeadImageActivity injectFBUploadHeadImageActivity(
        FBUploadHeadImageActivity instance) {
      // Passes the shared ApiService through injectApiService.
      FBUploadHeadImageActivityMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(FBUploadHeadImageActivity instance) {
      injectFBUploadHeadImageActivity(instance);
    }
  }

  /**
   * Builder for FBUploadHeadImageActivity, new per request.
   */
  private final class UploadHeadImageActivityBuilder
      extends FBUploadHeadImageActivityModule.FBUploadHeadImageActivitySubcomponent.Builder {
    private FBUploadHeadImageActivity seedInstance;

    @Override
    public FBUploadHeadImageActivityModule.FBUploadHeadImageActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming FBUploadHeadImageActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            FBUploadHeadImageActivity.class.getCanonicalName() + " must be set");
      }
      return new UploadHeadImageActivityImpl(this);
    }

    @Override
    public void seedInstance(FBUploadHeadImageActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for SettingsActivity, the last of the 24 activity entries.
   */
  private final class SettingsActivityImpl
      implements SettingsActivityModule.SettingsActivitySubcomponent {
    private SettingsActivityImpl(SettingsActivityBuilder builder) {}

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      // Named injectActivity like the real-name and tag helpers; the value is the shared
      // ApiService.
      SettingsActivityMembersInjector.injectActivity(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(SettingsActivity instance) {
      injectSettingsActivity(instance);
    }
  }

  /**
   * Builder for SettingsActivity, new per request.
   */
  private final class SettingsActivityBuilder
      extends SettingsActivityModule.SettingsActivitySubcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public SettingsActivityModule.SettingsActivitySubcomponent build() {
      // Unseeded build throws IllegalStateException naming SettingsActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivityImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * First of the six fragment subcomponents; it is reached only through the fragment map, which
   * inject(App) hands to the App.
   */
  private final class HomeFragmentImpl implements HomeFragmentModule.HomeFragmentSubcomponent {
    private HomeFragmentImpl(HomeFragmentBuilder builder) {}

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // Helper class is HomeMembersInjector; it receives the same cached ApiService the activities
      // get.
      HomeMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(HomeFragment instance) {
      injectHomeFragment(instance);
    }
  }

  /**
   * Builder for HomeFragment, new per request from homeFragmentSubcomponentFactory.
   */
  private final class HomeFragmentBuilder
      extends HomeFragmentModule.HomeFragmentSubcomponent.Builder {
    private HomeFragment seedInstance;

    @Override
    public HomeFragmentModule.HomeFragmentSubcomponent build() {
      // Unseeded build throws IllegalStateException naming HomeFragment.
      if (seedInstance == null) {
        throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeFragmentImpl(this);
    }

    @Override
    public void seedInstance(HomeFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for SquareFragment.
   */
  private final class SquareFragmentImpl implements SquareFragmentModule.SquareFragmentSubcomponent {
    private SquareFragmentImpl(SquareFragmentBuilder builder) {}

    private SquareFragment injectSquareFragment(SquareFragment instance) {
      // Passes the shared ApiService through injectApiService.
      SquareFragmentMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(SquareFragment instance) {
      injectSquareFragment(instance);
    }
  }

  /**
   * Builder for SquareFragment, new per request.
   */
  private final class SquareFragmentBuilder
      extends SquareFragmentModule.SquareFragmentSubcomponent.Builder {
    private SquareFragment seedInstance;

    @Override
    public SquareFragmentModule.SquareFragmentSubcomponent build() {
      // Unseeded build throws IllegalStateException naming SquareFragment.
      if (seedInstance == null) {
        throw new IllegalStateException(SquareFragment.class.getCanonicalName() + " must be set");
      }
      return new SquareFragmentImpl(this);
    }

    @Override
    public void seedInstance(SquareFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for ProfileFragment.
   */
  private final class ProfileFragmentImpl
      implements ProfileFragmentModule.ProfileFragmentSubcomponent {
    private ProfileFragmentImpl(ProfileFragmentBuilder builder) {}

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      // Helper class is ProfileMembersInjector; the value is the shared ApiService.
      ProfileMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(ProfileFragment instance) {
      injectProfileFragment(instance);
    }
  }

  /**
   * Builder for ProfileFragment, new per request.
   */
  private final class ProfileFragmentBuilder
      extends ProfileFragmentModule.ProfileFragmentSubcomponent.Builder {
    private ProfileFragment seedInstance;

    @Override
    public ProfileFragmentModule.ProfileFragmentSubcomponent build() {
      // Unseeded build throws IllegalStateException naming ProfileFragment.
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileFragmentImpl(this);
    }

    @Override
    public void seedInstance(ProfileFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for HomeStateFragment.
   */
  private final class HomeStateFragmentImpl
      implements HomeStateFragmentModule.HomeStateFragmentSubcomponent {
    private HomeStateFragmentImpl(HomeStateFragmentBuilder builder) {}

    private HomeStateFragment injectHomeStateFragment(HomeStateFragment instance) {
      // Helper class is StateMembersInjector; the value is the shared ApiService.
      StateMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(HomeStateFragment instance) {
      injectHomeStateFragment(instance);
    }
  }

  /**
   * Builder for HomeStateFragment, new per request.
   */
  private final class HomeStateFragmentBuilder
      extends HomeStateFragmentModule.HomeStateFragmentSubcomponent.Builder {
    private HomeStateFragment seedInstance;

    @Override
    public HomeStateFragmentModule.HomeStateFragmentSubcomponent build() {
      // Unseeded build throws IllegalStateException naming HomeStateFragment.
      if (seedInstance == null) {
        throw new IllegalStateException(
            HomeStateFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeStateFragmentImpl(this);
    }

    @Override
    public void seedInstance(HomeStateFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for ConversationFragment despite its Im naming; the fragment map links the two.
   */
  private final class ImFragmentImpl implements ImFragmentModule.ImFragmentSubcomponent {
    private ImFragmentImpl(ImFragmentBuilder builder) {}

    private ConversationFragment injectConversationFragment(ConversationFragment instance) {
      // This helper's method is injectApi, carrying the shared ApiService.
      ConversationFragmentMembersInjector.injectApi(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(ConversationFragment instance) {
      injectConversationFragment(instance);
    }
  }

  /**
   * Builder seeded with a ConversationFragment, handed out by imFragmentSubcomponentFactory.
   */
  private final class ImFragmentBuilder extends ImFragmentModule.ImFragmentSubcomponent.Builder {
    private ConversationFragment seedInstance;

    @Override
    public ImFragmentModule.ImFragmentSubcomponent build() {
      // Unseeded build throws IllegalStateException naming ConversationFragment, not the Im
      // module.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ConversationFragment.class.getCanonicalName() + " must be set");
      }
      return new ImFragmentImpl(this);
    }

    @Override
    public void seedInstance(ConversationFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for NotificationFragment despite its Message naming; the fragment map links the
   * two.
   */
  private final class MessageFragmentImpl
      implements MessageFragmentModule.MessageFragmentSubcomponent {
    private MessageFragmentImpl(MessageFragmentBuilder builder) {}

    private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
      // Helper class is MessageMembersInjector; the value is the shared ApiService.
      MessageMembersInjector.injectApiService(instance, remoteService.get());
      return instance;
    }

    @Override
    public void inject(NotificationFragment instance) {
      injectNotificationFragment(instance);
    }
  }

  /**
   * Builder seeded with a NotificationFragment, handed out by messageFragmentSubcomponentFactory.
   */
  private final class MessageFragmentBuilder
      extends MessageFragmentModule.MessageFragmentSubcomponent.Builder {
    private NotificationFragment seedInstance;

    @Override
    public MessageFragmentModule.MessageFragmentSubcomponent build() {
      // Unseeded build throws IllegalStateException naming NotificationFragment.
      if (seedInstance == null) {
        throw new IllegalStateException(
            NotificationFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageFragmentImpl(this);
    }

    @Override
    public void seedInstance(NotificationFragment instance) {
      // Rejects null with NullPointerException, the same guard every builder in this component
      // applies.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
}
