// Stand-in for Lyft scissors' CropView (com.lyft.android.scissors, not served here): an image view
// with a square viewport in its middle; the picture is scaled to cover the viewport and a drag
// moves it under the viewport; extensions() loads a picture and crops what the viewport shows to a
// file.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Keeps the picture in one matrix that scales it to cover a centred square viewport. A drag moves
 * the picture only as far as it still covers the viewport. crop() inverts that matrix to cut what
 * the viewport shows out of the source bitmap. Unlike Lyft scissors, this stub has no pinch zoom
 * and always uses a square viewport.
 */
public class CropView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final Paint overlay = new Paint();
    private Bitmap bitmap;
    private float lastX, lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        overlay.setColor(0x99000000);
    }

    /** The centred square the crop takes, in view coordinates. */
    private RectF viewport() {
        float side = Math.min(getWidth(), getHeight());
        return new RectF((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (bitmap == null || getWidth() == 0) return;
        RectF viewport = viewport();
        float scale = Math.max(viewport.width() / bitmap.getWidth(), viewport.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(viewport.centerX() - bitmap.getWidth() * scale / 2, viewport.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && bitmap != null) {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            RectF viewport = viewport();
            // The picture keeps covering the viewport.
            float dx = Math.max(viewport.right - image.right, Math.min(viewport.left - image.left, event.getX() - lastX));
            float dy = Math.max(viewport.bottom - image.bottom, Math.min(viewport.top - image.top, event.getY() - lastY));
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF viewport = viewport();
        canvas.drawRect(0, 0, getWidth(), viewport.top, overlay);
        canvas.drawRect(0, viewport.bottom, getWidth(), getHeight(), overlay);
        canvas.drawRect(0, viewport.top, viewport.left, viewport.bottom, overlay);
        canvas.drawRect(viewport.right, viewport.top, getWidth(), viewport.bottom, overlay);
    }

    /** What the viewport shows, at the picture's own resolution; null before a picture is loaded. */
    public Bitmap crop() {
        if (bitmap == null) return null;
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF area = viewport();
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left)), top = Math.max(0, Math.round(area.top));
        return Bitmap.createBitmap(bitmap, left, top, Math.min(bitmap.getWidth() - left, Math.round(area.width())),
                Math.min(bitmap.getHeight() - top, Math.round(area.height())));
    }

    public Extensions extensions() {
        return new Extensions(this);
    }

    public static class Extensions {
        private final CropView cropView;

        Extensions(CropView cropView) {
            this.cropView = cropView;
        }

        public LoadRequest using(BitmapLoader bitmapLoader) {
            return new LoadRequest(cropView, bitmapLoader);
        }

        public CropRequest crop() {
            return new CropRequest(cropView);
        }
    }

    public static class LoadRequest {
        private final CropView cropView;
        private final BitmapLoader bitmapLoader;

        LoadRequest(CropView cropView, BitmapLoader bitmapLoader) {
            this.cropView = cropView;
            this.bitmapLoader = bitmapLoader;
        }

        public void load(Object model) {
            bitmapLoader.load(model, cropView);
        }
    }

    public static class CropRequest {
        private final CropView cropView;
        private int quality = 100;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        CropRequest(CropView cropView) {
            this.cropView = cropView;
        }

        public CropRequest quality(int quality) {
            this.quality = quality;
            return this;
        }

        public CropRequest format(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        /** Writes the crop before it returns; the Future it gives is done, and holds the failure if any. */
        public Future<Void> into(final File file) {
            // Lyft scissors runs this write on a background executor; here it runs on the calling
            // thread.
            FutureTask<Void> task = new FutureTask<>(() -> {
                Bitmap cropped = cropView.crop();
                if (cropped == null) throw new IllegalStateException("No picture loaded");
                try (OutputStream out = new FileOutputStream(file)) {
                    cropped.compress(format, quality, out);
                }
                return null;
            });
            task.run();
            return task;
        }
    }
}
