// Stand-in for the Tencent IM demo's conversation-list contract (a source module, not a published
// library).
package com.tencent.qcloud.presentation.viewfeatures;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import java.util.List;

public interface ConversationView {
    void initView(List<TIMConversation> conversationList);

    void updateMessage(TIMMessage message);

    void removeConversation(String identify);

    void updateGroupInfo(TIMGroupCacheInfo info);

    void updateFriendshipMessage();

    void refresh();
}
