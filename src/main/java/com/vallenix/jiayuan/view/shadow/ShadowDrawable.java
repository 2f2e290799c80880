package com.vallenix.jiayuan.view.shadow;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;

/**
 * A gradient drawable that paints a shadow bitmap behind its inset gradient.
 */

public class ShadowDrawable extends GradientDrawable {
    private static final int DEFAULT_COLOR = Color.parseColor("#fffdfd");

    /**
     * Outer bounds for the shadow; the gradient itself gets the inset bounds in setBounds.
     */
    private RectF bounds;
    private Paint paint;
    private Bitmap bitmap;

    private int insetLeft;
    private int insetTop;
    private int insetRight;
    private int insetBottom;

    public ShadowDrawable(Bitmap bitmap) {
        this(bitmap, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    public ShadowDrawable(Bitmap bitmap, int[] colors) {
        this(bitmap, GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    public ShadowDrawable(Bitmap bitmap, GradientDrawable.Orientation orientation) {
        this(bitmap, orientation, new int[] { DEFAULT_COLOR, DEFAULT_COLOR });
    }

    public ShadowDrawable(Bitmap bitmap, GradientDrawable.Orientation orientation, int[] colors) {
        super(orientation, colors);
        this.bitmap = bitmap;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader has no local matrix, so the bitmap is placed at canvas 0,0. It lines up only
        // when the bounds start there. CLAMP stretches the edge pixels over any area beyond the
        // bitmap.
        this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.bounds = new RectF();
    }

    public void setUniformInset(int insetSize) {
        setInsets(insetSize, insetSize, insetSize, insetSize);
    }

    /**
     * Insets take effect only on the next setBounds call, so set them before the drawable is laid
     * out.
     */
    public void setInsets(int left, int top, int right, int bottom) {
        insetLeft = left;
        insetTop = top;
        insetRight = right;
        insetBottom = bottom;
    }

    /**
     * Draw the shadow bitmap over the full bounds and then the gradient background on top of it.
     *
     * @param canvas The canvas to draw.
     */
    @Override
    public void draw(Canvas canvas) {
        // Drawn as a plain rect because the rounded shape is already in the bitmap. The gradient
        // is drawn afterwards so it covers the inner part.
        canvas.drawRoundRect(bounds, 0, 0, this.paint);
        super.draw(canvas);
    }

    /**
     * Overrides {@link GradientDrawable#setBounds} in order to set the inset of the gradient.
     *
     * @param left The left edge of the drawable.
     * @param top The top edge of the drawable.
     * @param right The right edge of the drawable.
     * @param bottom The bottom edge of the drawable.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Example: bounds 0,0,200,100 with insets 10,10,10,20 give the gradient 10,10,190,80.
        super.setBounds(left + insetLeft, top + insetTop, right - insetRight, bottom - insetBottom);
        this.bounds.set(left, top, right, bottom);
    }

    /**
     * Set the alpha of the paint drawing the shadow bitmap.
     *
     * @param alpha The alpha to set.
     */
    @Override
    public void setAlpha(int alpha) {
        // Only the shadow paint is affected; super is not called, so the gradient keeps its own
        // alpha.
        this.paint.setAlpha(alpha);
    }

    /**
     * Set the color filter of the paint drawing the shadow bitmap.
     *
     * @param colorFilter the color filter, or null to remove the existing color filter
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only the shadow paint is filtered; the gradient keeps its own filter.
        this.paint.setColorFilter(colorFilter);
    }

    /**
     * @return the width of the bitmap.
     */
    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's, whatever the current bounds.
        return bitmap.getWidth();
    }

    /**
     * @return the height of the bitmap.
     */
    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}
