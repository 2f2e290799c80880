// Stand-in for the Tencent IM SDK's entry point (its engine is Android-native code that can't run
// here). Everything lives in memory: the signed-in user, the conversations, the offline-push
// settings. The IM service's side is deliver(): a message from another user arrives through it, as
// the service would deliver it, and the listeners hear of it.
package com.tencent.imsdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private String loginUser = "";
    private TIMOfflinePushSettings pushSettings = new TIMOfflinePushSettings();

    public static TIMManager getInstance() { return instance; }

    /** Starts the SDK for this process: nothing signed in, no conversations. */
    public void init(Context context) {
        conversations.clear();
        loginUser = "";
        pushSettings = new TIMOfflinePushSettings();
        TIMFriendshipManager.getInstance().clear();
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            cb.onError(6017, "identifier or userSig is empty");
            return;
        }
        loginUser = identifier;
        cb.onSuccess();
    }

    public void logout(TIMCallBack cb) {
        loginUser = "";
        cb.onSuccess();
    }

    /** The signed-in user, or "" when none is. */
    public String getLoginUser() { return loginUser; }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation c : conversations.values()) {
            if (c.getLastMsg() != null) list.add(c);
        }
        return list;
    }

    /**
     * Deletes a conversation's messages and draft; false when there is none. The object stays, so
     * whoever holds it still has the one conversation with that peer.
     */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        TIMConversation conversation = conversations.get(type + "/" + peer);
        if (conversation == null) return false;
        conversation.messages.clear();
        conversation.unread = 0;
        conversation.setDraft(null);
        return true;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        pushSettings = settings;
    }

    public void getOfflinePushSettings(TIMValueCallBack<TIMOfflinePushSettings> cb) {
        cb.onSuccess(pushSettings);
    }

    /**
     * The service's side: [msg] from [peer] (or from a group member) reaches the signed-in user.
     * An online message (typing) is not stored; nothing from a blocked user arrives.
     */
    public void deliver(TIMConversationType type, String peer, TIMMessage msg, boolean online) {
        if (loginUser.isEmpty() || TIMFriendshipManager.getInstance().isBlocked(peer)) return;
        if (msg.getSender() == null) msg.setSender(peer);
        TIMConversation conversation = getConversation(type, peer);
        msg.conversation = conversation;
        msg.status = TIMMessageStatus.SendSucc;
        if (!online) {
            conversation.messages.add(msg);
            conversation.unread++;
        }
        notifyListeners(msg);
    }

    void notifyListeners(TIMMessage msg) {
        for (TIMMessageListener listener : new ArrayList<>(listeners)) {
            listener.onNewMessages(Collections.singletonList(msg));
        }
    }
}
