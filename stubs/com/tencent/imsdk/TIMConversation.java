// Stand-in for the Tencent IM SDK: one conversation, kept in memory: its messages (oldest first),
// unread count and draft. Sending stores the message and tells TIMManager's listeners.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() { return type; }

    public String getPeer() { return peer; }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager manager = TIMManager.getInstance();
        msg.self = true;
        msg.conversation = this;
        msg.setSender(manager.getLoginUser());
        if (!messages.contains(msg)) messages.add(msg);
        if (manager.getLoginUser().isEmpty()) {
            msg.status = TIMMessageStatus.SendFail;
            cb.onError(6014, "not logged in");
            return;
        }
        msg.status = TIMMessageStatus.SendSucc;
        cb.onSuccess(msg);
        manager.notifyListeners(msg);
    }

    /** Sent only to a peer that is online; not stored. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        msg.self = true;
        msg.conversation = this;
        msg.status = TIMMessageStatus.SendSucc;
        cb.onSuccess(msg);
    }

    /** Up to [count] messages before [lastMsg] (or the latest), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        int end = lastMsg == null ? messages.size() : Math.max(messages.indexOf(lastMsg), 0);
        List<TIMMessage> page = new ArrayList<>(messages.subList(Math.max(0, end - count), end));
        Collections.reverse(page);
        cb.onSuccess(page);
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public long getUnreadMessageNum() { return unread; }

    public void setReadMessage() { unread = 0; }

    public TIMMessageDraft getDraft() { return draft; }

    public void setDraft(TIMMessageDraft draft) { this.draft = draft; }

    /** Own sent messages can be recalled within two minutes. */
    public void revokeMessage(TIMMessage msg, TIMCallBack cb) {
        if (!msg.isSelf() || msg.status() != TIMMessageStatus.SendSucc) {
            cb.onError(6017, "invalid message");
        } else if (System.currentTimeMillis() / 1000 - msg.timestamp() > 120) {
            cb.onError(20016, "revoke time limit exceeded");
        } else {
            msg.status = TIMMessageStatus.HasRevoked;
            cb.onSuccess();
        }
    }
}
