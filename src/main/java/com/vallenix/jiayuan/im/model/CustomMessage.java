/*
 * Wraps a custom element whose payload is the UTF-8 name of a Type constant. A received message is
 * parsed by matching its bytes against each constant name, and an outgoing one is built by writing
 * the name. The summary is empty, and showMessage draws nothing.
 */
package com.vallenix.jiayuan.im.model;

import android.content.Context;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.vallenix.jiayuan.im.adapters.ChatAdapter;

import java.nio.charset.Charset;

/**
 * A signal between the apps, not shown in the list: the peer is typing, or one this app doesn't
 * know.
 */
public class CustomMessage extends Message {

    public enum Type { TYPING, INVALID }

    private Type type = Type.INVALID;

    public CustomMessage(TIMMessage message) {
        this.message = message;
        String data = new String(((TIMCustomElem) message.getElement(0)).getData(), Charset.forName("UTF-8"));
        for (Type t : Type.values()) {
            // The match is exact and case-sensitive. Any other payload, such as the bytes of
            // "typing", leaves type at INVALID.
            if (t.name().equals(data)) type = t;
        }
    }

    public CustomMessage(Type type) {
        this.type = type;
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(type.name().getBytes(Charset.forName("UTF-8")));
        message.addElement(elem);
    }

    public Type getType() {
        return type;
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
    }
}
