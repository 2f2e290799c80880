// Stand-in for the Tencent IM SDK: what identifies a message, e.g. one that was recalled.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    final long msgUniqueId;

    TIMMessageLocator(long msgUniqueId) {
        this.msgUniqueId = msgUniqueId;
    }
}
