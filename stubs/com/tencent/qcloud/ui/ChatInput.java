// Stand-in for the Tencent IM demo's chat input bar (a source module, not a published library):
// a text field with send, a press-and-hold voice button, and a panel of the other kinds (image,
// photo, file, video, location). It reports to its ChatView.
package com.tencent.qcloud.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;

public class ChatInput extends LinearLayout {

    public enum InputMode { TEXT, VOICE, MORE, NONE }

    private final EditText editText;
    private final Button voiceButton;
    private final LinearLayout morePanel;
    private ChatView chatView;
    private long lastTyping;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        editText = new EditText(context);
        voiceButton = new Button(context);
        voiceButton.setText("按住说话");
        voiceButton.setVisibility(GONE);
        morePanel = new LinearLayout(context);
        morePanel.setVisibility(GONE);
        bar.addView(button("语音", v -> setInputMode(voiceButton.getVisibility() == VISIBLE ? InputMode.TEXT : InputMode.VOICE)));
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(voiceButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("+", v -> setInputMode(morePanel.getVisibility() == VISIBLE ? InputMode.NONE : InputMode.MORE)));
        bar.addView(button("发送", v -> {
            if (editText.getText().length() > 0) chatView.sendText();
        }));
        addView(bar);
        morePanel.addView(button("图片", v -> chatView.sendImage()));
        morePanel.addView(button("拍照", v -> chatView.sendPhoto()));
        morePanel.addView(button("文件", v -> chatView.sendFile()));
        morePanel.addView(button("视频", v -> chatView.videoAction()));
        morePanel.addView(button("位置", v -> chatView.locationAction()));
        addView(morePanel);
        // At most one typing notice every 3 s.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long now = SystemClock.elapsedRealtime();
                if (s.length() > 0 && chatView != null && (lastTyping == 0 || now - lastTyping > 3000)) {
                    lastTyping = now;
                    chatView.sending();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Press and hold records; sliding above the button and lifting cancels.
        voiceButton.setOnTouchListener((v, event) -> {
            boolean inCancelZone = event.getY() < 0;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    chatView.startSendVoice();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (inCancelZone) chatView.releaseSendVoice(); else chatView.slideUpCancelVoice();
                    break;
                case MotionEvent.ACTION_UP:
                    if (inCancelZone) chatView.cancelRecordVoice(); else chatView.endSendVoice();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    chatView.cancelRecordVoice();
                    break;
            }
            return true;
        });
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void setInputMode(InputMode mode) {
        editText.setVisibility(mode == InputMode.VOICE ? GONE : VISIBLE);
        voiceButton.setVisibility(mode == InputMode.VOICE ? VISIBLE : GONE);
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
