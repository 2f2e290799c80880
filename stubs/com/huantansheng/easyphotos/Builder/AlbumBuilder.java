// Stand-in for EasyPhotos' album builder (com.huantansheng.easyphotos, not served here): how many
// pictures may be chosen, the FileProvider authority for camera shots, and the start for a result.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    private Fragment fragment;
    private final boolean isShowCamera;
    private final ImageEngine imageEngine;
    private int count = 1;
    private String fileProviderAuthority;

    public AlbumBuilder(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.isShowCamera = isShowCamera;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder(Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        this(fragment.getActivity(), isShowCamera, imageEngine);
        this.fragment = fragment;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public void start(int requestCode) {
        // The engine is no Parcelable, so the album screen reads it from here.
        EasyPhotosActivity.imageEngine = imageEngine;
        Intent intent = new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count)
                .putExtra(EasyPhotosActivity.EXTRA_CAMERA, isShowCamera)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
