package com.vallenix.jiayuan.ui.message;

import com.tencent.imsdk.TIMConversationType;

import kotlin.Metadata;

// Maps TIMConversationType ordinals to branch indices for switches over the conversation type.
@Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2})
public final class ConversationTypeMapping {
    // Sized by values().length so any ordinal indexes safely. Types besides C2C and Group stay 0
    // and reach the default branch.
    public static final int[] $SwitchMap$com$tencent$imsdk$TIMConversationType = new int[TIMConversationType.values().length];

    static {
        $SwitchMap$com$tencent$imsdk$TIMConversationType[TIMConversationType.C2C.ordinal()] = 1;
        $SwitchMap$com$tencent$imsdk$TIMConversationType[TIMConversationType.Group.ordinal()] = 2;
    }
}
