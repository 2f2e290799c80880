/*
 * Conversation row backed by a TIMConversation. The conversation's peer and type become the
 * identity fields, the unread count is read straight from it, and the last message is set through
 * setLastMessage. Peer names and avatars come from the cached user profile; group names come from
 * GroupInfo.
 */
package com.vallenix.jiayuan.im.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMUserProfile;
import com.vallenix.jiayuan.utils.FBImUtilsKt;

/**
 * A one-to-one or group conversation.
 */
public class NormalConversation extends Conversation {

    private final TIMConversation conversation;
    private Message lastMessage;

    public NormalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        identify = conversation.getPeer();
        type = conversation.getType();
    }

    public TIMConversationType getType() {
        return type;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public long getLastMessageTime() {
        // With no last message the time is 0, so such conversations sort after every conversation
        // that has one.
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    /** The peer's nickname once its profile is known, else its id; a group's name. */
    @Override
    public String getName() {
        if (type == TIMConversationType.Group) return GroupInfo.getInstance().getGroupName(identify);
        TIMUserProfile profile = FBImUtilsKt.getCachedUserProfile(identify);
        // An empty nickname counts as missing, so a profile with "" still shows the peer id.
        return profile == null || profile.getNickName().isEmpty() ? identify : profile.getNickName();
    }

    @Override
    public String getAvatar() {
        TIMUserProfile profile = FBImUtilsKt.getCachedUserProfile(identify);
        // This is null while the profile is not cached yet, so there is no avatar URL until it is.
        return profile == null ? null : profile.getFaceUrl();
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }
}
