// Stand-in for the Tencent IM SDK: a message, its parts, sender, time (seconds) and state.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong ids = new AtomicLong();

    private final List<TIMElem> elems = new ArrayList<>();
    private final long msgUniqueId = ids.incrementAndGet();
    private long timestamp = System.currentTimeMillis() / 1000;
    private String sender;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;
    boolean self;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) { return elems.get(i); }

    public int getElementCount() { return elems.size(); }

    public long timestamp() { return timestamp; }

    /** Backdates a message that is imported or delivered. */
    public boolean setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return true;
    }

    public long getMsgUniqueId() { return msgUniqueId; }

    public TIMMessageStatus status() { return status; }

    public boolean isSelf() { return self; }

    public String getSender() { return sender; }

    public boolean setSender(String sender) {
        this.sender = sender;
        return true;
    }

    public TIMConversation getConversation() { return conversation; }

    public TIMGroupReceiveMessageOpt getRecvFlag() { return TIMGroupReceiveMessageOpt.ReceiveAndNotify; }

    /** The sender's profile, as the IM service knows it. */
    public TIMUserProfile getSenderProfile() {
        return sender == null ? null : TIMFriendshipManager.getInstance().profileOf(sender);
    }

    /** Deletes the message from its conversation. */
    public boolean remove() {
        if (conversation == null || !conversation.messages.remove(this)) return false;
        status = TIMMessageStatus.HasDeleted;
        return true;
    }
}
