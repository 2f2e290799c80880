package com.vallenix.jiayuan;

import android.view.View;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

/** Tests of the messages: the IM stand-in's side of a conversation, and finding views by their text. */
public abstract class ImTest extends BackendTest {

    /** A fresh event bus, as in a new process: screens of earlier tests stay registered on the old one. */
    @Before
    public void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Signs [uId] in to IM, as the app does after its login. */
    protected static void imLogin(String uId) {
        TIMManager.getInstance().login(uId, "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    protected static TIMMessage text(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        return msg;
    }

    /** [msg] from [from] arrives, [secondsAgo] old. */
    protected static void receive(String from, TIMMessage msg, long secondsAgo) {
        msg.setTimestamp(System.currentTimeMillis() / 1000 - secondsAgo);
        TIMManager.getInstance().deliver(TIMConversationType.C2C, from, msg, false);
    }

    protected static View byText(View root, String text) {
        ArrayList<View> views = withText(root, text);
        if (views.isEmpty()) throw new AssertionError("no view shows " + text);
        return views.get(0);
    }

    /** Whether a view under [root] shows [text] now. */
    protected static boolean shows(View root, String text) {
        ArrayList<View> views = withText(root, text);
        return !views.isEmpty() && views.get(0).isShown();
    }

    private static ArrayList<View> withText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views;
    }
}
