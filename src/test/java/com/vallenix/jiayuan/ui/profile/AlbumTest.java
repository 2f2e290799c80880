/*
 * Robolectric tests for FBAlbumActivity, together with static helpers that AlbumPagerTest reuses.
 * photos seeds the server album with numbered photos grouped four to a day and can set the avatar
 * URL. openAlbum starts the activity with a uId and waits for a given row count; row scrolls a row
 * into view and returns its item view; cell picks a child of that row's inner list; pagerIds reads
 * the ids carried to the pager. The tests check the layout of one's own album and what taps open,
 * another person's album and its request, and paging as the list scrolls.
 */
package com.vallenix.jiayuan.ui.profile;

import static com.vallenix.jiayuan.ui.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.AlbumEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.data.remote.domain.Img;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AlbumTest extends BackendTest {

    /** Photos 1..count on the server, four a day from 2024-05-01 on, and the avatar when given. */
    static void photos(StandInServer server, StandInServer.User user, int count, boolean avatar) {
        // Ids start at 1, and day (id + 3) / 4 puts ids 1–4 on day 1 and 5–8 on day 2; for
        // example, id 5 gives 8 / 4 = 2.
        for (int id = 1; id <= count; id++) {
            AlbumEndpointsKt.getAlbum(user).add(new Img(id, server.getBaseUrl() + "jiayuan/" + id + ".jpg",
                    String.format("2024-05-%02d 10:00:00", (id + 3) / 4)));
        }
        if (avatar) {
            // The avatar URL lives in the profile, not in the album list.
            user.getProfile().put("headerImgUrl", server.getBaseUrl() + "jiayuan/avatar.jpg");
        }
    }

    /** Opens the album as FBAlbumActivity.start does and waits for the given rows (avatar included). */
    static FBAlbumActivity openAlbum(String uId, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBAlbumActivity.class).putExtra("uId", uId);
        FBAlbumActivity album = Robolectric.buildActivity(FBAlbumActivity.class, intent).setup().get();
        // The count the caller passes includes the avatar row when there is one; another person's
        // album in these tests has none.
        waitUntil(() -> album.getAdapter().getItemCount() == rows);
        return album;
    }

    /** A row of the album, scrolled onto the screen. */
    static View row(FBAlbumActivity album, int row) {
        RecyclerView rcv = album.findViewById(R.id.rcv);
        rcv.scrollToPosition(row);
        // A scrolled-to row gets its view holder only after layout, so the helper waits before
        // reading it.
        waitUntil(() -> rcv.findViewHolderForAdapterPosition(row) != null);
        return rcv.findViewHolderForAdapterPosition(row).itemView;
    }

    static View cell(FBAlbumActivity album, int row, int column) {
        // Each row holds its own RecyclerView of photo cells, and column indexes that row's
        // laid-out children.
        return ((RecyclerView) row(album, row).findViewById(R.id.rcv)).getChildAt(column);
    }

    @SuppressWarnings("unchecked")
    static List<Long> pagerIds(Intent pager) {
        // The pager intent carries the Img list under "imgs"; only the ids are compared.
        return ((List<Img>) pager.getSerializableExtra("imgs")).stream().map(Img::getImgId).collect(Collectors.toList());
    }

    @Test
    public void myAlbumShowsTheAvatarThenARowPerDayAndATapOpensThePagerOrTheAvatar() {
        StandInServer.User me = signIn("13800000001");
        photos(server, me, 5, true);
        // Five photos fall on day 2 (photo 5) and day 1 (photos 1–4); with the avatar row that
        // makes 3 rows.
        FBAlbumActivity album = openAlbum(me.getUId(), 3);

        assertEquals("我的相册", ((TextView) album.findViewById(R.id.tvTitle)).getText().toString());
        // The avatar row shows no date text.
        assertEquals("", texts(row(album, 0)));
        assertEquals(View.VISIBLE, cell(album, 0, 0).findViewById(R.id.ivAvatarLabel).getVisibility());
        assertEquals("2024-05-02\n", texts(row(album, 1)));
        assertEquals(View.GONE, cell(album, 1, 0).findViewById(R.id.ivAvatarLabel).getVisibility());
        assertEquals("2024-05-01\n", texts(row(album, 2)));
        assertEquals(4, ((RecyclerView) row(album, 2).findViewById(R.id.rcv)).getChildCount());

        cell(album, 2, 1).findViewById(R.id.ivAlbum).performClick();
        Intent pager = shadowOf(album).getNextStartedActivity();
        assertEquals(FBAlbumPagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets the avatar as id 0, then the photos newest first; row 2 column 1 is photo
        // 3, index 3 in [0, 5, 4, 3, 2, 1].
        assertEquals(Arrays.asList(0L, 5L, 4L, 3L, 2L, 1L), pagerIds(pager));
        assertEquals(3, pager.getIntExtra("position", -1));
        assertEquals(me.getUId(), pager.getStringExtra("uId"));

        // The avatar cell opens FBUploadHeadImageActivity rather than the pager.
        cell(album, 0, 0).findViewById(R.id.ivAlbum).performClick();
        Intent avatar = shadowOf(album).getNextStartedActivity();
        assertEquals(FBUploadHeadImageActivity.class.getName(), avatar.getComponent().getClassName());
        assertEquals(me.getUId(), avatar.getStringExtra("uId"));
    }

    @Test
    public void anotherPersonsAlbumAsksForTheirs() {
        signIn("13800000001");
        StandInServer.User her = server.addUser("13800000002", "abc123");
        photos(server, her, 1, false);
        FBAlbumActivity album = openAlbum(her.getUId(), 1);
        assertEquals("TA的相册", ((TextView) album.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2024-05-01\n", texts(row(album, 0)));
        // The first logged request is the album request for this uId, starting at startId=0 with a
        // page size of 10.
        assertTrue(server.getLog().get(0).startsWith("GET profile/person/album?uId=" + her.getUId() + "&startId=0&pageSize=10&"));
    }

    @Test
    public void scrollingDownLoadsTheNextPagesUntilTheEnd() {
        StandInServer.User me = signIn("13800000001");
        photos(server, me, 12, true);
        // Twelve photos take three days; with the avatar row the first page shows 4 rows.
        FBAlbumActivity album = openAlbum(me.getUId(), 4);

        RecyclerView rcv = album.findViewById(R.id.rcv);
        rcv.smoothScrollToPosition(rcv.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads a second page, and the row count grows to 5.
        waitUntil(() -> album.getAdapter().getItemCount() == 5);
        rcv.smoothScrollToPosition(rcv.getAdapter().getItemCount() - 1);
        // The footer's text is how the test knows the album has been read to its end.
        waitUntil(() -> texts(rcv).contains("There is no data"));

        // Row 1's first cell passes every loaded photo to the pager: the avatar, then ids 12 down
        // to 1.
        cell(album, 1, 0).findViewById(R.id.ivAlbum).performClick();
        List<Long> ids = new ArrayList<>(Arrays.asList(0L));
        for (long id = 12; id >= 1; id--) {
            ids.add(id);
        }
        assertEquals(ids, pagerIds(shadowOf(album).getNextStartedActivity()));
        // The regex keeps only each album request's startId; after 0 come 3 and then 1, the next
        // two starting points.
        assertEquals(Arrays.asList("startId=0", "startId=3", "startId=1"), server.getLog().stream()
                .filter(l -> l.startsWith("GET profile/person/album")).map(l -> l.replaceAll(".*(startId=\\d+).*", "$1"))
                .collect(Collectors.toList()));
    }
}
