/*
 * Checks that step two preselects its choices from step one's params, sex MALE and cityId 101, by
 * checking the female preference and showing the own city. A city chosen through the picker and
 * the sex preference must then be saved on the server before step three starts.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.gson.Gson;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.FillProfileEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import java.util.HashMap;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FillProfileStepTwoActivityTest extends BackendTest {

    @Test
    public void theOtherSexAndTheOwnCityComeFirstAndTheChoiceReachesTheServer() {
        StandInServer.User user = signIn("13800000041");
        AppPreferences.INSTANCE.setSpDictStr(new Gson().toJson(FillProfileEndpointsKt.dict()));
        // params carries the two values that step two reads from its extra of the same name.
        HashMap<String, String> params = new HashMap<>();
        params.put("sex", "MALE");
        params.put("cityId", "101");
        FillProfileStepTwoActivity step = Robolectric.buildActivity(FillProfileStepTwoActivity.class,
                new Intent().putExtra("params", params)).setup().get();

        assertTrue(((RadioButton) step.findViewById(R.id.rbPreferFemale)).isChecked());
        // The own city from params is preselected in the preferred-city field by its name.
        assertEquals("东城区", ((TextView) step.findViewById(R.id.etCityPrefer)).getText().toString());
        step.findViewById(R.id.etCityPrefer).performClick();
        // The picker's launch intent is answered with region city 20, whose id must then be stored
        // as cityPrefer instead of the preselected 101.
        shadowOf(step).receiveResult(shadowOf(step).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("city", FillProfileEndpointsKt.getRegions().getCities().get(20)));
        step.findViewById(R.id.btnNext).performClick();
        waitUntil(step::isFinishing);

        assertEquals(FillProfileStepThreeActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        assertEquals("FEMALE", user.getProfile().get("sexPrefer"));
        assertEquals(String.valueOf(FillProfileEndpointsKt.getRegions().getCities().get(20).getId()), user.getProfile().get("cityPrefer"));
    }
}
