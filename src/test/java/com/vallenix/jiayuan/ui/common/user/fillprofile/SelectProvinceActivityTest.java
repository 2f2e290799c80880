/*
 * Follows the city picker opened from step one. A province row opens the city screen, and the
 * chosen city is handed back through the province screen to step one. On a second opening, the
 * located city offered in the first row can be chosen directly. The activities are built from the
 * intents their openers started, and handBack relays each result to the opener.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class SelectProvinceActivityTest extends BackendTest {

    private FillProfileStepOneActivity step;

    /** Taps the city field of step one and gives back the province screen it opens. */
    private SelectProvinceActivity openProvinces() {
        step.findViewById(R.id.etCity).performClick();
        // peek leaves the started intent queued so handBack can later take it as the request being
        // answered.
        return Robolectric.buildActivity(SelectProvinceActivity.class, shadowOf(step).peekNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Gives null for a position whose row has not been bound yet.
     */
    private static RecyclerView.ViewHolder row(Activity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.rcv)).findViewHolderForAdapterPosition(position);
    }

    /** Hands what the screen returned back to the one that opened it. */
    private static void handBack(Activity opener, Activity screen) {
        IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        shadowOf(opener).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aCityOfAProvinceOrTheLocatedOneBecomesTheCity() {
        // Location, storage and phone-state permissions are granted up front so the province
        // screen runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        signIn("13800000061");
        step = FillProfileStepOneActivityTest.open();

        SelectProvinceActivity provinces = openProvinces();
        assertEquals("河北省", ((TextView) row(provinces, 4).itemView.findViewById(R.id.tvName)).getText().toString());
        row(provinces, 4).itemView.performClick();
        // The city screen is built from the intent the province row started, and its row 1 is
        // picked.
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class,
                shadowOf(provinces).peekNextStartedActivityForResult().intent).setup().get();
        row(cities, 1).itemView.performClick();
        // Results are relayed innermost first: the city reaches the province screen, which then
        // returns it to step one.
        handBack(provinces, cities);
        handBack(step, provinces);
        assertEquals("唐山市", ((TextView) step.findViewById(R.id.etCity)).getText().toString());

        provinces = openProvinces();
        // An effectively final copy for the lambda below, since provinces was reassigned.
        SelectProvinceActivity shown = provinces;
        waitUntil(() -> "北京市 东城区".equals(((TextView) row(shown, 0).itemView.findViewById(R.id.tvLocation)).getText().toString()));
        // The province chosen the first time is marked as selected, while another row is not.
        assertEquals(View.VISIBLE, row(provinces, 4).itemView.findViewById(R.id.tvSelected).getVisibility());
        assertEquals(View.GONE, row(provinces, 1).itemView.findViewById(R.id.tvSelected).getVisibility());
        // Tapping the location text returns that city to step one without going through the city
        // screen.
        row(provinces, 0).itemView.findViewById(R.id.tvLocation).performClick();
        handBack(step, provinces);
        assertEquals("东城区", ((TextView) step.findViewById(R.id.etCity)).getText().toString());
    }
}
