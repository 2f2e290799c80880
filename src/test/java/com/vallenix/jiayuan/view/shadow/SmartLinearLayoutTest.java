/*
 * Tests SmartLinearLayout, a LinearLayout that draws a gradient with a rounded, blurred shadow as
 * its background, and the ShadowRenderer bitmap helpers. The layout helper builds the view from an
 * attribute set with fixed padding, corner radius, blur and Y offset, plus attribute pairs given
 * by the test. layOut measures and places the view at 200 x 100 px, so that drawn pixels can be
 * checked at known spots with native graphics.
 */
package com.vallenix.jiayuan.view.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import com.vallenix.jiayuan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLinearLayoutTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A 200 x 100 px layout as inflated from XML with these attributes, laid out and drawn. */
    private SmartLinearLayout layout(String... attributes) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.padding, "10px")
                .addAttribute(R.attr.shadowCornerRadius, "20px")
                .addAttribute(R.attr.shadowBlur, "4px")
                .addAttribute(R.attr.shadowOffsetY, "3px");
        // Attributes come in pairs: a resource id written as a string by id, then its value.
        for (int i = 0; i < attributes.length; i += 2) {
            builder.addAttribute(Integer.parseInt(attributes[i]), attributes[i + 1]);
        }
        return layOut(new SmartLinearLayout(activity, builder.build()));
    }

    private static <T extends View> T layOut(T view) {
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        return view;
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String id(int attr) {
        return String.valueOf(attr);
    }

    @Test
    public void drawsAGradientInsideItsPaddingAShadowAroundItAndClipsChildrenToTheRoundedCorners() {
        // Start colour blue, end colour green and a half-transparent black shadow.
        SmartLinearLayout layout = layout(
                id(R.attr.gradientStartColor), "#0000ff", id(R.attr.gradientEndColor), "#00ff00",
                id(R.attr.shadowColor), "#80000000");
        Bitmap bitmap = draw(layout);
        assertTrue(layout.getBackground() instanceof ShadowDrawable);
        // The ShadowDrawable is bounded by the 10 px padding: 200 x 100 less 10 on each side gives
        // (10, 10, 190, 90).
        assertEquals(new Rect(10, 10, 190, 90), layout.getBackground().getBounds());
        int top = bitmap.getPixel(100, 12);
        int bottom = bitmap.getPixel(100, 88);
        // The gradient runs from the start colour at the top to the end colour at the bottom.
        assertTrue(Integer.toHexString(top), Color.blue(top) > 200 && Color.green(top) < 50);
        assertTrue(Integer.toHexString(bottom), Color.green(bottom) > 200 && Color.blue(bottom) < 50);
        // y 92 lies below the content, in the padding, where the shadow, moved 3 px down and
        // blurred by 4 px, still leaves colour.
        assertTrue(Integer.toHexString(bitmap.getPixel(100, 92)), Color.alpha(bitmap.getPixel(100, 92)) > 0);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));

        View child = new View(activity);
        child.setBackgroundColor(Color.RED);
        layout.addView(child, new LinearLayout.LayoutParams(180, 80));
        layOut(layout);
        bitmap = draw(layout);
        assertEquals(Color.RED, bitmap.getPixel(100, 50));
        // (11, 11) lies inside the content's 20 px corner radius, so the red child is clipped off
        // there.
        assertNotEquals(Color.RED, bitmap.getPixel(11, 11));
    }

    @Test
    public void anAutomaticShadowTakesTheEndColourAndFollowsNewGradientColours() {
        SmartLinearLayout layout = layout(id(R.attr.autoShadowColor), "true",
                id(R.attr.gradientEndColor), "#ff0000");
        // With no shadow colour given, the automatic shadow takes the red end colour.
        int shadow = draw(layout).getPixel(100, 92);
        assertTrue(Integer.toHexString(shadow), Color.alpha(shadow) > 0 && Color.red(shadow) > 0
                && Color.blue(shadow) == 0);

        // Changing the gradient to blue turns the shadow blue after the next layout and draw, so
        // the automatic colour follows the gradient.
        layout.setGradientColors(Color.BLUE, Color.BLUE);
        layOut(layout);
        shadow = draw(layout).getPixel(100, 92);
        assertTrue(Integer.toHexString(shadow), Color.alpha(shadow) > 0 && Color.blue(shadow) > 0
                && Color.red(shadow) == 0);
    }

    @Test
    public void aResizedLayoutDrawsItsShadowAroundTheNewSize() {
        SmartLinearLayout layout = layout(id(R.attr.shadowColor), "#ff000000");
        draw(layout);
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 150);
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // At 150 px high the content ends at y 140, and y 142 below it shows shadow, so the shadow
        // was drawn around the new size.
        assertTrue(Integer.toHexString(bitmap.getPixel(100, 142)), Color.alpha(bitmap.getPixel(100, 142)) > 0);
    }

    @Test
    public void rendererScalesBitmapsAndDrawsDrawablesInset() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap scaled = ShadowRenderer.scaleBitmap(source, 100, 100);
        assertEquals(100, scaled.getWidth());
        assertEquals(100, scaled.getHeight());
        // scaleBitmap recycles its source, so callers must not use the source afterwards.
        assertTrue(source.isRecycled());

        Bitmap translucent = ShadowRenderer.drawableToBitmapWithInset(new ColorDrawable(0x80ff0000), 50, 50, 10);
        assertSame(Bitmap.Config.ARGB_8888, translucent.getConfig());
        // The 10 px inset leaves a transparent border: (5, 5) lies outside the drawable and (25,
        // 25) inside it.
        assertEquals(Color.TRANSPARENT, translucent.getPixel(5, 5));
        assertEquals(Color.red(translucent.getPixel(25, 25)), 255, 2);
        assertEquals(Color.alpha(translucent.getPixel(25, 25)), 0x80, 2);

        Bitmap opaque = ShadowRenderer.drawableToBitmap(new ColorDrawable(Color.GREEN), 50, 50);
        // An opaque ColorDrawable gets an RGB_565 bitmap, where the translucent one above got
        // ARGB_8888.
        assertSame(Bitmap.Config.RGB_565, opaque.getConfig());
        assertEquals(Color.GREEN, opaque.getPixel(0, 0));
    }
}
