/*
 * Runs a callback on the App handler after a delay.
 */
package com.vallenix.jiayuan

/**
 * crossinline is required because callback runs inside a Runnable.
 */
inline fun delayPost(delayMillis :Long , crossinline callback:()->Unit){
     App.getHandler().postDelayed(object :Runnable{
         override fun run() {
             callback()
         }
     },delayMillis);
}
