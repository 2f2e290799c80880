/*
 * Lays out children like a LinearLayout, but over a generated background: a bitmap with a blurred
 * rounded-rectangle shadow, and a gradient that ShadowDrawable paints inside it. Attributes read
 * at construction set the shadow geometry and colors. onSizeChanged builds the background for the
 * new size. The setters instead raise needsUpdate and request a layout, so onLayout rebuilds it.
 * dispatchDraw clips the children to a rounded rectangle inset by shadowInset, which keeps them
 * inside the shadowed card.
 */
package com.vallenix.jiayuan.view.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vallenix.jiayuan.R;

/**
 * A LinearLayout with a rounded shadow and a gradient background.
 */

public class SmartLinearLayout extends LinearLayout {
    /**
     * Alpha byte (136 of 255) given to a shadow color derived from endColor.
     */
    private static final int DEFAULT_SHADOW_ALPHA = 0x88;
    /**
     * Side bit flags: left 1, top 2, right 4, bottom 8, so SIDE_ALL is 15, the default for the
     * shadowSides attribute.
     */
    private static final int SIDE_LEFT = 1;
    private static final int SIDE_TOP = SIDE_LEFT << 1;
    private static final int SIDE_RIGHT = SIDE_TOP << 1;
    private static final int SIDE_BOTTOM = SIDE_RIGHT << 1;
    private static final int SIDE_ALL = SIDE_LEFT | SIDE_TOP | SIDE_RIGHT | SIDE_BOTTOM;

    private static final int DEFAULT_SHADOW_COLOR = Color.parseColor("#fffdfd");

    private float shadowBlur;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private int shadowColor;
    /**
     * Starts as android:padding, then becomes the largest of the four per-side paddings; it insets
     * both the shadow rectangle and the child clip path on every side.
     */
    private int shadowInset;
    private float cornerRadius;
    private int shadowPaddingLeft;
    private int shadowPaddingTop;
    private int shadowPaddingRight;
    private int shadowPaddingBottom;
    private int startColor;
    private int endColor;
    private int shadowSides;
    private boolean autoShadowColor;

    /**
     * Raised by setters so that the next onLayout rebuilds the background with the current values.
     */
    private boolean needsUpdate = false;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every dispatchDraw; setupRoundClipPath rebuilds clipPath in place.
     */
    private final RectF contentRect = new RectF();
    private final Path clipPath = new Path();

    public SmartLinearLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SmartLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SmartLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Set the shadow color.
     *
     * @param shadowColor The new shadow color.
     */
    public void setShadowColor(@ColorInt int shadowColor) {
        // This value is not passed through applyAutoShadowColor, so an explicit color stands until
        // setGradientColors runs with autoShadowColor enabled.
        this.shadowColor = shadowColor;
        needsUpdate = true;
        // requestLayout makes sure onLayout runs and consumes needsUpdate.
        requestLayout();
        invalidate();
    }

    /**
     * Set the gradient colors of the background.
     *
     * @param startColor The start background color.
     * @param endColor   The end background color.
     */
    public void setGradientColors(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        needsUpdate = true;
        // Runs after both colors are stored, because the derived shadow color is read from
        // endColor.
        applyAutoShadowColor();
        requestLayout();
        invalidate();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // View's default uses the background's minimum size, which is ShadowDrawable's intrinsic
        // size, the bitmap size; returning 0 keeps a stale bitmap from stopping the view from
        // shrinking.
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Bitmap.createBitmap rejects zero width or height, so a zero-sized pass builds nothing.
        // A shadow background built for the old size is rebuilt for the new one; any other
        // existing background is kept unless a setter has flagged a change.
        if (w > 0 && h > 0 && (getBackground() == null || getBackground() instanceof ShadowDrawable || needsUpdate)) {
            updateBackground(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag is cleared before rebuilding, so each setter call causes one rebuild, sized
        // from the layout bounds.
        if (needsUpdate) {
            needsUpdate = false;
            updateBackground(right - left, bottom - top);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        contentRect.set(0, 0, getWidth(), getHeight());
        canvas.save();
        // The path is rebuilt every frame from the current size, so a resize needs no separate
        // update.
        setupRoundClipPath(contentRect);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * The bitmap matches the view size and its rectangle fill is transparent, so only the shadow
     * shows; ShadowDrawable draws the gradient on top, narrowed by the per-side paddings. Example:
     * with h 200, shadowInset 12 and shadowOffsetY 4, the rectangle runs from y 16 to 184, and its
     * shadow is drawn 4 pixels lower.
     */
    private void updateBackground(int w, int h) {
        Bitmap shadowBitmap = ShadowRenderer.createShadowBitmap(w, h, shadowInset, cornerRadius,
                shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor, Color.TRANSPARENT);
        int[] colors = new int[]{startColor, endColor};
        ShadowDrawable background = new ShadowDrawable(shadowBitmap, colors);
        background.setInsets(shadowPaddingLeft, shadowPaddingTop, shadowPaddingRight, shadowPaddingBottom);
        background.setCornerRadius(cornerRadius);

        // Levels up to JELLY_BEAN use setBackgroundDrawable; only later levels call setBackground.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(background);
        } else {
            setBackground(background);
        }
    }

    private void setupRoundClipPath(RectF rect) {
        RectF clipRect = new RectF(rect);
        clipRect.inset(shadowInset, shadowInset);
        // Eight radii, an x and y pair per corner in the order top-left, top-right, bottom-right,
        // bottom-left; all are equal here, so every corner is the same.
        float[] rx = new float[8];
        rx[0] = rx[1] = cornerRadius;
        rx[2] = rx[3] = cornerRadius;
        rx[4] = rx[5] = cornerRadius;
        rx[6] = rx[7] = cornerRadius;
        clipPath.reset();
        clipPath.addRoundRect(clipRect, rx, Path.Direction.CW);
        clipPath.close();
    }

    private void applyAutoShadowColor() {
        if (autoShadowColor) {
            // Example: endColor 0xFF3366CC keeps RGB 0x3366CC, and the next line sets the alpha to
            // 0x88, giving 0x883366CC.
            shadowColor = (endColor & 0x00FFFFFF) | 0xFF000000; // solid color
            shadowColor = shadowColor & (0x00FFFFFF) | (DEFAULT_SHADOW_ALPHA << 24);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.SmartLinearLayout, 0, 0);

        try {
            cornerRadius = attr.getDimension(R.styleable.SmartLinearLayout_shadowCornerRadius, 0);
            shadowBlur = attr.getDimension(R.styleable.SmartLinearLayout_shadowBlur, 0);
            shadowOffsetX = attr.getDimension(R.styleable.SmartLinearLayout_shadowOffsetX, 0);
            shadowOffsetY = attr.getDimension(R.styleable.SmartLinearLayout_shadowOffsetY, 0);
            shadowColor = attr.getColor(R.styleable.SmartLinearLayout_shadowColor, DEFAULT_SHADOW_COLOR);
            // android:padding is the default for each side; a per-side attribute overrides only
            // that side.
            shadowInset = attr.getDimensionPixelSize(R.styleable.SmartLinearLayout_android_padding, 0);
            shadowPaddingLeft = attr.getDimensionPixelSize(R.styleable.SmartLinearLayout_android_paddingLeft, shadowInset);
            shadowPaddingTop = attr.getDimensionPixelSize(R.styleable.SmartLinearLayout_android_paddingTop, shadowInset);
            shadowPaddingRight = attr.getDimensionPixelSize(R.styleable.SmartLinearLayout_android_paddingRight, shadowInset);
            shadowPaddingBottom = attr.getDimensionPixelSize(R.styleable.SmartLinearLayout_android_paddingBottom, shadowInset);

            // gradientColor is the fallback for both ends, so setting only it gives a flat fill.
            int defaultColor = attr.getColor(R.styleable.SmartLinearLayout_gradientColor, DEFAULT_SHADOW_COLOR);

            startColor = attr.getColor(R.styleable.SmartLinearLayout_gradientStartColor, defaultColor);
            endColor = attr.getColor(R.styleable.SmartLinearLayout_gradientEndColor, defaultColor);
            shadowSides = attr.getInt(R.styleable.SmartLinearLayout_shadowSides, SIDE_ALL);
            autoShadowColor = attr.getBoolean(R.styleable.SmartLinearLayout_autoShadowColor, false);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            attr.recycle();
        }

        // When autoShadowColor is set, this replaces any shadowColor attribute with a color
        // derived from endColor.
        applyAutoShadowColor();
        // Example: paddings 8, 12, 8, 4 give shadowInset 12.
        shadowInset = Math.max(Math.max(shadowPaddingLeft, shadowPaddingTop),
                Math.max(shadowPaddingRight, shadowPaddingBottom));

        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setShadowLayer(shadowBlur, 0, 0, shadowColor);
    }
}
