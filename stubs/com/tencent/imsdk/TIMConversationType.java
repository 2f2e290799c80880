// Stand-in for the Tencent IM SDK (its engine is Android-native code that can't run here): the
// kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
