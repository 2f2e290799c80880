package com.vallenix.jiayuan.view.shadow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * A Utility Class to create shadow bitmap.
 */

public final class ShadowRenderer {
    private ShadowRenderer() {
        // private constructor to prevent instantiation
    }

    /**
     * Create a bitmap with a rounded rectangle that casts a shadow.
     *
     * @param width The width of the bitmap.
     * @param height The height of the bitmap.
     * @param inset The inset of the rectangle from each edge of the bitmap.
     * @param cornerRadius The corner radius of the rectangle.
     * @param shadowBlur The blur radius of the shadow.
     * @param shadowOffsetX The offset on x-axis of shadow.
     * @param shadowOffsetY The offset on y-axis of shadow.
     * @param shadowColor The color of shadow to draw.
     * @param fillColor The color of rectangle to draw.
     *
     * @return The bitmap of ARGB_8888 that has a drawn rectangle with shadow.
     */
    public static Bitmap createShadowBitmap(int width, int height, int inset, float cornerRadius,
                                            float shadowBlur, float shadowOffsetX, float shadowOffsetY,
                                            int shadowColor, int fillColor) {
        // Width and height must both be greater than zero.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Both branches shrink the rect by the offset's absolute value on each side of its axis.
        // The rect stays centred, leaving room for the shadow in either direction. Example: width
        // 100, inset 10, offsetX -4 gives left 14 and right 86.
        RectF rect = new RectF(inset, inset, width - inset, height - inset);
        if (shadowOffsetY > 0) {
            rect.top += shadowOffsetY;
            rect.bottom -= shadowOffsetY;
        } else if (shadowOffsetY < 0) {
            rect.top += Math.abs(shadowOffsetY);
            rect.bottom -= Math.abs(shadowOffsetY);
        }

        if (shadowOffsetX > 0) {
            rect.left += shadowOffsetX;
            rect.right -= shadowOffsetX;
        } else if (shadowOffsetX < 0) {
            rect.left += Math.abs(shadowOffsetX);
            rect.right -= Math.abs(shadowOffsetX);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        // The canvas draws into a Bitmap, so it is software rendered and the shadow layer applies
        // to the rounded rect.
        paint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        return output;
    }

    /**
     * Scale bitmap to desired width/height and the old bitmap will be recycled.
     *
     * @param bitmap The bitmap to scale.
     * @param newWidth The new width of the bitmap.
     * @param newHeight The new height of the bitmap.
     *
     * @return The scaled bitmap.
     */
    public static Bitmap scaleBitmap(@NonNull Bitmap bitmap, int newWidth, int newHeight) {
        // The source must have non-zero size, since both scale factors divide by it.
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        Matrix matrix = new Matrix();
        // Example: 200x100 scaled to 100x100 gives factors 0.5 and 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

        // createBitmap may hand back the source itself, which must not be recycled then
        if (scaledBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        // Unless the same object is returned, the passed bitmap is recycled and must not be used
        // again.
        return scaledBitmap;
    }

    /**
     * Draw a Drawable onto a bitmap, filling the whole bitmap.
     *
     * @param drawable The drawable to draw.
     * @param bitmapWidth The width of the bitmap.
     * @param bitmapHeight The height of the bitmap.
     *
     * @return The bitmap, RGB_565 if the drawable is opaque, else ARGB_8888.
     */
    public static Bitmap drawableToBitmap(@NonNull Drawable drawable, int bitmapWidth, int bitmapHeight) {
        return drawableToBitmapWithInset(drawable, bitmapWidth, bitmapHeight, 0);
    }

    /**
     * Draw a Drawable onto a bitmap, inset from each edge of the bitmap.
     *
     * @param drawable The drawable to draw.
     * @param bitmapWidth The width of the bitmap.
     * @param bitmapHeight The height of the bitmap.
     * @param inset The inset of the drawable from each edge of the bitmap.
     *
     * @return The bitmap, RGB_565 if the drawable is opaque, else ARGB_8888.
     */
    public static Bitmap drawableToBitmapWithInset(@NonNull Drawable drawable, int bitmapWidth,
                                                   int bitmapHeight, int inset) {
        Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        rect.inset(inset, inset);

        // An opaque drawable gets RGB_565, which has no alpha, so any inset margin in that case
        // cannot be transparent.
        Bitmap mutableBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                (drawable.getOpacity() != PixelFormat.OPAQUE) ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mutableBitmap);

        // This leaves the caller's drawable with these bounds after the call.
        drawable.setBounds(rect);
        drawable.draw(canvas);

        return mutableBitmap;
    }
}
