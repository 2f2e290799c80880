/*
 * Runs the avatar path from album to crop on a bare host activity. PickAndCrop adds a wide
 * picture, and the EasyPhotos album started with request code 2 must return that file's path.
 * CropPhotoActivity, started on the file with request code 4, must return a filePath whose decoded
 * bitmap is square and not empty.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import com.huantansheng.easyphotos.EasyPhotos;
import com.vallenix.jiayuan.PickAndCrop;
import com.vallenix.jiayuan.utils.GlideEngine;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropPhotoActivityTest {

    @Test
    public void aPickedPictureComesBackCroppedToTheSquareViewport() throws Exception {
        File wide = PickAndCrop.addPicture();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        EasyPhotos.createAlbum(host, true, GlideEngine.getInstance()).setFileProviderAuthority("com.vallenix.jiayuan.fileProvider").start(2);
        // PickAndCrop.pick returns the album's result intent; picking index 0 must give back
        // exactly the added file's path.
        List<String> paths = PickAndCrop.pick(host, 0).getStringArrayListExtra("keyOfEasyPhotosResultPaths");
        assertEquals(wide.getPath(), paths.get(0));

        CropPhotoActivity.start(host, Uri.fromFile(new File(paths.get(0))), 4);
        // The crop result is read from the filePath extra; a width equal to the height shows the
        // wide source was cut to the square viewport.
        File cropped = new File(PickAndCrop.crop(host).getStringExtra("filePath"));
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        assertTrue(square.getWidth() > 0);
        assertEquals(square.getWidth(), square.getHeight());
    }
}
