/*
 * Robolectric tests for FBAlbumPagerActivity, the full-screen photo pager opened from the album.
 * openPager signs in, seeds photos and the avatar through AlbumTest.photos, opens the album and
 * taps one cell. It then builds the pager from the captured intent and waits until exactly one
 * page is laid out. page, position and sheet read the single visible page, its adapter position
 * and its bottom-sheet texts; albumIds reads the photo ids the server holds. The tests cover
 * swiping, deleting one or every photo, saving to storage with the permission granted or refused,
 * and replacing the avatar with a picked and cropped picture.
 */
package com.vallenix.jiayuan.ui.profile;

import static com.vallenix.jiayuan.ui.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.PickAndCrop;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.AlbumEndpointsKt;
import com.vallenix.jiayuan.backend.FillProfileEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.data.remote.domain.Img;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AlbumPagerTest extends BackendTest {

    /**
     * me and album are set only by openPager; albumIds and the album-row checks read them, so
     * openPager has to run first in each test.
     */
    private StandInServer.User me;
    private FBAlbumActivity album;

    /** My album with the given photos and my avatar; a tap on a cell opens the pager on it. */
    private FBAlbumPagerActivity openPager(int photos, int row, int column) {
        me = signIn("13800000001");
        AlbumTest.photos(server, me, photos, true);
        // (photos + 3) / 4 is the number of days at four photos a day, rounded up, and the +1 is
        // the avatar row; for 3 photos that is 0 + 1... more exactly (3 + 3) / 4 = 1 day plus the
        // avatar, so 2 rows.
        album = AlbumTest.openAlbum(me.getUId(), (photos + 3) / 4 + 1);
        AlbumTest.cell(album, row, column).findViewById(R.id.ivAlbum).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        FBAlbumPagerActivity pager = Robolectric.buildActivity(FBAlbumPagerActivity.class, intent).setup().get();
        RecyclerView rcv = pager.findViewById(R.id.rcv);
        // The position extra is the index of the tapped photo in the pager's list; a missing extra
        // falls back to 0, the avatar page.
        int position = intent.getIntExtra("position", 0);
        // The pager shows one page at a time, so a single child plus a view holder for the target
        // position means the pager has landed on the tapped photo.
        waitUntil(() -> rcv.findViewHolderForAdapterPosition(position) != null && rcv.getChildCount() == 1);
        return pager;
    }

    /** The page on screen. */
    private static View page(FBAlbumPagerActivity pager) {
        // This relies on the single-child state the waits establish; during a swipe or removal,
        // child 0 may not be the page that ends up showing.
        return ((RecyclerView) pager.findViewById(R.id.rcv)).getChildAt(0);
    }

    private static int position(FBAlbumPagerActivity pager) {
        return ((RecyclerView) pager.findViewById(R.id.rcv)).getChildAdapterPosition(page(pager));
    }

    private static String sheet(View page) {
        return texts(page.findViewById(R.id.llBottomSheet));
    }

    private static void delete(FBAlbumPagerActivity pager) {
        page(pager).findViewById(R.id.photoView).performLongClick();
        page(pager).findViewById(R.id.tvDeleteImage).performClick();
    }

    private java.util.List<Long> albumIds() {
        return AlbumEndpointsKt.getAlbum(me).stream().map(Img::getImgId).collect(Collectors.toList());
    }

    @Test
    public void aSwipeShowsTheNextPhotoAndMyPhotoCanBeDeleted() {
        // With 3 photos, row 1 column 0 is the newest photo, id 3, and the pager's list is avatar,
        // 3, 2, 1, so it opens at position 1 with the sheet still empty.
        FBAlbumPagerActivity pager = openPager(3, 1, 0);
        assertEquals(1, position(pager));
        assertEquals("", sheet(page(pager)));

        RecyclerView rcv = pager.findViewById(R.id.rcv);
        long t = SystemClock.uptimeMillis();
        // A leftward swipe at y 200 from x 300 to 50 over 60 ms moves the pager one page forward,
        // to position 2, photo 2.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 300, 0}, {MotionEvent.ACTION_MOVE, 250, 20},
                {MotionEvent.ACTION_MOVE, 100, 40}, {MotionEvent.ACTION_UP, 50, 60}}) {
            rcv.dispatchTouchEvent(MotionEvent.obtain(t, t + e[2], e[0], e[1], 200, 0));
        }
        // A left edge of 0 means the snap has finished and the page sits flush, not partway
        // through the scroll.
        waitUntil(() -> rcv.getChildCount() == 1 && position(pager) == 2 && page(pager).getLeft() == 0);

        page(pager).findViewById(R.id.photoView).performLongClick();
        assertEquals("删除\n保存图片\n", sheet(page(pager)));
        page(pager).findViewById(R.id.tvDeleteImage).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting photo 2 leaves ids 1 and 3 on the server.
        assertEquals(Arrays.asList(1L, 3L), albumIds());
        // The adapter still holds 3 items, the avatar and the two remaining photos, so the deleted
        // page has gone from the pager.
        assertEquals(3, rcv.getAdapter().getItemCount());
        RecyclerView row = AlbumTest.row(album, 1).findViewById(R.id.rcv);
        // The album's row for that day updates as well and drops to two cells.
        waitUntil(() -> row.getChildCount() == 2);
    }

    @Test
    public void deletingMyPhotosOneAfterTheOtherAfterVisitingThemLeavesTheAvatar() {
        // Row 1 column 1 is photo 2; the scroll then moves to position 1, photo 3, so the
        // deletions remove 3, then 2, then 1, as the expected id lists show.
        FBAlbumPagerActivity pager = openPager(3, 1, 1);
        RecyclerView rcv = pager.findViewById(R.id.rcv);
        rcv.scrollToPosition(1);
        waitUntil(() -> rcv.getChildCount() == 1 && position(pager) == 1);
        for (java.util.List<Long> left : Arrays.asList(Arrays.asList(1L, 2L), Arrays.asList(1L), Arrays.<Long>asList())) {
            delete(pager);
            // The removed page has left: the pager is laid out again and its animation has ended.
            waitUntil(() -> albumIds().equals(left) && rcv.getChildCount() == 1 && !rcv.hasPendingAdapterUpdates() && !rcv.isAnimating());
        }
        // Once every photo is gone, only the avatar page at position 0 is left.
        waitUntil(() -> position(pager) == 0);
        assertEquals(1, rcv.getAdapter().getItemCount());
        page(pager).findViewById(R.id.ivMore).performClick();
        // The avatar page's sheet hides the delete entry, so the avatar cannot be deleted from the
        // pager.
        assertEquals(View.GONE, page(pager).findViewById(R.id.tvDeleteImage).getVisibility());
        // The album row that held the photos has no cells left.
        assertEquals(0, ((RecyclerView) AlbumTest.row(album, 1).findViewById(R.id.rcv)).getChildCount());
    }

    @Test
    public void savingAPhotoWritesItToTheDevice() throws Exception {
        // With both storage permissions granted in advance, saving goes straight through without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FBAlbumPagerActivity pager = openPager(1, 1, 0);
        page(pager).findViewById(R.id.photoView).performLongClick();
        page(pager).findViewById(R.id.tvSaveImage).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存成功："));
        // substring(7) drops the seven characters of the toast's prefix; the rest is the saved
        // file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(7));
        // The file must be non-empty and placed in an images/fbjy folder; the path is the failure
        // message.
        assertTrue(saved.getPath(), saved.length() > 0 && saved.getParent().endsWith("images/fbjy"));
        assertEquals(View.GONE, page(pager).findViewById(R.id.llBottomSheet).getVisibility());
        // The app holds no descriptor of the saved file open (the process's open files, on Linux).
        Path file = saved.toPath().toRealPath();
        try (java.util.stream.Stream<Path> open = Files.list(Paths.get("/proc/self/fd"))) {
            assertTrue(open.noneMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file);
                } catch (java.io.IOException closedMeanwhile) {
                    // A descriptor closed between the listing and the read throws here, and it
                    // counts as not pointing at the file.
                    return false;
                }
            }));
        }
    }

    @Test
    public void aRefusedStoragePermissionSavesNothing() {
        FBAlbumPagerActivity pager = openPager(1, 1, 0);
        page(pager).findViewById(R.id.photoView).performLongClick();
        page(pager).findViewById(R.id.tvSaveImage).performClick();
        // Without a grant, saving asks for the permissions through an activity started for a
        // result, which the shadow captures instead of showing.
        ShadowActivity.IntentForResult ask = shadowOf(pager).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(names));
        // The request is answered with both permissions denied, the way the system reports a
        // refusal.
        shadowOf(pager).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        waitUntil(() -> "保存失败，请授权".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onMyAvatarsPageAPickedAndCroppedPictureBecomesMyAvatar() throws Exception {
        // addPicture prepares a picture for the pick step that follows.
        PickAndCrop.addPicture();
        FBAlbumPagerActivity pager = openPager(1, 1, 0);
        RecyclerView rcv = pager.findViewById(R.id.rcv);
        // Position 0 is the avatar page, whose sheet differs from a photo's.
        rcv.scrollToPosition(0);
        waitUntil(() -> rcv.getChildCount() == 1 && position(pager) == 0);
        page(pager).findViewById(R.id.ivMore).performClick();
        // The avatar sheet has a hint, an upload entry and a save entry, with no delete entry.
        assertEquals("头像是你给别人的第一印象，请上传本人清晰的照片\n上传头像\n保存图片\n", sheet(page(pager)));

        page(pager).findViewById(R.id.tvUploadAvatar).performClick();
        PickAndCrop.pick(pager, 0);
        // crop returns the crop intent, whose filePath extra names the cropped file that gets
        // uploaded.
        File cropped = new File(PickAndCrop.crop(pager).getStringExtra("filePath"));
        String avatar = server.getBaseUrl() + "jiayuan/avatar.jpg";
        // The wait ends once headerImgUrl no longer equals the avatar URL that openPager seeded.
        waitUntil(() -> !avatar.equals(me.getProfile().get("headerImgUrl")));
        String url = (String) me.getProfile().get("headerImgUrl");
        // The object key is whatever follows the base URL and "jiayuan/", and the object stored
        // under it must hold exactly the cropped file's bytes.
        String key = url.substring((server.getBaseUrl() + "jiayuan/").length());
        assertTrue(Arrays.equals(Files.readAllBytes(cropped.toPath()), FillProfileEndpointsKt.getOss(server).getObjects().get(key).getBytes()));
    }
}
