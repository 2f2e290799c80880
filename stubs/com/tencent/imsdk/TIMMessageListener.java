// Stand-in for the Tencent IM SDK: hears of new messages (see TIMManager.deliver).
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
