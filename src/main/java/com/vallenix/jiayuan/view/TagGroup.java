package com.vallenix.jiayuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.jiayuan.R;

import java.util.List;

/**
 * Tags as chips, wrapped into lines; a chip shows its selected state.
 */
public class TagGroup extends FlowLayout {

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpWidth(0);
        // FlowLayout places a line's views last first; reversed, the tags keep their order.
        setReverseLines(true);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        int gap = (int) (6 * getResources().getDisplayMetrics().density);
        for (String tag : tags) {
            TextView chip = new TextView(getContext());
            chip.setText(tag);
            chip.setBackgroundResource(R.drawable.bg_tag);
            chip.setTextColor(getResources().getColorStateList(R.color.tag_text));
            chip.setPadding(gap * 2, gap, gap * 2, gap);
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, gap, gap);
            addView(chip, params);
        }
    }
}
