// Stand-in for the top-alert banner library, known only by its shrunk name com.i.a.b_2: a coloured
// banner with a title and a text at the top of the activity that hides itself after 3 seconds.
package com.i.a;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class b_2 {
    private final Activity activity;
    private String title = "";
    private String text = "";
    private int backgroundColor = Color.DKGRAY;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    /** Creates the alert for an activity. */
    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    /** Title. */
    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    /** Text. */
    public b_2 b(String text) {
        this.text = text;
        return this;
    }

    /** Background colour. */
    public b_2 f(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Shows the banner. */
    public void c() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView banner = new TextView(activity);
        banner.setText(TextUtils.isEmpty(title) ? text : title + "\n" + text);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(backgroundColor);
        banner.setGravity(Gravity.CENTER);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding * 2, padding, padding);
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(banner);
            }
        }, 3000);
    }
}
