/*
 * Covers the manual real-name form, where the user types a name and ID number and picks photos of
 * both card sides for human review. The @Before method signs in and adds two pictures in different
 * colours, so face and back can be told apart by their bytes. It then opens the form and fills
 * both text fields. A complete submission stores both images and records four fields in the
 * profile's manualRealName map. A missing side stops the flow before the upload token is
 * requested.
 */
package com.vallenix.jiayuan.ui.profile.realname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.PickAndCrop;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.FillProfileEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ManualRealNameTest extends BackendTest {

    private StandInServer.User user;
    private ManualRealNameActivity screen;
    private File face;
    private File back;

    @Before
    public void open() throws Exception {
        user = signIn("13800000032");
        face = PickAndCrop.addPicture("card_face.jpg", 400, 250, Color.RED);
        back = PickAndCrop.addPicture("card_back.jpg", 400, 250, Color.BLUE);
        screen = Robolectric.buildActivity(ManualRealNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etName)).setText("张三");
        ((EditText) screen.findViewById(R.id.etIdCard)).setText("11010519491231002X");
    }

    private byte[] stored(String url) {
        // The object key is the URL after the base URL and "jiayuan/" prefix.
        String key = url.substring((server.getBaseUrl() + "jiayuan/").length());
        return FillProfileEndpointsKt.getOss(server).getObjects().get(key).getBytes();
    }

    @Test
    public void theNameIdNumberAndBothSidesOfTheCardGoToTheReview() throws Exception {
        screen.findViewById(R.id.btnCardFace).performClick();
        // The face is picked at index 1 and the back at index 0, which matches the order in which
        // the picker lists the two added files.
        PickAndCrop.pick(screen, 1);
        screen.findViewById(R.id.btnCardBack).performClick();
        PickAndCrop.pick(screen, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivCardFace).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivCardBack).getVisibility());
        screen.findViewById(R.id.btnSubmit).performClick();

        waitUntil(screen::isFinishing);
        assertEquals("已提交，请等待人工审核", ShadowToast.getTextOfLatestToast());
        @SuppressWarnings("unchecked")
        Map<String, String> sent = (Map<String, String>) user.getProfile().get("manualRealName");
        assertEquals("张三", sent.get("userName"));
        assertEquals("11010519491231002X", sent.get("cardNo"));
        // A byte-for-byte match shows each side was stored exactly as picked, and under the right
        // field.
        assertArrayEquals(Files.readAllBytes(face.toPath()), stored(sent.get("cardFaceUrl")));
        assertArrayEquals(Files.readAllBytes(back.toPath()), stored(sent.get("cardBackUrl")));
    }

    @Test
    public void withoutBothSidesOfTheCardNothingIsSent() {
        screen.findViewById(R.id.btnCardFace).performClick();
        PickAndCrop.pick(screen, 1);
        screen.findViewById(R.id.btnSubmit).performClick();

        assertTrue(RealNameTest.shows(screen.getWindow().getDecorView(), "请上传身份证正反面照片"));
        // With no upload token request in the log, validation stopped the flow before any upload
        // began.
        assertTrue(server.getLog().stream().noneMatch(l -> l.startsWith("GET aliyun/auth_oss_token")));
        assertNull(user.getProfile().get("manualRealName"));
    }
}
