/*
 * Chat message for an image element. The path constructor sets the element's level from isOri. A
 * row decodes the local file at a reduced size into an ImageView capped at half the screen width.
 * save copies the file under its own name.
 */
package com.vallenix.jiayuan.im.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.im.adapters.ChatAdapter;

import java.io.File;

public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /** [isOri]: send the original instead of a compressed copy. */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        // The level is 0 when isOri is true and 1 otherwise.
        elem.setLevel(isOri ? 0 : 1);
        message.addElement(elem);
    }

    private String getPath() {
        return ((TIMImageElem) message.getElement(0)).getPath();
    }

    @Override
    public String getSummary() {
        return com.vallenix.jiayuan.App.getContext().getString(R.string.summary_image);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder, context);
        if (bubble == null) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 keeps one pixel in four along each axis. A 4000×3000 photo decodes
        // as 1000×750, which uses a sixteenth of the memory.
        options.inSampleSize = 4;
        ImageView image = new ImageView(context);
        image.setImageBitmap(BitmapFactory.decodeFile(getPath(), options));
        // Adjusting the bounds keeps the aspect ratio when the maximum width shrinks the view. On
        // a 1080-pixel-wide screen the cap is 540.
        image.setAdjustViewBounds(true);
        image.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
        bubble.addView(image);
    }

    @Override
    public void save() {
        saveFile(getPath(), new File(getPath()).getName());
    }
}
