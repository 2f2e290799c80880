// Stand-in for the Tencent IM SDK: a pending group request (the app lists none).
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyItem {
}
