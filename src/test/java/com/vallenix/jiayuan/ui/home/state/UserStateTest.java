/*
 * Robolectric tests for the page that shows one person, driven against the backend server that
 * BackendTest provides. openPage starts UserStateActivity with a uId extra and returns only after
 * the nickname view has text, so each test asserts on a page whose profile request has already
 * come back. person() adds a second user with a nickname and a birth year, so the page belongs to
 * someone other than the signed-in account. The tests cover the summary text, the follow and
 * greeting requests, the avatar opening the album, the hidden action row on one's own page, voice
 * playback with seeking, and the label's text size.
 */
package com.vallenix.jiayuan.ui.home.state;

import static com.vallenix.jiayuan.ui.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.vallenix.jiayuan.BackendTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.ui.MainActivity;
import com.vallenix.jiayuan.ui.profile.FBAlbumActivity;
import com.vallenix.jiayuan.view.FBWaveView;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class UserStateTest extends BackendTest {

    /**
     * The same URL goes into the profile's soundUrl and is registered with ShadowMediaPlayer, so
     * the player finds media info for it; it also builds the expected query in the request log.
     */
    private static final String VOICE = "https://oss.example/voice/10001.m4a";

    /** Opens the person's page the way its callers do and waits for the person. */
    private UserStateActivity openPage(String uId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserStateActivity.class).putExtra("uId", uId);
        UserStateActivity page = Robolectric.buildActivity(UserStateActivity.class, intent).setup().get();
        // A non-empty nickname is the sign that the profile has loaded; asserting on the views
        // before this point would race the request.
        waitUntil(() -> ((TextView) page.findViewById(R.id.tvNickName)).length() > 0);
        return page;
    }

    private StandInServer.User person() {
        // The number differs from the one each test signs in with, so this user is another person
        // and not the signed-in account.
        StandInServer.User user = server.addUser("13800000002", "abc123");
        user.getProfile().put("nickName", "小红");
        // The birth year 1995 is the base for the expected age in the first test.
        user.getProfile().put("birth", "1995-1-1");
        return user;
    }

    @Test
    public void aPersonsPageShowsThePersonFollowingThemReachesTheServerAndTheAvatarOpensTheirAlbum() {
        signIn("13800000001");
        String uId = person().getUId();
        UserStateActivity page = openPage(uId);
        // The expected age is the current year minus 1995, a plain year difference with no month
        // or day taken into account.
        int age = LocalDate.now().getYear() - 1995;
        // texts puts a newline after each text under the container, so this string is the
        // nickname, the age, then the four action labels in order.
        assertEquals("小红\n" + age + "岁\n打招呼\n关注\n请求聊天\n举报\n", texts(page.findViewById(R.id.stateContainer)));

        page.findViewById(R.id.tvLike).performClick();
        // The follow request runs asynchronously, so the test waits for its toast before reading
        // the label.
        waitUntil(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", ((TextView) page.findViewById(R.id.tvLike)).getText().toString());
        // A second, newly opened page reads the profile from the server, which shows that the
        // follow was stored there and not only relabelled on this page.
        assertEquals("已关注", ((TextView) openPage(uId).findViewById(R.id.tvLike)).getText().toString());
        page.findViewById(R.id.tvSayHi).performClick();
        waitUntil(() -> "已打招呼".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.ivAvatar).performClick();
        // The shadow records the started intent without launching FBAlbumActivity, so only its
        // target class and uId extra are checked.
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(FBAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(uId, album.getStringExtra("uId"));
    }

    @Test
    public void onMyOwnPageThereAreNoActions() {
        StandInServer.User me = signIn("13800000001");
        me.getProfile().put("nickName", "我");
        // When the page's uId is the signed-in user's own, the whole action row is GONE rather
        // than its buttons being disabled.
        assertEquals(View.GONE, openPage(me.getUId()).findViewById(R.id.llActions).getVisibility());
    }

    @Test
    public void theVoiceIntroPlaysPausesSeeksAndItsFirstPlayIsLogged() {
        signIn("13800000001");
        StandInServer.User user = person();
        user.getProfile().put("soundUrl", VOICE);
        user.getProfile().put("soundShape", "10,40,20,30");
        // MediaInfo(8000, 0) gives the clip an 8000 ms duration and no preparation delay, which is
        // why the label's total reads 00:08.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(8000, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        UserStateActivity page = openPage(user.getUId());
        ImageView play = page.findViewById(R.id.playView);
        TextView label = page.findViewById(R.id.progressLabel);
        // The label shows zero progress over the full duration once the player has prepared,
        // before any click.
        waitUntil(() -> "00:00/00:08".equals(label.getText().toString()));

        play.performClick();
        // The wait moves the clock 1.5 s past the click; the label shows whole seconds, so 1500 ms
        // reads 00:01.
        long played = SystemClock.uptimeMillis() + 1500;
        waitUntil(() -> SystemClock.uptimeMillis() > played);
        assertEquals("00:01/00:08", label.getText().toString());
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The soundUrl in the logged query is percent-encoded, so the expected prefix swaps ':'
        // for %3A and '/' for %2F.
        waitUntil(() -> server.getLog().stream().anyMatch(l -> l.startsWith("GET log/sound/click?soundUrl=" + VOICE.replace(":", "%3A").replace("/", "%2F"))));

        // A second click pauses, and the button's drawable switches back to the play icon.
        play.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        View wave = page.findViewById(R.id.waveFormView);
        long t = SystemClock.uptimeMillis();
        // A drag at y 10 from x 0 to a quarter of the width, released at 9/16 of it; 9/16 of 8000
        // ms is 4500 ms, which the label shows as 00:04.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, wave.getWidth() / 4},
                {MotionEvent.ACTION_UP, wave.getWidth() * 9 / 16}}) {
            wave.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 10, 0));
        }
        waitUntil(() -> "00:04/00:08".equals(label.getText().toString()));
        // Play, pause and seek together produce exactly one click log, so only the first play is
        // logged.
        assertEquals(1, server.getLog().stream().filter(l -> l.startsWith("GET log/sound/click")).count());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theVoiceLabelHasTheTextSizeItIsGiven() {
        // The activity is built but not set up; it only serves as the Context for the view.
        FBWaveView wave = new FBWaveView(Robolectric.buildActivity(UserStateActivity.class).get(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.fbLabelSize, "12sp").build());
        assertEquals(36f, ((TextView) wave.findViewById(R.id.progressLabel)).getTextSize(), 0.5f);
    }
}
