// Stand-in for the Geetest 3.x captcha SDK's button (not served; the served 4.x has another API):
// a click starts the captcha flow of its activity's GT3GeetestUtils; it shows the flow's state.
package com.geetest.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GT3GeetestButton extends LinearLayout {

    private final TextView label;

    public GT3GeetestButton(Context context) {
        this(context, null);
    }

    public GT3GeetestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFEEF1FE"));
        label = new TextView(context);
        label.setTextColor(Color.parseColor("#FF333333"));
        label.setPadding(0, 24, 0, 24);
        addView(label);
        showState("点击按钮进行验证");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GT3GeetestUtils.getInstance(getContext()).start(GT3GeetestButton.this);
            }
        });
    }

    void showState(String text) {
        label.setText(text);
    }
}
