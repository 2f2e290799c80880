/*
 * Posts any object to the default greenrobot EventBus.
 */
package com.vallenix.jiayuan

import org.greenrobot.eventbus.EventBus

/**
 * Delivery goes to every subscriber registered for the event's type.
 */
inline fun post(event:Any){
      EventBus.getDefault().post(event);
}
