/*
 * Exercises the six-row "me" tab of the main screen: header, album strip, tags, voice, real-name
 * status and followed users. Each test seeds the signed-in user's profile with me() and opens the
 * tab with openMeTab, which keeps the activity in main. It then reads rows through row(), which
 * scrolls each row into view first. Taps are checked through the next started activity, voice
 * playback through the media player and uptime clock, and photo uploads through what the server's
 * album and object store hold afterwards.
 */
package com.vallenix.jiayuan.ui.profile;

import static com.vallenix.jiayuan.ui.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.PickAndCrop;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.AlbumEndpointsKt;
import com.vallenix.jiayuan.backend.FillProfileEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo;
import com.vallenix.jiayuan.ui.MainActivity;
import com.vallenix.jiayuan.ui.home.state.UserStateActivity;
import com.vallenix.jiayuan.ui.profile.realname.RealNameActivity;
import com.vallenix.jiayuan.ui.profile.settings.ChooseTagsActivity;
import com.vallenix.jiayuan.ui.profile.settings.SettingsActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class MeTabTest extends ImTest {

    /**
     * The voice test registers this URL with ShadowMediaPlayer, so the player can prepare it with
     * an 8000 ms duration.
     */
    private static final String VOICE = "https://oss.example/voice/me.m4a";

    /**
     * Set when a test builds the activity. started() and meTab() both read it.
     */
    private MainActivity main;

    private StandInServer.User me() {
        StandInServer.User me = signIn("13800000001");
        me.getProfile().put("nickName", "小刚");
        // The fixed birth year drives the header check, which expects the current year minus 1995.
        me.getProfile().put("birth", "1995-1-1");
        me.getProfile().put("sex", "MALE");
        return me;
    }

    /** Opens the main screen on the "me" tab and waits for its six rows. */
    private RecyclerView openMeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabProfile).performClick();
        RecyclerView rcv = meTab().findViewById(R.id.rcv);
        // Counts adapter items rather than laid-out children, so rows still off screen are
        // included.
        waitUntil(() -> rcv.getAdapter() != null && rcv.getAdapter().getItemCount() == 6);
        return rcv;
    }

    private View meTab() {
        // Looked up on every call rather than cached, so callers always get the fragment's current
        // view.
        return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    /** The row at [position], scrolled into view (again, when a reload brings a new list). */
    private static View row(RecyclerView rcv, int position) {
        // Scrolling sits inside the wait, so each retry scrolls again until a holder is bound for
        // the position.
        waitUntil(() -> {
            rcv.scrollToPosition(position);
            return rcv.findViewHolderForAdapterPosition(position) != null;
        });
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String started() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns null when nothing was started, which lets tests assert that a tap opened
        // nothing. Each call consumes one queued intent.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theRowsShowTheProfileAndOpenTheirScreens() {
        StandInServer.User me = me();
        me.getProfile().put("tagIds", "1,3");
        RecyclerView rcv = openMeTab();

        // The expected age is a plain year difference that ignores month and day.
        int age = LocalDate.now().getYear() - 1995;
        assertEquals("小刚\n" + age + "\n", texts(row(rcv, 0)));
        // The seeded tagIds "1,3" appear as two tag names in this order.
        assertEquals("我的标签\n旅行\n电影\n", texts(row(rcv, 2)));
        assertEquals("实名认证\n未认证\n", texts(row(rcv, 4)));

        row(rcv, 0).performClick();
        // Row 0's intent is read in full rather than through started(), because its uId extra must
        // be the user's own.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(UserStateActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(me.getUId(), page.getStringExtra("uId"));
        row(rcv, 1).performClick();
        assertEquals(FBAlbumActivity.class.getName(), started());
        row(rcv, 2).performClick();
        assertEquals(ChooseTagsActivity.class.getName(), started());
        row(rcv, 4).performClick();
        assertEquals(RealNameActivity.class.getName(), started());
        row(rcv, 5).performClick();
        assertEquals(MyFocusActivity.class.getName(), started());
        meTab().findViewById(R.id.ivSetting).performClick();
        assertEquals(SettingsActivity.class.getName(), started());
        meTab().findViewById(R.id.ivEditProfile).performClick();
        assertEquals(EditProfileActivity.class.getName(), started());
        // The edit icon and the more link both lead to the same edit screen.
        meTab().findViewById(R.id.tvMore).performClick();
        assertEquals(EditProfileActivity.class.getName(), started());
    }

    @Test
    public void rowsWithoutDataShowTheirEmptyForms() {
        me();
        RecyclerView rcv = openMeTab();
        assertEquals("我的标签\n还没有标签，去添加\n", texts(row(rcv, 2)));
        assertEquals("我的语音\n录一段语音介绍自己\n", texts(row(rcv, 3)));
        // With no verification data, the real-name row keeps its arrow, unlike the verified case
        // below.
        assertEquals(View.VISIBLE, row(rcv, 4).findViewById(R.id.ivArrowRight).getVisibility());
    }

    @Test
    public void aVerifiedRealNameHasNoArrowKeepsItsStatusRightAndOpensNothing() {
        // A RealNameInfo with "YES" is what the row treats as verified: no arrow, and a tap opens
        // nothing.
        me().getProfile().put("realNameInfo", new ProfileInfo.RealNameInfo("YES", "已实名认证"));
        RecyclerView rcv = openMeTab();
        assertEquals("实名认证\n已实名认证\n", texts(row(rcv, 4)));
        assertEquals(View.GONE, row(rcv, 4).findViewById(R.id.ivArrowRight).getVisibility());
        // without the arrow, the status keeps to the right of the title
        assertTrue(byText(row(rcv, 4), "已实名认证").getLeft() >= row(rcv, 4).findViewById(R.id.tvMyRealName).getRight());
        row(rcv, 4).performClick();
        assertNull(started());
    }

    @Test
    public void theVoiceRowPlaysTheVoiceWithItsProgress() {
        StandInServer.User me = me();
        me.getProfile().put("soundUrl", VOICE);
        me.getProfile().put("soundLength", "8000");
        me.getProfile().put("playTimes", 3);
        // Gives the URL 8000 ms of media so the shadow player can prepare and advance. The
        // profile's soundLength of 8000 is what the row shows as 00:08 before playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(8000, 0));
        RecyclerView rcv = openMeTab();
        View voice = row(rcv, 3);
        TextView duration = voice.findViewById(R.id.tvPlayDuration);
        assertEquals("00:08", duration.getText().toString());
        assertEquals("播放 3次", ((TextView) voice.findViewById(R.id.tvPlayTime)).getText().toString());

        voice.findViewById(R.id.maskMyVoice).performClick();
        // Waits until 1.5 s of uptime has passed since the tap. The progress then reads 00:01 of
        // 00:08, so part-seconds are not rounded up.
        long played = SystemClock.uptimeMillis() + 1500;
        waitUntil(() -> SystemClock.uptimeMillis() > played);
        assertEquals("00:01/00:08", duration.getText().toString());
        assertNull(started());
    }

    @Test
    public void thePrivilegesPopupListsThemAndATapClosesIt() {
        // The comma-separated privileges string appears as one line per item in the popup text.
        me().getProfile().put("privileges", "每天多3位推荐,优先展示");
        openMeTab();
        View dialog = meTab().findViewById(R.id.llRealNameDialog);
        // isShown also requires every parent to be visible, so the wait covers the popup appearing
        // after the profile loads.
        waitUntil(dialog::isShown);
        assertEquals("恭喜，粉笔网根据你的课程记录推荐你成为粉笔佳缘实名特权用户。\n每天多3位推荐\n优先展示\n知道了\n", texts(dialog));
        dialog.performClick();
        assertEquals(View.GONE, dialog.getVisibility());
    }

    /** The photos the album row shows, its "+" tile left out. */
    private static ViewGroup albumStrip(RecyclerView rcv) {
        // Before any upload the strip has one child, and the + tile is found inside it. The counts
        // below therefore include that tile: 1 before an upload and 2 after.
        return (ViewGroup) ((ViewGroup) row(rcv, 1)).getChildAt(1);
    }

    @Test
    public void aPhotoAddedFromTheAlbumRowIsUploadedToTheAlbum() throws Exception {
        StandInServer.User me = me();
        File photo = PickAndCrop.addPicture();
        RecyclerView rcv = openMeTab();
        assertEquals(1, albumStrip(rcv).getChildCount());

        byText(albumStrip(rcv), "+").performClick();
        // Answers the pick started by the + tile with picture index 0.
        PickAndCrop.pick(main, 0);
        assertEquals("上传中...", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> albumStrip(rcv).getChildCount() == 2);
        String url = AlbumEndpointsKt.getAlbum(me).get(0).getImgUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "jiayuan/") && url.endsWith(".jpg"));
        // The last path segment of the album URL is the object's key in the server's object store.
        // A byte length equal to the file's shows the whole picture was uploaded.
        assertEquals(photo.length(), FillProfileEndpointsKt.getOss(server).getObjects()
                .get(url.substring(url.lastIndexOf('/') + 1)).getBytes().length);
    }

    @Test
    public void aFailedUploadOffersARetry() throws Exception {
        StandInServer.User me = me();
        File photo = PickAndCrop.addPicture();
        byte[] bytes = Files.readAllBytes(photo.toPath());
        RecyclerView rcv = openMeTab();
        byText(albumStrip(rcv), "+").performClick();
        PickAndCrop.pick(main, 0);
        // Deleting the file after the pick makes the upload fail. It is written back before the
        // retry so the second attempt succeeds.
        assertTrue(photo.delete());

        View decor = main.getWindow().getDecorView();
        waitUntil(() -> shows(decor, "图片上传失败，是否重试"));
        assertEquals("图片上传失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(AlbumEndpointsKt.getAlbum(me).isEmpty());
        Files.write(photo.toPath(), bytes);
        // The retry action is the snackbar's action button, found by the design library's id.
        TextView retry = decor.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("重试", retry.getText().toString());
        retry.performClick();
        waitUntil(() -> albumStrip(rcv).getChildCount() == 2);
        assertEquals(1, AlbumEndpointsKt.getAlbum(me).size());
    }

    @Test
    public void aFailedLoadShowsTheErrorPage() {
        me();
        // Stopping the server before the activity is built makes the tab's first load fail.
        server.stop();
        // Built here rather than through openMeTab, whose wait for six rows would never end.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabProfile).performClick();
        waitUntil(() -> texts(meTab()).contains("加载失败，点击重试"));
    }
}
