/*
 * Shows a bitmap through one Matrix that both the fit step and the gestures edit. fitImage
 * rebuilds the matrix from scratch whenever the bitmap, the view size or setZoom changes, which
 * discards any pan or pinch. Gestures then post their scale and translate steps onto that matrix.
 * The field zoom tracks the factor over the fitted size, and each pinch step leaves it between 1
 * and MAX_ZOOM. Every touch goes to the scale detector first and then to the pan logic, which
 * follows the mean of the fingers that are down.
 */
package com.BribeNor.removebg.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its bitmap at zoom 1 and zooms with a pinch and pans with two fingers;
 * one finger pans only when pan is on. getCurrentZoom and getTransForm give the image matrix's
 * scale and translation, so a view point p is bitmap point (p - transform) / zoom.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * This is the upper bound on the zoom over the fitted size during pinches.
     */
    private static final float MAX_ZOOM = 5f;

    private final Matrix imageMatrix = new Matrix();
    /**
     * Both getters reuse this scratch array for Matrix.getValues, so they allocate no array of
     * their own.
     */
    private final float[] values = new float[9];
    /**
     * Holds the focus point of the previous event, which is the origin of the next pan step.
     */
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    /**
     * This is the factor over the fitted scale, not the matrix scale; getCurrentZoom returns the
     * matrix scale, which includes the fit.
     */
    private float zoom = 1f;
    private boolean pan = true;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so that zoom * factor stays within 1..MAX_ZOOM; for example,
                // at zoom 4 a factor of 1.5 is cut to 1.25, giving 5.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                // Scaling about the focus keeps the point under the fingers still on screen.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Refitting on a new bitmap resets any pan and applies the current zoom.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fitImage returns early until the view has a size, so this call does the first fit for a
        // bitmap that was set before layout.
        fitImage();
    }

    /** Sets the zoom over the fitted size and centres the image; 1 is the fitted size. */
    public void setZoom(float zoom) {
        // Unlike a pinch, this value is not clamped.
        this.zoom = zoom;
        fitImage();
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public float getCurrentZoom() {
        imageMatrix.getValues(values);
        // Only X is read, because the matrix is only ever scaled uniformly, so the Y scale equals
        // it.
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // A drawable without an intrinsic width, or a view of zero size, leaves the matrix
        // unchanged.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The scale is the fit scale times zoom; for example, a 2000x1000 bitmap in a 1000x1000
        // view gives min(0.5, 1) = 0.5, and centring then translates by (0, 250).
        float scale = Math.min(getWidth() / dw, getHeight() / dh) * zoom;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, so a pinch and a two-finger pan both act on the same
        // move.
        scaleDetector.onTouchEvent(event);
        PointF point = focus(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            // Resetting last whenever a finger goes down or up keeps the jump in focus between
            // pointer counts from being read as a pan.
            case MotionEvent.ACTION_POINTER_UP:
                last.set(point);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with two or more fingers always pan, while a single finger pans only when
                // pan is on.
                if (event.getPointerCount() > 1 || pan) {
                    imageMatrix.postTranslate(point.x - last.x, point.y - last.y);
                    setImageMatrix(imageMatrix);
                }
                last.set(point);
                break;
            default:
                break;
        }
        // The event is always consumed, so the rest of the gesture keeps coming to this view.
        return true;
    }

    /** The mean of the pointers still down. */
    private PointF focus(MotionEvent event) {
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so its index is skipped
        // to give the mean of the fingers that stay.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // When no pointer is counted, the position of the first pointer is used.
        return count == 0 ? new PointF(event.getX(), event.getY()) : new PointF(x / count, y / count);
    }
}
