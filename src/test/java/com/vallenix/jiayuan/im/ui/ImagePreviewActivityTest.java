/*
 * Checks that the preview screen decodes the file named by the "path" extra and shows it at half
 * size. A 200x100 solid green PNG is written to the cache, and the activity is started with that
 * path. The ImageView's bitmap must then be 100 pixels wide and green at (50, 25), a point inside
 * the halved 100x50 image. Native graphics mode makes Robolectric encode and decode real pixels.
 */
package com.vallenix.jiayuan.im.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.vallenix.jiayuan.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewActivityTest {

    @Test
    public void showsThePictureFileAtHalfSize() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("path", file.getPath());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(50, 25));
    }
}
