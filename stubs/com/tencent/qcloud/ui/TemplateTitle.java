// Stand-in for the Tencent IM demo's title bar (a source module, not a published library): back,
// a title and an optional "more" image.
package com.tencent.qcloud.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TemplateTitle extends LinearLayout {
    private final TextView title;
    private final ImageView more;

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> {
            if (context instanceof Activity) ((Activity) context).finish();
        });
        title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        more = new ImageView(context);
        more.setContentDescription("更多");
        more.setPadding(pad, pad, pad, pad);
        more.setVisibility(View.GONE);
        addView(back);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(more);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setMoreImg(int resId) {
        more.setImageResource(resId);
        more.setVisibility(View.VISIBLE);
    }

    public void setMoreImgAction(View.OnClickListener listener) {
        more.setOnClickListener(listener);
    }
}
