/*
 * Registers ChatActivity with dagger-android: the @Binds entry puts the subcomponent builder into
 * the activity injector map, and that subcomponent then injects each ChatActivity instance.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.im.ui.ChatActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ChatActivityModule.ChatActivitySubcomponent.class)
public abstract class ChatActivityModule {
    private ChatActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(ChatActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindChatActivityFactory(ChatActivitySubcomponent.Builder builder);

    /**
     * Declares no modules of its own, so every dependency ChatActivity injects must be bound in
     * the parent component.
     */
    @Subcomponent
    public interface ChatActivitySubcomponent extends AndroidInjector<ChatActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatActivity> {
        }

    }
}
