/*
 * Covers editing on the profile screen. The nickname goes through a single-field editor activity
 * started from its row, and the birthday goes through a picker dialog. Each test seeds the
 * signed-in user's server profile map, then opens the screen and waits until it shows the seeded
 * nickname, so the load is done before any row is tapped. Outcomes are checked on screen, in the
 * server profile map, and through the latest toast or the server's request log.
 */
package com.vallenix.jiayuan.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.StandInServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditProfileTest extends ImTest {

    private EditProfileActivity openEditProfile(String nickName) {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Seeing the seeded nickname is the helper's only sign that the profile request has
        // returned.
        waitUntil(() -> nickName.equals(((TextView) edit.findViewById(R.id.tvNickName)).getText().toString()));
        return edit;
    }

    /** Taps the nickname row and opens the single-field editor it starts. */
    private FBCommonEditActivity openNickNameEditor(EditProfileActivity edit) {
        edit.findViewById(R.id.rlNickName).performClick();
        // The row click only queues an intent and Robolectric does not launch it. The editor is
        // therefore built from that intent, which keeps the extras the row set, such as the field
        // title and current value.
        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(FBCommonEditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FBCommonEditActivity.class, intent).setup().get();
    }

    @Test
    public void aNewNicknameIsSavedAndShown() {
        StandInServer.User me = signIn("13800000001");
        me.getProfile().put("nickName", "小刚");
        EditProfileActivity edit = openEditProfile("小刚");
        FBCommonEditActivity editor = openNickNameEditor(edit);
        EditText et = editor.findViewById(R.id.et);
        assertEquals("昵称", ((TextView) editor.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("小刚", et.getText().toString());

        et.setText("阿刚");
        // Two characters typed against a twelve-character limit make the counter read 2/12.
        assertEquals("2/12", ((TextView) editor.findViewById(R.id.tvLeftInput)).getText().toString());
        editor.findViewById(R.id.tvSave).performClick();
        assertTrue(editor.isFinishing());
        // The edit screen updates only after the save round trip finishes, so the test waits
        // instead of asserting at once.
        waitUntil(() -> "阿刚".equals(((TextView) edit.findViewById(R.id.tvNickName)).getText().toString()));
        assertEquals("阿刚", me.getProfile().get("nickName"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNicknameCannotBeSavedAndATakenOneIsRefused() {
        StandInServer.User me = signIn("13800000001");
        me.getProfile().put("nickName", "小刚");
        server.addUser("13800000002", "abc123").getProfile().put("nickName", "小红");
        EditProfileActivity edit = openEditProfile("小刚");
        FBCommonEditActivity editor = openNickNameEditor(edit);
        EditText et = editor.findViewById(R.id.et);
        et.setText("");
        // An empty field disables save outright, so this case needs no request.
        assertFalse(editor.findViewById(R.id.tvSave).isEnabled());

        et.setText("小红");
        editor.findViewById(R.id.tvSave).performClick();
        waitUntil(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小刚", me.getProfile().get("nickName"));
        // A taken nickname is refused before any profile update is posted. The log holds no update
        // request and the profile keeps its old name.
        assertFalse(server.getLog().stream().anyMatch(l -> l.startsWith("POST profile/person/update")));
    }

    @Test
    public void aPickedBirthdayIsSavedWithTheBasicInfo() {
        StandInServer.User me = signIn("13800000001");
        me.getProfile().put("nickName", "小刚");
        EditProfileActivity edit = openEditProfile("小刚");
        edit.findViewById(R.id.rlBirth).performClick();
        // The birth row opens a dialog rather than an activity, so the picker is found as the
        // latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        byText(picker.getWindow().getDecorView(), "确定").performClick();
        // Confirming without moving the picker yields 1995-01-01 on screen and in the profile. The
        // log check shows the value was sent through the basic-info request.
        waitUntil(() -> "1995-01-01".equals(((TextView) edit.findViewById(R.id.tvBirth)).getText().toString()));
        assertEquals("1995-01-01", me.getProfile().get("birth"));
        assertTrue(server.getLog().stream().anyMatch(l -> l.startsWith("POST profile/person/basic")));
    }
}
