// Stand-in for the Tencent IM SDK: whether messages are pushed while the app is not running
// (TIMManager.setOfflinePushSettings).
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
