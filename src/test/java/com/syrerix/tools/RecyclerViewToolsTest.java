/*
 * Robolectric tests of the RecyclerView helpers: HeaderFooterAdapter wrapping a content adapter,
 * EndlessScrollListener and SpacingItemDecoration. KeyAdapter shows the keys it is given, and the
 * first test shows them come out in ascending order. TextAdapter uses positions as its keys and
 * ids. show() puts a list into the activity and idles the main looper, so a layout pass has run
 * before any assertion reads children. Every row is 100 px tall, which is what lets the scroll
 * distances and decoration offsets below be reasoned in whole rows.
 */
package com.syrerix.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.syrerix.tools.adapter.BaseItemAdapter;
import com.syrerix.tools.adapter.HeaderFooterAdapter;
import com.syrerix.tools.adapter.SparseMappedAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewToolsTest {
    /**
     * setup() takes the activity through create, start and resume, so it can host the lists each
     * test sets as content; JUnit makes a new test instance, and so a new activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Shows each key as a 100 px row. */
    private class KeyAdapter extends SparseMappedAdapter<RecyclerView.ViewHolder> {
        /**
         * The keys go straight to SparseMappedAdapter; given 30, 10, 20 the rows show 10, 20, 30.
         */
        KeyAdapter(int... keys) {
            super(keys);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; the row stays blank
            // until onBindViewHolder sets its text.
            return new RecyclerView.ViewHolder(row("")) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(keyAt(position)));
        }
    }

    /** Shows each text as a 100 px row; its ids are BaseItemAdapter's own, the positions. */
    private class TextAdapter extends BaseItemAdapter<RecyclerView.ViewHolder> {
        /**
         * Tests edit this list directly and then notify the wrapping adapter themselves; nothing
         * here notifies on change.
         */
        final List<String> texts = new ArrayList<>();

        TextAdapter(int count) {
            for (int i = 0; i < count; i++) texts.add(String.valueOf(i));
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(row("")) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(texts.get(position));
        }

        /**
         * Key and position are the same number, so after a removal the key of an item changes with
         * its position.
         */
        @Override
        public int indexOfKey(int key) {
            return key;
        }

        @Override
        public int keyAt(int position) {
            return position;
        }
    }

    /**
     * The fixed 100 px height is what the scroll and spacing tests count on.
     */
    private TextView row(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        return view;
    }

    private RecyclerView show(HeaderFooterAdapter adapter) {
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        activity.setContentView(view);
        // Idling runs the layout posted by setAdapter and setContentView; without it getChildCount
        // would still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void headerFooterAdapterShowsHeadersItemsFootersAndReportsItemClicks() {
        // Headers and footers sit outside the content, so the five children are header, the three
        // keys in order, then footer.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(new KeyAdapter(30, 10, 20));
        adapter.addHeader(row("header"));
        adapter.addFooter(row("footer"));
        final List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((parent, child, position, id, holder) -> clicks.add(position + ":" + id));
        RecyclerView view = show(adapter);

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            texts.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("header", "10", "20", "30", "footer"), texts);

        // Child 0 is the header: its click reports nothing, as the single recorded click shows.
        view.getChildAt(0).performClick();
        // Child 3 shows "30", the third content row; it is reported as content position 2, not
        // adapter position 3, so the header is not counted.
        view.getChildAt(3).performClick();
        // the content position, and its id: a SparseMappedAdapter's ids are stable
        assertEquals(Arrays.asList("2:2"), clicks);
    }

    @Test
    public void itemIdsThatArePositionsAreNoStableIds() {
        // No headers here, so wrapper positions equal content positions.
        TextAdapter content = new TextAdapter(3);
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(content);
        final List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((parent, child, position, id, holder) -> clicks.add(position + ":" + id));
        RecyclerView view = show(adapter);

        // Removing the first of "0", "1", "2" leaves "1", "2"; the removal is notified at wrapper
        // position 0.
        content.texts.remove(0);
        adapter.notifyItemRemoved(0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the layout, position 1 shows "2", and its click is reported with id -1
        // (RecyclerView.NO_ID) rather than a position-derived id.
        view.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the removal lays out, and the item moved up keeps no id that now names another position
        assertEquals(Arrays.asList("1:-1"), clicks);
    }

    @Test
    public void endlessScrollListenerAsksOnceForMoreNearTheEnd() {
        // Twenty keys make twenty 100 px rows, 2000 px of content.
        int[] keys = new int[20];
        for (int i = 0; i < keys.length; i++) keys[i] = i;
        RecyclerView view = show(new HeaderFooterAdapter(new KeyAdapter(keys)));
        final int[] loads = {0};
        EndlessScrollListener listener = new EndlessScrollListener(recyclerView -> loads[0]++);
        view.addOnScrollListener(listener);

        // 500 px down is still far from the last row, so no load is asked for.
        view.scrollBy(0, 500);
        assertEquals(0, loads[0]);
        // Scrolling 2000 px more is clamped at the end of the list; the small scroll back then
        // sends one more scroll event.
        view.scrollBy(0, 2000);
        view.scrollBy(0, -10);
        // The list sat at its end across two scroll events yet asked only once: the listener holds
        // back while it is loading.
        assertEquals(1, loads[0]);
        // Clearing the loading flag by hand lets the next scroll near the end ask again.
        listener.setLoading(false);
        view.scrollBy(0, 10);
        assertEquals(2, loads[0]);
    }

    @Test
    public void endlessScrollListenerAsksNoMoreUntilTheItemsArrive() {
        TextAdapter content = new TextAdapter(20);
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(content);
        RecyclerView view = show(adapter);
        final int[] loads = {0};
        view.addOnScrollListener(new EndlessScrollListener(recyclerView -> loads[0]++));

        // Scrolling back and forth near the end asks only once while the first load is pending.
        view.scrollBy(0, 2000);
        view.scrollBy(0, -500);
        view.scrollBy(0, 500);
        assertEquals(1, loads[0]);

        // Twenty more texts, "0" to "19" again, are appended at positions 20 to 39 and announced
        // as a range insertion.
        content.texts.addAll(new TextAdapter(20).texts);
        adapter.notifyItemRangeInserted(20, 20);
        shadowOf(Looper.getMainLooper()).idle();
        view.scrollBy(0, 500);
        // The second load comes without setLoading(false): a grown item count alone lets the
        // listener ask again.
        view.scrollBy(0, 2000);
        assertEquals(2, loads[0]);
    }

    @Test
    public void spacingDecorationGivesEdgeSpacingToFirstAndLastItemOfOneColumnList() {
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(new KeyAdapter(1, 2, 3));
        adapter.addHeader(row("header"));
        RecyclerView view = new RecyclerView(activity);
        // The first Rect is spacing at the list's edges, the second spacing between items.
        view.addItemDecoration(new SpacingItemDecoration(new Rect(1, 10, 3, 20), new Rect(0, 2, 0, 4), true));
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> offsets = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            offsets.add(layoutManager.getLeftDecorationWidth(child) + "," + layoutManager.getTopDecorationHeight(child) + ","
                    + layoutManager.getRightDecorationWidth(child) + "," + layoutManager.getBottomDecorationHeight(child));
        }
        // The header gets no offsets. Each item takes left 1 and right 3 from the edge Rect. Its
        // top is 10 from the edge for the first item, otherwise 2 from the spacing Rect. Its
        // bottom is 20 from the edge for the last item, otherwise 4 from the spacing Rect.
        assertEquals(Arrays.asList("0,0,0,0", "1,10,3,4", "1,2,3,4", "1,2,3,20"), offsets);
    }

    @Test
    public void spacingDecorationGivesBottomEdgeSpacingToTheLastGridRowAlone() {
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(new KeyAdapter(1, 2, 3, 4));
        adapter.addFooter(row("footer"));
        RecyclerView view = new RecyclerView(activity);
        view.addItemDecoration(new SpacingItemDecoration(new Rect(0, 0, 0, 20), new Rect(0, 0, 0, 4), true));
        // Three columns put keys 1, 2, 3 in the first row and key 4 alone in the second.
        view.setLayoutManager(new GridLayoutManager(activity, 3));
        view.setAdapter(adapter);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> bottoms = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            bottoms.add(view.getLayoutManager().getBottomDecorationHeight(view.getChildAt(i)));
        }
        // The first row keeps the 4 px item spacing. Key 4, the only item of the last row, gets
        // the 20 px edge. The footer gets 0.
        assertEquals(Arrays.asList(4, 4, 4, 20, 0), bottoms);
    }
}
