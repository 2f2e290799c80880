/*
 * Lays out children left to right in wrapped rows, each child overlapping the one before by
 * spWidth pixels, and fills itself with circle-cropped images that Glide loads from a list of
 * URLs. onMeasure and onLayout both start a new row when the next child, with its margins, would
 * pass the width inside the padding. onLayout stores the rows and their heights in mAllLines and
 * mLineHeights, then places them. Changing the URL list through setUrls, setOneUrls or removeUrl
 * rebuilds every child view.
 */
package com.vallenix.jiayuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vallenix.jiayuan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Each entry gives one child view, and duplicates give several; removeUrl drops only the first
     * equal entry.
     */
    private List<String> urls = new ArrayList<>();
    private boolean reverseLines = false;

    /**
     * 相邻子View之间重叠的宽度
     */
    private int spWidth = 20;
    /**
     * 保存所有的line
     */
    private List<List<View>> mAllLines = new ArrayList<>();
    /**
     * 保存每一行最高的height
     */
    private List<Integer> mLineHeights = new ArrayList<>();

    private Context context;

    public FlowLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement sums child widths less the spWidth overlap, as onLayout places them, and
        // the wrap-content size adds the padding.
        int persentWidth = 0;
        // Worked example with spWidth 20 and three children 60 px wide in one row: lineWidth grows
        // 40, 80, 120, and the last child sets the width to 120 + 20 = 140, matching 60 + 40 + 40
        // as laid out. With no children the size is just the padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthmode = MeasureSpec.getMode(widthMeasureSpec);
        int widthparent = MeasureSpec.getSize(widthMeasureSpec);

        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        int heightparent = MeasureSpec.getSize(heightMeasureSpec);

        int persentHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childwidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childheight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // The finished row's width gets spWidth added back, because one overlap more than the
            // row has was subtracted from it.
            if (lineWidth + childwidth > widthparent - getPaddingLeft() - getPaddingRight()) {
                persentHeight += lineHeight;
                persentWidth = Math.max(persentWidth, lineWidth + spWidth);
                lineWidth = childwidth - spWidth;
                lineHeight = childheight;
            } else {
                lineWidth += childwidth - spWidth;
                lineHeight = Math.max(lineHeight, childheight);
            }
            // The last child closes the final row, which never meets the wrap test.
            if (i == count - 1) {
                persentWidth = Math.max(lineWidth + spWidth, persentWidth);
                persentHeight += lineHeight;
            }

        }
        // EXACTLY keeps the parent's size; any other mode uses the content size and the padding.
        setMeasuredDimension((widthmode == MeasureSpec.EXACTLY) ? widthparent : persentWidth + getPaddingLeft() + getPaddingRight(),
                (heightmode == MeasureSpec.EXACTLY) ? heightparent : persentHeight + getPaddingTop() + getPaddingBottom());

    }

    /**
     * onLayout：遍历每一个子 View，按可用宽度分行，记录每行的 View 以及该行最高的高度，
     * 然后逐行定位；定位时计入 Margin，并减去间距
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout can run many times, so the rows are rebuilt from scratch on each pass.
        mAllLines.clear();
        mLineHeights.clear();

        // 当前ViewGroup的宽度 最大宽度
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        // 记录当前行的view
        List<View> lineViews = new ArrayList<>();

        int cCount = getChildCount();

        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            //如果需要换行
            if (childw + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingRight() - getPaddingLeft()) {
                // If the very first child alone is too wide, an empty row of height 0 is recorded
                // before it.
                mLineHeights.add(lineHeight);
                // 记录这一行所有的View以及最大高度
                mAllLines.add(lineViews);
                // 重置view,换行
                lineViews = new ArrayList<>();
                lineWidth = 0;
                lineHeight = childh + lp.topMargin + lp.bottomMargin;
            }
            lineWidth += childw + lp.leftMargin + lp.rightMargin - spWidth;
            lineHeight = Math.max(lineHeight, childh + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        //处理最后一行
        mLineHeights.add(lineHeight);
        mAllLines.add(lineViews);
        // 设置子View的位置
        int l1 = getPaddingLeft();
        int t1 = getPaddingTop();
        // 行数
        int lineNums = mAllLines.size();
        for (int i = 0; i < lineNums; i++) {
            lineViews = mAllLines.get(i);
            lineHeight = mLineHeights.get(i);
            // The row is reversed in place; with the inner loop running from the end, a row [A, B,
            // C] is placed C, B, A from the left, and with reverseLines it is placed A, B, C.
            if (reverseLines) {
                Collections.reverse(lineViews);
            }

            // 遍历每一行所有view
            for (int j = lineViews.size() - 1; j >= 0; j--) {
                View child = lineViews.get(j);
                // Gone children count toward the row split above but get no position here.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = l1 + lp.leftMargin;
                int tc = t1 + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                // Advancing by the full width minus spWidth makes the next child overlap this one
                // by spWidth.
                l1 += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin - spWidth;
            }
            l1 = getPaddingLeft();
            t1 += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Views inflated with this layout as parent get MarginLayoutParams, which the casts in
        // onMeasure and onLayout require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Neither this setter nor setReverseLines requests a new layout; the values take effect at the
     * next measure and layout pass.
     */
    public void setSpWidth(int px) {
        spWidth = px;
    }

    public void setReverseLines(boolean reverseLines) {
        this.reverseLines = reverseLines;
    }

    public void setUrls(List<String> list) {
        urls.clear();
        urls.addAll(list);
        refreshViews();
    }

    public void setOneUrls(String url) {
        urls.add(url);
        refreshViews();
    }

    public void removeUrl(String url) {
        urls.remove(url);
        refreshViews();
    }

    private void refreshViews() {
        // Every change rebuilds all children; inflating with this as parent but not attached gives
        // each view MarginLayoutParams, and Glide loads each URL into its view with a circle crop.
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_praise, this, false);
            ImageView iv = (ImageView) view;
            Glide.with(context).load(urls.get(i)).apply(RequestOptions.circleCropTransform()).into(iv);
            addView(iv);
        }
    }

}
