/*
 * Adapter through which the EasyPhotos picker loads images with Glide. Each load method builds a
 * Glide request from the given context and uri and renders it into the ImageView. getCacheBitmap
 * instead fetches a bitmap synchronously. getInstance hands out one shared engine.
 */
package com.vallenix.jiayuan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Singleton image engine for EasyPhotos that loads images through Glide.
 */
public class GlideEngine implements com.huantansheng.easyphotos.engine.ImageEngine {


    private static GlideEngine instance;

    private GlideEngine() {}

    public static GlideEngine getInstance() {

        // Double-checked: the lock is taken only while no instance exists yet.
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String uri, ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * asBitmap decodes the gif as a still bitmap, so only a static frame shows; loadGif below
     * keeps the animation.
     */
    @Override
    public void loadGifAsBitmap(Context context, String gifUri, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(gifUri)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, String uri, ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(uri)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * submit(width, height).get() blocks the caller until decoding finishes and rethrows load
     * failures, so it should run off the main thread.
     */
    @Override
    public Bitmap getCacheBitmap(Context context, String uri, int width, int height) throws Exception {
        return Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(width, height)
                .get();
    }
}
