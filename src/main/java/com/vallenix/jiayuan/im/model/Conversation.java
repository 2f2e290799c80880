/*
 * Base for conversation-list rows. Subclasses supply the last-message time, unread count, name,
 * avatar and summary, and they set identify and type. Sorting puts the largest last-message time
 * first. Equality and hashing both use the peer id together with the conversation type.
 */
package com.vallenix.jiayuan.im.model;

import com.tencent.imsdk.TIMConversationType;

/**
 * One row of the conversation list; newer conversations sort first.
 */
public abstract class Conversation implements Comparable<Conversation> {

    protected String identify;
    protected TIMConversationType type;

    public String getIdentify() {
        return identify;
    }

    /** In seconds; 0 when there is no message. */
    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();

    public abstract String getName();

    public abstract String getAvatar();

    public abstract String getLastMessageSummary();

    @Override
    public int compareTo(Conversation another) {
        // The arguments are swapped to sort newest first. When this row has time 200 and the other
        // has 100, Long.compare(100, 200) gives -1, so this row comes first.
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Conversation)) return false;
        Conversation that = (Conversation) o;
        return identify.equals(that.identify) && type == that.type;
    }

    @Override
    public int hashCode() {
        return identify.hashCode() * 31 + type.hashCode();
    }
}
