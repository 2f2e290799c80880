/*
 * Chat message for a sound element. The constructor stores a recording's path and duration. A row
 * shows the summary text and plays the file through the shared MediaUtil on tap. The duration
 * appears beside the bubble on the sender's side.
 */
package com.vallenix.jiayuan.im.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.im.adapters.ChatAdapter;
import com.vallenix.jiayuan.im.utils.MediaUtil;

public class VoiceMessage extends Message {

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /** [duration] in seconds. */
    public VoiceMessage(long duration, String filePath) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    private TIMSoundElem elem() {
        return (TIMSoundElem) message.getElement(0);
    }

    @Override
    public String getSummary() {
        return com.vallenix.jiayuan.App.getContext().getString(R.string.summary_voice);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder, context);
        if (bubble == null) return;
        TextView tv = new TextView(context);
        tv.setText(getSummary());
        bubble.addView(tv);
        // The path is read from the element when the tap happens, not when the row is drawn.
        bubble.setOnClickListener(v -> MediaUtil.getInstance().play(elem().getPath()));
        // A duration of 7 shows as 7".
        String duration = elem().getDuration() + "\"";
        // Messages from this user use the right-hand duration views, which match the right-hand
        // bubble that getBubbleView returns.
        if (isSelf()) {
            viewHolder.rlRightVoiceDuration.setVisibility(View.VISIBLE);
            viewHolder.tvRightVoiceDuration.setText(duration);
        } else {
            viewHolder.rlLeftVoiceDuration.setVisibility(View.VISIBLE);
            viewHolder.tvLeftVoiceDuration.setText(duration);
        }
    }
}
