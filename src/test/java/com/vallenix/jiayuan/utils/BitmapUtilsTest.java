/*
 * Tests two bitmap helpers on red images with a blue band at the left edge, drawn with native
 * graphics so pixels can be read back. cropBitmap trims images wider than 21:9 around their centre
 * and scales the longer side to the given size. fitBitmapToScreenSize scales to the screen's
 * width, or, for a tall image first cut to 9:21, to the screen's height.
 */
package com.vallenix.jiayuan.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    /** A red image with a blue band of the given width at its left edge. */
    private static Bitmap image(int width, int height, int band) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // Clipping to the band's rectangle makes the second fill blue only there; a band of 0
        // leaves the image all red.
        canvas.clipRect(0, 0, band, height);
        canvas.drawColor(Color.BLUE);
        return bitmap;
    }

    @Test
    public void cropBitmapCutsAWideImageTo21By9AroundItsCentreAndScalesItsLongerSide() {
        // 4200 x 1000 is cut to 2333 x 1000 from x = 933: a 900 px band at the left edge is cut off
        Bitmap cropped = BitmapUtilsKtKt.cropBitmap(image(4200, 1000, 900), 1000);
        assertEquals(1000, cropped.getWidth());
        // The 2333 x 1000 crop scaled to a 1000 px width gives 1000 * 1000 / 2333 = 428.6 px high.
        assertEquals(428.6, cropped.getHeight(), 1);
        assertEquals(Color.RED, cropped.getPixel(0, 200));

        // 200 x 100 is narrower than 21:9, so nothing is cut and the 10 px band survives; doubled
        // to 400 x 200, the band spans x 0 to 20, so x 2 stays blue.
        Bitmap kept = BitmapUtilsKtKt.cropBitmap(image(200, 100, 10), 400);
        assertEquals(400, kept.getWidth());
        assertEquals(200, kept.getHeight());
        assertEquals(Color.BLUE, kept.getPixel(2, 100));
    }

    @Test
    public void fitBitmapToScreenSizeMatchesTheScreensWidthOrForATallImageItsHeight() {
        int screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;

        Bitmap wide = BitmapUtilsKtKt.fitBitmapToScreenSize(image(1000, 500, 0));
        assertEquals(screenWidth, wide.getWidth());
        assertEquals(screenWidth / 2, wide.getHeight(), 1);

        // 900 x 4000 is cut to 900 x 2100 first
        Bitmap tall = BitmapUtilsKtKt.fitBitmapToScreenSize(image(900, 4000, 0));
        assertEquals(screenHeight, tall.getHeight());
        assertEquals(900f * screenHeight / 2100, tall.getWidth(), 1);
    }
}
