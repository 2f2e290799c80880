/*
 * Registers OssActivity with dagger-android so that injecting it builds an OssActivitySubcomponent
 * seeded with the activity instance.
 */
package com.vallenix.jiayuan.di.activity;

import android.app.Activity;

import com.vallenix.jiayuan.ui.common.test.OssActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = OssActivityModule
        .OssActivitySubcomponent.class)
public abstract class OssActivityModule {
    private OssActivityModule() {
    }

    /**
     * Places the builder into the activity-keyed map of injector factories; the signature is only
     * wrapped across lines and works the same as in the other activity modules.
     */
    @Binds
    @IntoMap
    @ActivityKey(OssActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindOssActivityFactory(OssActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface OssActivitySubcomponent
            extends AndroidInjector<OssActivity> {

        @Subcomponent.Builder
        abstract class Builder
                extends AndroidInjector.Builder<OssActivity> {
        }
    }
}
