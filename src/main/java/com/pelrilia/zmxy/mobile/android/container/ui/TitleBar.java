/*
 * Builds the dark title bar shown above a page: a back icon on the left, a thin separator right of
 * it and a title text beside that. Sizes come from dp values scaled to the screen, and the icon
 * and title text sizes are picked by display density. Touches on the icon go to a back listener
 * that reads this bar's page and activity only when a touch ends. The constructor sets both fields
 * after the layout is built.
 */
package com.pelrilia.zmxy.mobile.android.container.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.util.DebugLogger;
import com.pelrilia.zmxy.mobile.android.container.api.H5Page;
import com.pelrilia.zmxy.mobile.android.container.utils.ContainerUtils;

public class TitleBar extends RelativeLayout {
    Activity activity;
    /**
     * Fixed view id for the icon; the separator and title are placed right of the view with this
     * id.
     */
    private int iconId = 2015;
    TextView titleView;
    TextView iconView;
    H5Page page;

    public TitleBar(Activity activity, H5Page page) {
        super(activity);
        // The layout is built before page and activity are assigned, and setupLayout uses neither
        // field.
        setupLayout(activity);
        this.page = page;
        this.activity = activity;
    }

    private void setupLayout(Context activity) {
        float density = this.getResources().getDisplayMetrics().density;
        DebugLogger.getInstance().debug("jdoe", "current device's density: " + density);

        float defSize = 10.0F;//default text size
        int defHeight = 48;// default height
        int defTitleLeft = 16;

        // 48dp becomes pixels here, e.g. 96 at density 2; the icon is a square of this side and
        // the title is this tall.
        defHeight = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, defHeight, activity.getResources().getDisplayMetrics()
        ));
        RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, defHeight);
        setLayoutParams(barLayoutParams);
        setBackgroundColor(Color.parseColor("#262a3b"));

        // Density exactly 3 uses 6.7, above 3 uses 4, and below 3 keeps 10.
        if (density == 3) {
            defSize = 6.7f;
        } else if (density > 3) {
            defSize = 4.0F;
        }

        iconView = new TextView(activity);

        // This character is drawn only by the typeface set from ContainerUtils.getIconTypeface.
        iconView.setText(Html.fromHtml("&#xe601;"));
        iconView.setLayoutParams(new ViewGroup.LayoutParams(defHeight, defHeight));
        iconView.setTypeface(ContainerUtils.getIconTypeface(activity));
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextColor(Color.WHITE);

        // defSize is converted from sp to pixels and the result is passed to setTextSize, which
        // reads it as sp; e.g. 10 at density 2 with default font scale gives 20.
        iconView.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, defSize, activity.getResources().getDisplayMetrics()
        ));

        iconView.setId(iconId);
        iconView.setOnTouchListener(new TitleBarBackListener(this));
        addView(iconView);

        TextView sep = new TextView(activity);
        sep.setBackgroundColor(Color.parseColor("#191d2b"));

        int separatorWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics()
        );
        // The separator is 1dp wide and 24dp tall, centred vertically right of the icon.
        int separatorHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics()
        );

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(separatorWidth, separatorHeight);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        sep.setLayoutParams(layoutParams);
        addView(sep);

        titleView = new TextView(activity);
        titleView.setText("示例应用");
        titleView.setTextColor(Color.WHITE);
        // defSize is converted again, this time as dp, so the title size also grows with density.
        defSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, defSize, activity.getResources().getDisplayMetrics()
        );
        titleView.setTextSize(defSize);

        // The title is as tall as the bar and starts 16dp right of the icon.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, defHeight);
        titleLayoutParams.leftMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, defTitleLeft, activity.getResources().getDisplayMetrics()
        );
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        titleView.setLayoutParams(titleLayoutParams);

        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
    }

    public String getTitle() {
        return this.titleView.getText().toString();
    }

    public void setTitle(String title) {
        // An empty or null title is ignored and the current text stays.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }
}
