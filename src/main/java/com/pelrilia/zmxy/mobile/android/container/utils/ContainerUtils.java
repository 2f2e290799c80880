package com.pelrilia.zmxy.mobile.android.container.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;

import com.pelrilia.zmxy.mobile.android.container.api.StartOptions;
import com.vallenix.jiayuan.R;

public final class ContainerUtils {
    private ContainerUtils() {
    }

    /**
     * The id of the session the options open a page in: the one they already carry, else a new one
     * from the starting activity and the time, which they keep from then on.
     */
    public static String createSessionId(Activity activity, StartOptions options) {
        Bundle bundle = options.toBundle();
        String id = bundle.getString(StartOptions.SESSION_ID);
        if (TextUtils.isEmpty(id)) {
            id = activity.getClass().getSimpleName() + "_" + System.currentTimeMillis();
            bundle.putString(StartOptions.SESSION_ID, id);
        }
        return id;
    }

    /** The icon font of the title bar (a copy of DejaVu Sans from the build machine). */
    public static Typeface getIconTypeface(Context context) {
        return ResourcesCompat.getFont(context, R.font.h5_icon);
    }
}
