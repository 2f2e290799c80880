// Stand-in for the Tencent IM SDK's callback (the SDK's engine is Android-native code that can't
// run here; see the other com.tencent.imsdk stand-ins).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
