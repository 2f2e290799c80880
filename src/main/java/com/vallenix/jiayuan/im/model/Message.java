/*
 * Base of every chat row type. It holds the TIMMessage, reads the sender and status from it, and
 * prepares the shared row layout. Subclasses call getBubbleView first in showMessage, stop if it
 * returns null, and then fill the bubble. setPreviousMessage runs before showing and decides
 * whether the time line appears. saveFile is the shared helper behind media saving.
 */
package com.vallenix.jiayuan.im.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.im.adapters.ChatAdapter;
import com.vallenix.jiayuan.im.utils.ChatTimeFormat;
import com.vallenix.jiayuan.im.utils.FileUtil;

import java.io.File;

/**
 * One chat message as the list shows it: a TIMMessage and how its row looks.
 */
public abstract class Message {

    /**
     * Each subclass constructor sets this, either to a received message or to a newly built one
     * with one element.
     */
    protected TIMMessage message;
    /** Whether the row shows the time: the first message, and one 5 minutes after the previous. */
    private boolean hasTime = true;
    /**
     * Extra text shown under the row. A null value hides it.
     */
    private String desc;

    public TIMMessage getMessage() {
        return message;
    }

    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    public TIMUserProfile getSenderProfile() {
        return message.getSenderProfile();
    }

    public abstract String getSummary();

    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    public int leftBubbleRes() {
        return R.drawable.bubble_left;
    }

    public int rightBubbleRes() {
        return R.drawable.bubble_right;
    }

    public void setPreviousMessage(TIMMessage previous) {
        // Timestamps are in seconds, so 300 is five minutes. A message at 1000 after one at 800 is
        // 200 apart and hides its time; after one at 600 it is 400 apart and shows it. A gap of
        // exactly 300 also hides the time.
        hasTime = previous == null || message.timestamp() - previous.timestamp() > 300;
    }

    public void remove() {
        message.remove();
    }

    /** Saves the message's file (images and files). */
    public void save() {
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Shows the time and the side of the row, and returns the emptied bubble; null for a recalled
     * message, which shows as one line.
     */
    protected RelativeLayout getBubbleView(ChatAdapter.ViewHolder holder, Context context) {
        boolean revoked = message.status() == TIMMessageStatus.HasRevoked;
        // A recalled message always shows this line, because the line carries the recall notice in
        // place of the time.
        holder.systemMessage.setVisibility(hasTime || revoked ? View.VISIBLE : View.GONE);
        holder.systemMessage.setText(revoked ? context.getString(isSelf() ? R.string.chat_revoked_self : R.string.chat_revoked_other)
                : ChatTimeFormat.formatTime(message.timestamp()));
        holder.leftPanel.setVisibility(!revoked && !isSelf() ? View.VISIBLE : View.GONE);
        holder.rightPanel.setVisibility(!revoked && isSelf() ? View.VISIBLE : View.GONE);
        // Each view is set explicitly, so nothing a previous message left in this holder carries
        // over, such as an open location panel or a hidden bubble.
        holder.leftLocation.setVisibility(View.GONE);
        holder.rightLocation.setVisibility(View.GONE);
        holder.leftMessage.setVisibility(View.VISIBLE);
        holder.rightMessage.setVisibility(View.VISIBLE);
        holder.sender.setVisibility(View.GONE);
        holder.rightDesc.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        holder.rightDesc.setText(desc);
        holder.sending.setVisibility(message.status() == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        holder.error.setVisibility(isSendFail() ? View.VISIBLE : View.GONE);
        // Only the sender's own messages in the Sending or SendFail state turn the status area on.
        if (isSelf() && (isSendFail() || message.status() == TIMMessageStatus.Sending)) {
            holder.rlSendStatus.setVisibility(View.VISIBLE);
        }
        // Returning before touching the bubble leaves both panels hidden, so the recall line is
        // all the row shows.
        if (revoked) return null;
        RelativeLayout bubble = isSelf() ? holder.rightMessage : holder.leftMessage;
        // Emptying the bubble and dropping its click listener lets each subclass add its own view
        // and listener from scratch.
        bubble.removeAllViews();
        bubble.setOnClickListener(null);
        return bubble;
    }

    /** Copies [path] to the public downloads folder. */
    protected void saveFile(String path, String name) {
        Context context = com.vallenix.jiayuan.App.getContext();
        // A null result counts as a failure and shows the failure toast. Otherwise the toast names
        // the path of the saved copy.
        File saved = FileUtil.copyToDownloads(new File(path), name);
        Toast.makeText(context, saved == null ? context.getString(R.string.chat_save_fail)
                : context.getString(R.string.chat_save_done, saved.getPath()), Toast.LENGTH_SHORT).show();
    }
}
