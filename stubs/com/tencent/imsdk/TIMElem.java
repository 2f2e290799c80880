// Stand-in for the Tencent IM SDK: one part of a message (text, image, sound, ...).
package com.tencent.imsdk;

public abstract class TIMElem {
}
