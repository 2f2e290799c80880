/*
 * Fills step one of the profile field by field and checks when Next becomes enabled. The avatar is
 * picked, cropped and uploaded, the nickname is checked for uniqueness when the field loses focus,
 * and career, birth date, city and sex are chosen. Next must then send all six fields to the
 * server and start step two with the sex in its params. A second test makes the storage refuse the
 * avatar and checks that nothing is shown and Next stays off.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.PickAndCrop;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.FillProfileEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.data.remote.domain.OssToken;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import java.net.InetAddress;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FillProfileStepOneActivityTest extends BackendTest {

    /** Step one as the profile gate opens it, for a user signed in with the dictionary loaded. */
    static FillProfileStepOneActivity open() {
        // The dictionary is serialized with Gson into preferences before the activity is built, so
        // the screen finds it when it starts.
        AppPreferences.INSTANCE.setSpDictStr(new Gson().toJson(FillProfileEndpointsKt.dict()));
        return Robolectric.buildActivity(FillProfileStepOneActivity.class).setup().get();
    }

    /**
     * Depth-first search that checks the view itself before its children in order, returning the
     * first TextView whose text equals the given string, or null when none matches. Here it
     * presses the date dialog's confirm button by its label.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theSixFieldsReachTheServerAndStepTwoOpens() throws Exception {
        // Another user already holds this nickname, so the uniqueness check fails when the same
        // name is typed below.
        server.addUser("13800000030", "abc123").getProfile().put("nickName", "小明");
        StandInServer.User user = signIn("13800000031");
        FillProfileStepOneActivity step = open();
        View next = step.findViewById(R.id.btnNext);

        // A picture is added, the head image opens the album, the first photo is picked and
        // cropped, and the drawable appears only once the upload finishes; Next stays off because
        // the other fields are still empty.
        PickAndCrop.addPicture();
        step.findViewById(R.id.headImageView).performClick();
        PickAndCrop.pick(step, 0);
        PickAndCrop.crop(step);
        waitUntil(() -> ((ImageView) step.findViewById(R.id.headImageView)).getDrawable() != null);
        assertFalse(next.isEnabled());

        EditText nickName = step.findViewById(R.id.etNickName);
        // The check runs when the field loses focus, so focus is requested before typing the taken
        // name and cleared after it.
        nickName.requestFocus();
        nickName.setText("小明");
        nickName.clearFocus();
        waitUntil(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // A free name is typed without leaving the field; Next still waits for the remaining
        // fields.
        nickName.setText("小红");
        assertFalse(next.isEnabled());

        step.findViewById(R.id.etCareer).performClick();
        MaterialDialog careers = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's list binds its rows asynchronously, so the test waits for the first row's
        // holder before tapping it.
        waitUntil(() -> careers.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        careers.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("互联网", ((TextView) step.findViewById(R.id.etCareer)).getText().toString());
        assertFalse(next.isEnabled());

        step.findViewById(R.id.etBirthDay).performClick();
        // Confirming the date dialog without scrolling keeps its initial date, which becomes the
        // field's text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("1995-01-01", ((TextView) step.findViewById(R.id.etBirthDay)).getText().toString());
        assertFalse(next.isEnabled());

        step.findViewById(R.id.etCity).performClick();
        // The city screen is not run; its launch intent is answered directly with the first region
        // city, which the server later records as cityId 101.
        Intent toProvinces = shadowOf(step).getNextStartedActivityForResult().intent;
        shadowOf(step).receiveResult(toProvinces, Activity.RESULT_OK,
                new Intent().putExtra("city", FillProfileEndpointsKt.getRegions().getCities().get(0)));
        assertFalse(next.isEnabled());

        // Choosing a sex shows a dialog warning that it cannot be changed later; with this last
        // field set, Next becomes enabled.
        step.findViewById(R.id.rbMale).performClick();
        assertEquals("性别一经提交不可修改哦", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        assertTrue(next.isEnabled());

        next.performClick();
        waitUntil(step::isFinishing);
        Intent toStepTwo = shadowOf(step).getNextStartedActivity();
        assertEquals(FillProfileStepTwoActivity.class.getName(), toStepTwo.getComponent().getClassName());
        Map<String, Object> profile = user.getProfile();
        String avatar = (String) profile.get("headerImgUrl");
        // The avatar URL must lie under the server's jiayuan/ domain and end in .jpg, and the key
        // after that prefix must exist in the object store.
        assertTrue(avatar, avatar.startsWith(server.getBaseUrl() + "jiayuan/") && avatar.endsWith(".jpg"));
        assertTrue(FillProfileEndpointsKt.getOss(server).getObjects().containsKey(avatar.substring((server.getBaseUrl() + "jiayuan/").length())));
        assertEquals("小红", profile.get("nickName"));
        assertEquals("互联网", profile.get("career"));
        assertEquals("1995-01-01", profile.get("birth"));
        assertEquals("101", profile.get("cityId"));
        assertEquals("MALE", profile.get("sex"));
        assertEquals("MALE", ((Map<?, ?>) toStepTwo.getSerializableExtra("params")).get("sex"));
    }

    @Test
    public void anAvatarTheStorageRefusesIsNotShownAndNextStaysOff() throws Exception {
        signIn("13800000032");
        FillProfileStepOneActivity step = open();
        // The token route is replaced, so the token handed out carries an access key id the server
        // never issued and an endpoint on the loopback host name, while the base URL still serves
        // as the domain.
        String endpoint = server.getBaseUrl().replace("127.0.0.1", InetAddress.getLoopbackAddress().getHostName());
        server.route("GET", "aliyun/auth_oss_token", false, call -> StandInServer.Companion.ok(
                new OssToken("never-issued", "secret", "token", endpoint, "jiayuan", "sound", server.getBaseUrl() + "jiayuan/"), null));

        PickAndCrop.addPicture();
        step.findViewById(R.id.headImageView).performClick();
        PickAndCrop.pick(step, 0);
        PickAndCrop.crop(step);
        // Once the failure toast shows, the head image must be empty, the store must hold only
        // keys under sample/, and Next must stay off.
        waitUntil(() -> "头像上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(((ImageView) step.findViewById(R.id.headImageView)).getDrawable());
        assertTrue(FillProfileEndpointsKt.getOss(server).getObjects().keySet().stream().allMatch(k -> k.startsWith("sample/")));
        assertFalse(step.findViewById(R.id.btnNext).isEnabled());
    }
}
