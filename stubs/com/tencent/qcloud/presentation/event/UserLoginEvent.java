// Stand-in for the Tencent IM demo's event (a source module, not a published library): posted on
// EventBus once the IM login succeeds.
package com.tencent.qcloud.presentation.event;

public class UserLoginEvent {
}
