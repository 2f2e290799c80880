/*
 * Tests the location picker and its search screen, with the map SDK running under Robolectric and
 * the fix and places answered without a device. Opening the picker lists the fix's address, then
 * the nearest places a page at a time as the list is scrolled. Tapping a row moves the camera, and
 * "send" finishes with RESULT_OK and the chosen PoiItem. Panning reverse-geocodes the new centre
 * and replaces the list. The search screen highlights the keyword, and its choice heads the
 * picker's list. Before each test the amap.location system property is cleared, so no value
 * carries over between tests.
 */
package com.vallenix.jiayuan.ui.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.vallenix.jiayuan.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Address of the fix, expected as the first row's title and as what "send" returns when
     * nothing was chosen.
     */
    private static final String FIX = "北京市东城区东长安街天安门";

    @Before
    public void defaultLocation() {
        System.clearProperty("amap.location");
    }

    private static void settle() {
        // One second of simulated time lets the fix, the place searches and the layouts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the picker as chat does and waits for the fix and the places around it. */
    private static MapActivity openMap() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        settle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    private static String title(RecyclerView list, int position) {
        // `findViewHolderForAdapterPosition` only returns bound rows, so the row is scrolled into
        // view and laid out first.
        list.scrollToPosition(position);
        settle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static PoiItem sent(Activity activity, String key) {
        // Every send is expected to finish the screen with RESULT_OK; the PoiItem is read from the
        // result under the given key.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra(key);
    }

    private static LatLng camera(MapActivity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap().getCameraPosition().target;
    }

    @Test
    public void pickLocation_listsFixThenNearestPlaces_tapMovesCamera_sendReturnsPoi() {
        MapActivity activity = openMap();
        RecyclerView list = list(activity);
        // 31 rows: the fix plus a first page of 30 places.
        assertEquals(31, list.getAdapter().getItemCount());
        assertEquals(FIX, title(list, 0));
        assertEquals("天安门", title(list, 1));

        tapRow(list, 3);
        String tapped = title(list, 3);
        activity.findViewById(R.id.bt_send).performClick();

        PoiItem poi = sent(activity, "poi");
        assertEquals(tapped, poi.getTitle());
        // The camera target equals the sent POI's coordinates within 1e-9, so the tap moved the
        // camera to that place.
        assertEquals(poi.getLatLonPoint().getLatitude(), camera(activity).latitude, 1e-9);
        assertEquals(poi.getLatLonPoint().getLongitude(), camera(activity).longitude, 1e-9);
    }

    @Test
    public void send_withNothingChosen_returnsTheFix() {
        MapActivity activity = openMap();
        activity.findViewById(R.id.bt_send).performClick();
        assertEquals(FIX, sent(activity, "poi").getTitle());
    }

    /** Scrolls to the last row until no more pages come: the fix, then every place within 10 km. */
    private static void scrollToTheEnd(RecyclerView list) {
        // Four rounds are more than the two pages need, so later rounds check that nothing more
        // loads once the end is reached.
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
    }

    @Test
    public void scrollingToTheEnd_loadsTheNextPages_untilNoneAreLeft() {
        RecyclerView list = list(openMap());
        scrollToTheEnd(list);
        // a page of 30 and one of 10
        assertEquals(41, list.getAdapter().getItemCount());
        assertEquals("朝阳公园", title(list, 40));
    }

    @Test
    public void pan_reverseGeocodesTheCentre_andSendTakesTheLastRowWhenTheChoiceIsGone() {
        MapActivity activity = openMap();
        RecyclerView list = list(activity);
        scrollToTheEnd(list);
        tapRow(list, 40);

        View map = activity.findViewById(R.id.map);
        long t = SystemClock.uptimeMillis();
        // A drag of 1000 pixels to the right within 60 ms pans the map, and its new centre is
        // reverse-geocoded.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 1010, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 1010, 100, 0));
        settle();

        int rows = list.getAdapter().getItemCount();
        // The list is replaced with fewer rows than before, so row 40 chosen earlier no longer
        // exists.
        assertTrue(rows < 41);
        assertEquals("北京市东城区钟鼓楼广场附近", title(list, 0));
        // With the choice gone, "send" is expected to return the last row.
        String last = title(list, rows - 1);
        activity.findViewById(R.id.bt_send).performClick();
        assertEquals(last, sent(activity, "poi").getTitle());
    }

    @Test
    public void searchPlace_highlightsTheKeyword_andTheChosenPlaceHeadsTheMapList() {
        MapActivity map = openMap();
        map.findViewById(R.id.iv_search).performClick();
        // The search icon starts SearchActivity for a result, and the test builds it from that
        // intent.
        Intent started = shadowOf(map).getNextStartedActivityForResult().intent;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("公园");
        settle();
        RecyclerView results = list(search);
        // "公园" gives 9 results, led by "中山公园".
        assertEquals(9, results.getAdapter().getItemCount());
        TextView first = (TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("中山公园", first.getText().toString());
        Spanned text = (Spanned) first.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // One ForegroundColorSpan covers [2, 4): in "中山公园" the keyword "公园" starts at index 2 and
        // is two characters long.
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));

        tapRow(results, 0);
        // The search screen returns its choice under "searchInfo", not "poi".
        PoiItem chosen = sent(search, "searchInfo");
        shadowOf(map).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        settle();
        // Once the result is handed back, the chosen place becomes row 0 of the map list and the
        // camera moves to its latitude.
        assertEquals("中山公园", title(list(map), 0));
        assertEquals(chosen.getLatLonPoint().getLatitude(), camera(map).latitude, 1e-9);
    }

    @Test
    public void emptySearch_clearingOrNoMatch_showsNoResults() {
        // The search screen can be started without an intent from the picker.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("公园");
        settle();
        assertTrue(list(search).getAdapter().getItemCount() > 0);
        input.setText("");
        // Clearing the text empties the list with no settle, so this happens at once; a text with
        // no match empties it after the search answers.
        assertEquals(0, list(search).getAdapter().getItemCount());
        input.setText("没有这个地方");
        settle();
        assertEquals(0, list(search).getAdapter().getItemCount());
    }
}
