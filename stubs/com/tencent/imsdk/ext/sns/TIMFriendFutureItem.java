// Stand-in for the Tencent IM SDK: a pending friend request (the app lists none).
package com.tencent.imsdk.ext.sns;

public class TIMFriendFutureItem {
}
