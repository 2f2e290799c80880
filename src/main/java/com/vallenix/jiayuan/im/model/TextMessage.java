/*
 * Chat message for text. The text constructor wraps a single text element. Summaries join the text
 * of every text element in order and skip other kinds. A row shows that joined text in a new
 * TextView at size 16.
 */
package com.vallenix.jiayuan.im.model;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.vallenix.jiayuan.im.adapters.ChatAdapter;

import java.util.List;

public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(CharSequence text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text.toString());
        message.addElement(elem);
    }

    /** The text parts of [elems], joined. */
    public static CharSequence elemsToText(List<TIMElem> elems, Context context) {
        // The StringBuilder itself is returned as the CharSequence. It is empty when no element is
        // text.
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : elems) {
            if (elem instanceof TIMTextElem) text.append(((TIMTextElem) elem).getText());
        }
        return text;
    }

    @Override
    public String getSummary() {
        StringBuilder text = new StringBuilder();
        // Mixed content keeps only the text: elements "Hi", an image and " there" give "Hi there".
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMTextElem) text.append(((TIMTextElem) message.getElement(i)).getText());
        }
        return text.toString();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder, context);
        if (bubble == null) return;
        TextView tv = new TextView(context);
        tv.setText(getSummary());
        // The one-argument setTextSize is in scaled pixels, so it follows the user's font-size
        // setting.
        tv.setTextSize(16);
        bubble.addView(tv);
    }
}
