// Stand-in for the Tencent IM demo's recording overlay (a source module, not a published library):
// tells whether lifting the finger sends or cancels the voice message.
package com.tencent.qcloud.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VoiceSendingView extends TextView {

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC333333);
    }

    public void showRecording() {
        setText("手指上滑，取消发送");
    }

    public void showReleaseCancel() {
        setText("松开手指，取消发送");
    }

    public void release() {
        setText("");
    }
}
