/*
 * Chat message for a file element. The path constructor builds a new TIMMessage whose element
 * holds the path and the file's base name; the other constructor wraps a received message. A row
 * shows the summary text, and save copies the element's path into downloads under that file name.
 */
package com.vallenix.jiayuan.im.model;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.im.adapters.ChatAdapter;

import java.io.File;

public class FileMessage extends Message {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String path) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        // File.getName keeps only the last path segment, so "/sdcard/a/report.pdf" is sent as
        // "report.pdf".
        elem.setFileName(new File(path).getName());
        message.addElement(elem);
    }

    private TIMFileElem elem() {
        return (TIMFileElem) message.getElement(0);
    }

    @Override
    public String getSummary() {
        return com.vallenix.jiayuan.App.getContext().getString(R.string.summary_file) + elem().getFileName();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder, context);
        // A recalled message has no bubble, so nothing is added to the row.
        if (bubble == null) return;
        TextView tv = new TextView(context);
        tv.setText(getSummary());
        bubble.addView(tv);
    }

    @Override
    public void save() {
        saveFile(elem().getPath(), elem().getFileName());
    }
}
