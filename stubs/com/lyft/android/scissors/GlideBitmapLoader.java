// Stand-in for Lyft scissors' Glide loader (com.lyft.android.scissors, not served here): hands the
// picture to the served Glide, decoded as a bitmap at least the crop view's size, into the view.
package com.lyft.android.scissors;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class GlideBitmapLoader implements BitmapLoader {

    public static BitmapLoader createUsing(CropView cropView) {
        return new GlideBitmapLoader();
    }

    @Override
    public void load(Object model, final ImageView view) {
        int width = view.getWidth() > 0 ? view.getWidth() : Target.SIZE_ORIGINAL;
        int height = view.getHeight() > 0 ? view.getHeight() : Target.SIZE_ORIGINAL;
        Glide.with(view).asBitmap().load(model).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
            }
        });
    }
}
