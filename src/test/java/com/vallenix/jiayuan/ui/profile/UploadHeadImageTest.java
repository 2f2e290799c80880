/*
 * Covers the full-screen avatar view for the signed-in user and for someone else. For one's own
 * avatar, a long press opens a bottom sheet offering upload and save. Upload goes through pick and
 * crop, and the cropped file's bytes must end up in the server's object store under the new
 * headerImgUrl. For another user, a long press shows nothing and the more icon offers only save.
 * Saving writes a file whose path the toast reports, and tapping the photo closes the screen.
 */
package com.vallenix.jiayuan.ui.profile;

import static com.vallenix.jiayuan.ui.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.PickAndCrop;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.FillProfileEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UploadHeadImageTest extends BackendTest {

    /** Opens the avatar screen as FBUploadHeadImageActivity.start does and waits for the avatar's request. */
    private FBUploadHeadImageActivity open(StandInServer.User user) {
        // Seeds a known avatar URL, so tests can tell when it changes and can strip the base URL
        // to get an object key.
        user.getProfile().put("headerImgUrl", server.getBaseUrl() + "jiayuan/avatar.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBUploadHeadImageActivity.class).putExtra("uId", user.getUId());
        FBUploadHeadImageActivity screen = Robolectric.buildActivity(FBUploadHeadImageActivity.class, intent).setup().get();
        waitUntil(() -> screen.findViewById(R.id.tvDeleteImage).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void aPickedAndCroppedPictureBecomesMyAvatar() throws Exception {
        // The picture is added before the screen opens, so the picker has an item at index 0.
        PickAndCrop.addPicture();
        StandInServer.User me = signIn("13800000001");
        FBUploadHeadImageActivity screen = open(me);
        screen.findViewById(R.id.photoView).performLongClick();
        assertEquals("头像是你给别人的第一印象，请上传本人清晰的照片\n上传头像\n保存图片\n", texts(screen.findViewById(R.id.llBottomSheet)));

        screen.findViewById(R.id.tvUploadAvatar).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.llBottomSheet).getVisibility());
        PickAndCrop.pick(screen, 0);
        // crop returns the crop result intent. Its filePath extra names the cropped file, whose
        // bytes, not the picked original's, are compared with the stored object.
        File cropped = new File(PickAndCrop.crop(screen).getStringExtra("filePath"));
        waitUntil(() -> !(server.getBaseUrl() + "jiayuan/avatar.jpg").equals(me.getProfile().get("headerImgUrl")));
        // The key is the new URL with the server base and "jiayuan/" removed, matching how stored
        // objects are named.
        String key = ((String) me.getProfile().get("headerImgUrl")).substring((server.getBaseUrl() + "jiayuan/").length());
        assertTrue(Arrays.equals(Files.readAllBytes(cropped.toPath()), FillProfileEndpointsKt.getOss(server).getObjects().get(key).getBytes()));
    }

    @Test
    public void anotherPersonsAvatarCanOnlyBeSaved() {
        // Saving to a file needs write storage permission, which is granted up front so no
        // permission request comes up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000001");
        FBUploadHeadImageActivity screen = open(server.addUser("13800000002", "abc123"));
        screen.findViewById(R.id.photoView).performLongClick();
        assertEquals(View.GONE, screen.findViewById(R.id.llBottomSheet).getVisibility());
        screen.findViewById(R.id.ivMore).performClick();
        assertEquals("保存图片\n", texts(screen.findViewById(R.id.llBottomSheet)));

        screen.findViewById(R.id.tvSaveImage).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存成功："));
        // substring(7) drops the seven-character toast prefix, leaving the saved file's path.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(7)).length() > 0);
        screen.findViewById(R.id.photoView).performClick();
        assertTrue(screen.isFinishing());
    }
}
