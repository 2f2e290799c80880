package com.vallenix.jiayuan.im.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMVideoElem;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.im.adapters.ChatAdapter;

import java.io.File;

public class ShortVideoMessage extends Message {

    public ShortVideoMessage(TIMMessage message) {
        this.message = message;
    }

    /** [duration] in seconds. */
    public ShortVideoMessage(String videoPath, String coverPath, long duration) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        // A null cover is stored as an empty path, so the snapshot path is never null when
        // showMessage reads it.
        elem.setSnapshotPath(coverPath == null ? "" : coverPath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    private TIMVideoElem elem() {
        return (TIMVideoElem) message.getElement(0);
    }

    @Override
    public String getSummary() {
        return com.vallenix.jiayuan.App.getContext().getString(R.string.summary_video);
    }

    /** The cover, or the word when there is none; a tap plays the video. */
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder, context);
        if (bubble == null) return;
        if (new File(elem().getSnapshotPath()).exists()) {
            ImageView cover = new ImageView(context);
            cover.setImageBitmap(BitmapFactory.decodeFile(elem().getSnapshotPath()));
            bubble.addView(cover);
        } else {
            TextView tv = new TextView(context);
            tv.setText(getSummary());
            bubble.addView(tv);
        }
        bubble.setOnClickListener(v -> {
            // The content URI, together with the read-permission flag, lets another app open a
            // file from this app's storage. The authority string must match a FileProvider
            // declared for this app, or getUriForFile throws.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, "com.vallenix.jiayuan.fileProvider", new File(elem().getVideoPath())), "video/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // When no app can handle the intent, the tap does nothing instead of throwing
            // ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
        });
    }
}
