/*
 * Robolectric tests that drive the chat screen end to end against the server and IM login the base
 * class provides. Before each test one user is signed in, a peer with a nickname is added, and IM
 * is logged in as the signed-in user. Each test then opens the chat through the same navigation
 * the app uses and acts only through views, dialogs and activity results. Checks compare the
 * list's rows with the summaries the IM conversation stores. The tests share the main looper,
 * which `settle` advances so that posted work and server answers reach the screen.
 */
package com.vallenix.jiayuan.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.MessageEndpointsKt;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.im.model.CustomMessage;
import com.vallenix.jiayuan.im.model.Message;
import com.vallenix.jiayuan.im.model.MessageConverter;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChatActivityTest extends ImTest {
    /**
     * The signed-in user whose uId the IM login uses; `peer` is the other side of the chat.
     */
    private StandInServer.User me;
    private StandInServer.User peer;

    @Before
    public void users() {
        // The peer's nickName is set before the chat opens, so the title can show it (checked in
        // the first test and after the typing notice).
        me = signIn("13800000001");
        peer = server.addUser("13800000002", "abc123");
        peer.getProfile().put("nickName", "小红");
        imLogin(me.getUId());
    }

    /**
     * Advances the simulated clock by 500 ms so runnables posted up to half a second ahead run;
     * tests that need longer timers call `idleFor` themselves (3 s, 4 s, 61 s).
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the chat with the peer as the app does (ChatActivity.navToChat). */
    private ActivityController<ChatActivity> open() {
        // A plain activity is built only to be the caller of `navToChat`, so the chat is started
        // with exactly the intent the app builds, taken back with `getNextStartedActivity`.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.Companion.navToChat(from, peer.getUId(), TIMConversationType.C2C);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // `setup` takes the activity through create, start and resume before the test acts.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // The screen has its intimacy and the peer's status (blocked or not) before the test acts.
        waitForAnswers();
        settle();
        return controller;
    }

    /**
     * Reads up to 50 messages of the C2C conversation with the peer as summaries. Each one is
     * inserted at index 0, so the order is the reverse of the callback's, and the assertions
     * expect the oldest message first. The list is returned as soon as `getMessage` returns, so it
     * only holds messages if the callback runs within that call. `onError` leaves it empty.
     */
    private List<String> stored() {
        List<String> summaries = new ArrayList<>();
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer.getUId());
        conversation.getMessage(50, null, new com.tencent.imsdk.TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                for (TIMMessage m : messages) summaries.add(0, MessageConverter.getMessage(m).getSummary());
            }
        });
        return summaries;
    }

    /**
     * Counts every item the list adapter holds, including a message whose send failed (see
     * `failedSendShowsAndSigningInAgainReloads`).
     */
    private static int rows(Activity activity) {
        return ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount();
    }

    /**
     * Down time and event time are both the current uptime, so each call is one touch event at x
     * 10 and the given y with no meta state.
     */
    private static void press(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    /** Sends a picked file back to the chat as the picker would. */
    private static void pick(Activity chat, String button, Intent result) {
        // Opens the "+" panel before clicking the named button, as a user would, then answers the
        // intent the chat started for a result with RESULT_OK and the given data.
        byText(chat.getWindow().getDecorView(), "+").performClick();
        byText(chat.getWindow().getDecorView(), button).performClick();
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void sendsTextImageVoiceAndLocation() throws Exception {
        ChatActivity chat = open().get();
        View root = chat.getWindow().getDecorView();
        assertTrue(byText(root, "小红").isShown());

        ((com.tencent.qcloud.ui.ChatInput) chat.findViewById(R.id.input_panel)).getText().append("你好");
        byText(root, "发送").performClick();

        File image = new File(chat.getCacheDir(), "photo.png");
        // A three-byte file is written so that the picked Uri points at a file that exists.
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3});
        pick(chat, "图片", new Intent().setData(Uri.fromFile(image)));
        // A picked image is not sent at once: the chat starts the preview for a result. The test
        // builds that preview from the intent, clicks its send button and hands its result intent
        // back to the chat.
        Intent preview = shadowOf(chat).getNextStartedActivityForResult().intent;
        ImagePreviewActivity previewActivity = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        previewActivity.findViewById(R.id.btnSend).performClick();
        shadowOf(chat).receiveResult(preview, Activity.RESULT_OK, shadowOf(previewActivity).getResultIntent());

        byText(root, "语音").performClick();
        View voice = byText(root, "按住说话");
        press(voice, MotionEvent.ACTION_DOWN, 10);
        // Holding for 3 s lies between the too-short release (immediate) and the too-long release
        // (61 s) tested in `voiceAndFileLimits`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        press(voice, MotionEvent.ACTION_UP, 10);

        // The PoiItem's title "天安门" is expected to reappear after the "[位置]" tag in the stored
        // summary; its snippet is empty.
        pick(chat, "位置", new Intent().putExtra("poi", new PoiItem("1", new LatLonPoint(39.9, 116.4), "天安门", "")));
        settle();

        // Four summaries in send order, and the list shows the same four rows.
        assertEquals(List.of("你好", "[图片]", "[语音]", "[位置]天安门"), stored());
        assertEquals(4, rows(chat));
    }

    @Test
    public void aVideoWithoutAThumbnailShowsItsWord() throws Exception {
        ChatActivity chat = open().get();
        byText(chat.getWindow().getDecorView(), "+").performClick();
        byText(chat.getWindow().getDecorView(), "视频").performClick();
        // The chat starts the recorder for a result, and the recorder in turn starts a camera
        // intent whose EXTRA_OUTPUT Uri receives the clip.
        Intent record = shadowOf(chat).getNextStartedActivityForResult().intent;
        TCVideoRecordActivity recorder = Robolectric.buildActivity(TCVideoRecordActivity.class, record).setup().get();
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        // Three bytes are written through the recorder's own resolver; they are not a playable
        // video, so no picture can be taken from them.
        try (java.io.OutputStream out = recorder.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        // The camera is answered with an empty intent because the clip is already at EXTRA_OUTPUT;
        // the recorder's result is then forwarded to the chat, completing the second round trip.
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(chat).receiveResult(record, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        settle();
        assertTrue(shows(chat.getWindow().getDecorView(), "[视频]"));
        assertEquals(List.of("[视频]"), stored());
    }

    @Test
    public void receivesMessagesAndTyping() {
        ChatActivity chat = open().get();
        View root = chat.getWindow().getDecorView();
        // One received text gives one row once the looper has run.
        receive(peer.getUId(), text("在吗"), 0);
        settle();
        assertEquals(1, rows(chat));

        // A TYPING custom message swaps the title for "对方正在输入…". After 4 s the nickname is back,
        // and the stored count stays 1, so the typing notice is never kept as a message.
        TIMManager.getInstance().deliver(TIMConversationType.C2C, peer.getUId(), new CustomMessage(CustomMessage.Type.TYPING).getMessage(), true);
        assertTrue(byText(root, "对方正在输入…").isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(byText(root, "小红").isShown());
        assertEquals(1, stored().size());
    }

    @Test
    public void onlyTheUnreadMessagesCountTowardsIntimacy() {
        // Five messages arrive first and are then marked read, and two more arrive after that; the
        // third argument differs for each message.
        for (int i = 5; i > 0; i--) receive(peer.getUId(), text("旧" + i), 100 + i);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer.getUId()).setReadMessage();
        receive(peer.getUId(), text("在吗"), 20);
        receive(peer.getUId(), text("在吗?"), 10);
        ChatActivity chat = open().get();
        // All 7 messages are listed, but the HeartView's progress is 2, the number that arrived
        // after `setReadMessage`.
        assertEquals(7, rows(chat));
        assertEquals(2, ((com.vallenix.jiayuan.view.HeartView) chat.findViewById(R.id.ivIntimacy)).getProgress());
    }

    @Test
    public void voiceAndFileLimits() throws Exception {
        ChatActivity chat = open().get();
        View root = chat.getWindow().getDecorView();
        byText(root, "语音").performClick();
        View voice = byText(root, "按住说话");
        // Releasing at once gives the too-short toast; holding for 61 s gives the too-long toast.
        press(voice, MotionEvent.ACTION_DOWN, 10);
        press(voice, MotionEvent.ACTION_UP, 10);
        assertEquals(chat.getString(R.string.chat_audio_too_short), ShadowToast.getTextOfLatestToast());
        press(voice, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        press(voice, MotionEvent.ACTION_UP, 10);
        assertEquals(chat.getString(R.string.chat_audio_too_long), ShadowToast.getTextOfLatestToast());

        File big = new File(chat.getCacheDir(), "big.bin");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 10 * 1024 * 1024 + 1 = 10,485,761 bytes, one byte over 10 MiB; `setLength` sizes the
            // file without writing its contents.
            f.setLength(10 * 1024 * 1024 + 1);
        }
        pick(chat, "文件", new Intent().setData(Uri.fromFile(big)));
        assertEquals(chat.getString(R.string.chat_file_too_large), ShadowToast.getTextOfLatestToast());
        // Nothing is stored, so neither voice attempt nor the oversized file produced a message.
        assertTrue(stored().isEmpty());
    }

    @Test
    public void failedSendShowsAndSigningInAgainReloads() {
        ActivityController<ChatActivity> controller = open();
        ChatActivity chat = controller.get();
        // Logging out of IM makes the next send fail; both callbacks are left empty because only
        // the send's outcome is checked.
        TIMManager.getInstance().logout(new com.tencent.imsdk.TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        ((com.tencent.qcloud.ui.ChatInput) chat.findViewById(R.id.input_panel)).getText().append("你好");
        byText(chat.getWindow().getDecorView(), "发送").performClick();
        // The toast joins the IM error code and its description with "--".
        assertEquals("6014--not logged in", ShadowToast.getTextOfLatestToast());
        // The failed message still takes row 0 and is flagged `isSendFail`.
        Message failed = (Message) ((ListView) chat.findViewById(R.id.list)).getAdapter().getItem(0);
        assertTrue(failed.isSendFail());

        // Pausing and resuming makes the screen sign in to IM again; the test waits until the
        // login user is back to the signed-in user before settling.
        controller.pause().resume();
        waitUntil(() -> me.getUId().equals(TIMManager.getInstance().getLoginUser()));
        settle();
        // The reloaded list has exactly one row.
        assertEquals(1, rows(chat));
    }

    @Test
    public void bannedPeerClosesTheChat() {
        // The peer is banned on the server before the chat opens, so the status check made on
        // opening finds the ban.
        MessageEndpointsKt.ban(server, peer);
        ChatActivity chat = open().get();
        // The dialog only appears after the server answers, so the test polls for it rather than
        // settling once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("对方行为违规，已被封禁", dialog.getContentView().getText().toString());
        // The positive button of the ban dialog finishes the chat.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void blockingStopsTheirMessagesAndUnblockingLetsBothWaysThrough() {
        ChatActivity chat = open().get();
        // "更多" opens a dialog sheet; `settle` lets it show before its "拉黑" entry is looked up in
        // its window.
        byText(chat.getWindow().getDecorView(), "更多").performClick();
        settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        byText(sheet, "拉黑").performClick();
        waitUntil(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));
        // The block reaches the server: the signed-in user's blocked list holds the peer's uId.
        assertTrue(MessageEndpointsKt.blockedUids(server, me).contains(peer.getUId()));
        receive(peer.getUId(), text("在吗"), 0);
        // A message from a blocked peer is not stored at all.
        assertTrue(stored().isEmpty());

        // unblocked in the same chat: messages both ways show and are stored
        byText(chat.getWindow().getDecorView(), "更多").performClick();
        settle();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消拉黑").performClick();
        waitUntil(() -> "已取消拉黑".equals(ShadowToast.getTextOfLatestToast()));
        receive(peer.getUId(), text("又在吗"), 0);
        ((com.tencent.qcloud.ui.ChatInput) chat.findViewById(R.id.input_panel)).getText().append("在");
        byText(chat.getWindow().getDecorView(), "发送").performClick();
        settle();
        // Only the message received after unblocking and the reply are stored, in that order, and
        // both show as rows; the message received while blocked does not come back.
        assertEquals(List.of("又在吗", "在"), stored());
        assertEquals(2, rows(chat));
    }
}
