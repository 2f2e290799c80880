/*
 * Lets the user crop an image given by URI and returns the cropped JPEG's path to the caller.
 * start launches the screen for a result with the URI under "uri"; onCreate reads it, picks a
 * fresh output file in the cache directory and loads the image into the CropView. Done writes the
 * crop to that file and replies RESULT_OK with "filePath"; Cancel finishes without setting a
 * result, so the caller gets RESULT_CANCELED.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.extensions.UtilsKt;
import com.lyft.android.scissors.CropView;
import com.lyft.android.scissors.GlideBitmapLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.Future;

public class CropPhotoActivity extends AppCompatActivity {
    private CropView cropView;
    File cropOutputFile;
    private Uri sourceUri;

    /**
     * requestCode comes back to the caller's onActivityResult; the "uri" key must match the one
     * onCreate reads.
     */
    public static void start (Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(activity, CropPhotoActivity.class);
        intent.putExtra("uri", uri);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_photo);

        // Named by the current time in milliseconds, so each opening of the screen writes its own
        // file rather than reusing an earlier crop.
        cropOutputFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        sourceUri = getIntent().getParcelableExtra("uri");
        cropView = findViewById(R.id.cropView);

        // Load the image only once the crop view has been laid out.
        cropView.post(new Runnable() {
            @Override
            public void run() {
                // Glide decodes and scales the image for the CropView; sourceUri is already set,
                // since onCreate assigns it before this posted runnable runs.
                cropView.extensions()
                        .using(GlideBitmapLoader.createUsing(cropView))
                        .load(sourceUri);

            }
        });
        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quality 100 with JPEG format matches the .jpg name given to cropOutputFile.
                Observable.just(cropView.extensions().crop()
                        .quality(100)
                        .format(Bitmap.CompressFormat.JPEG)
                        .into(cropOutputFile))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Future<Void>>() {
                            @Override
                            public void accept(Future<Void> future) throws Exception {
                                final Intent intent = new Intent();
                                // Absolute path in the app's cache directory, so the caller can
                                // open the file directly by that path.
                                intent.putExtra("filePath", cropOutputFile.getAbsolutePath());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            // On error the screen stays open, so the user can try again or cancel.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                UtilsKt.toast(this, throwable.getMessage(), Toast.LENGTH_LONG);
                            }
                        });
            }
        });
        // Finishes with no setResult call, leaving the default cancelled result for the caller.
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
