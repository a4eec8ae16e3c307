package pl.droidsonroids.gif.transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Implementers receive bounds rectangles separately from the per-frame call, which supplies the
 * canvas, paint and frame bitmap together.
 */
public interface Transform {

    /**
     * Receives the bounds rectangle.
     *
     * @param newBounds bounds rectangle
     */
    void onBoundsChange(Rect newBounds);

    /**
     * Works on a frame with the given canvas, paint and bitmap.
     *
     * @param canvas    canvas
     * @param paint     paint
     * @param gifBitmap frame bitmap
     */
    void onDraw(Canvas canvas, Paint paint, Bitmap gifBitmap);
}
