package com.pelrilia.zmxy.mobile.android.container.utils;

import android.net.Uri;
import android.text.TextUtils;

public final class H5PageUtil {
    private H5PageUtil() {
    }

    /**
     * The page's address, which may not stand as its title (a web view reports the address as the
     * title of a page that has none); null without a URL.
     */
    public static Uri getIllegalPageUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
