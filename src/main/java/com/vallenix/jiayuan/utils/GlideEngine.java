package com.vallenix.jiayuan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Singleton image engine for EasyPhotos that loads images through Glide.
 */
public class GlideEngine implements com.huantansheng.easyphotos.b.a_2 {


    /**
     * Created lazily by getInstance; the constructor is private so no second instance can be made.
     */
    private static GlideEngine instance;

    private GlideEngine() {}

    public static GlideEngine getInstance() {

        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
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
    public void a(Context context, String uri, ImageView imageView) {
        Glide.c(context)
                .b(uri)
                .a(com.bumptech.glide.load.resource.b.c_2.a())
                .a(imageView);
    }

    @Override
    public void b(Context context, String gifUri, ImageView imageView) {
        Glide.c(context)
                .j()
                .b(gifUri)
                .a(imageView);
    }

    @Override
    public void c(Context context, String uri, ImageView imageView) {
        Glide.c(context)
                .k()
                .b(uri)
                .a(com.bumptech.glide.load.resource.b.c_2.a())
                .a(imageView);
    }

    @Override
    public Bitmap a(Context context, String uri, int width, int height) throws Exception {
        // Whatever get() throws reaches the caller through the throws clause.
        return Glide.c(context)
                .j()
                .b(uri)
                .b(width, height)
                .get();
    }
}
