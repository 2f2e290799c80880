/*
 * Maps a received TIMMessage to the Message subclass for its kind, so the chat list works with
 * Message objects only.
 */
package com.vallenix.jiayuan.im.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;

public class MessageConverter {

    /** The Message for [message]'s kind, by its first part; null for an empty or unknown one. */
    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) return null;
        // Only the first element decides the kind. A message whose element 0 is text and element 1
        // is an image becomes a TextMessage.
        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMTextElem) return new TextMessage(message);
        if (elem instanceof TIMImageElem) return new ImageMessage(message);
        if (elem instanceof TIMSoundElem) return new VoiceMessage(message);
        if (elem instanceof TIMFileElem) return new FileMessage(message);
        if (elem instanceof TIMVideoElem) return new ShortVideoMessage(message);
        if (elem instanceof TIMLocationElem) return new LocationMessage(message);
        if (elem instanceof TIMCustomElem) return new CustomMessage(message);
        // Any other element type gives null, and callers treat it like an empty message.
        return null;
    }
}
