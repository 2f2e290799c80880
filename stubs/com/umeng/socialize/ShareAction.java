// Stand-in for Umeng share (com.umeng.socialize, not served). Sharing hands the page to another
// app (WeChat, QQ, Weibo), which is outside this app: here the share is written to the Android
// log and reported to the listener as done.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Log.i("UMShare", platform + ": " + web);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
