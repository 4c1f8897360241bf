/*
 * Draws a dashed guide grid over the image, with lines at a quarter, a half and three quarters of
 * the width and height. Each line is drawn in yellow, then again in black two pixels right or
 * below as a shadow. setHighlight turns the black shadow of the centre vertical or horizontal line
 * red for the next draw only, since onDraw clears each flag after using it.
 */
package com.BribeNor.postermaker.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.imageutil.BitmapUtils;

public class GuidelineImageView extends AppCompatImageView {

    boolean highlightVertical = false, highlightHorizontal = false;
    private Paint linePaint;
    private Context context;

    public GuidelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void drawLine(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint paint) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        canvas.drawPath(path, paint);
    }

    private void initPaint(Context context) {
        this.context = context;
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        // Stroke 2dp wide, dashes 5 pixels on and 5 off; the white is replaced in onDraw before
        // any line is drawn.
        linePaint.setStrokeWidth(BitmapUtils.dpToPx(context, 2));
        float intervals[] = {5f, 5f};
        DashPathEffect dashEffect = new DashPathEffect(intervals, 1f);
        linePaint.setPathEffect(dashEffect);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setHighlight(boolean isHighlightVertical, boolean isHighlightHorizontal) {
        this.highlightVertical = isHighlightVertical;
        this.highlightHorizontal = isHighlightHorizontal;
        // Redraws so the highlight shows at once.
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();


        linePaint.setColor(Color.YELLOW);
        // Integer positions, e.g. width 400 gives 100, 200 and 300; width * 3 / 4 multiplies
        // first, so 401 gives 300.
        drawLine(canvas, width / 4, 0, width / 4, height, linePaint);
        drawLine(canvas, width / 2, 0, width / 2, height, linePaint);
        drawLine(canvas, width * 3 / 4, 0, width * 3 / 4, height, linePaint);
        drawLine(canvas, 0, height / 4, width, height / 4, linePaint);
        drawLine(canvas, 0, height / 2, width, height / 2, linePaint);
        drawLine(canvas, 0, height * 3 / 4, width, height * 3 / 4, linePaint);


        linePaint.setColor(Color.BLACK);
        drawLine(canvas, (width / 4) + 2, 0, (width / 4) + 2, height, linePaint);
        // The flag is cleared during drawing, so the red line lasts until the next redraw unless
        // setHighlight is called again.
        if (highlightVertical) {
            linePaint.setColor(Color.RED);
            highlightVertical = false;
        }
        drawLine(canvas, (width / 2) + 2, 0, (width / 2) + 2, height, linePaint);
        // Back to black so only the centre line takes the highlight colour.
        linePaint.setColor(Color.BLACK);
        drawLine(canvas, (width * 3 / 4) + 2, 0, (width * 3 / 4) + 2, height, linePaint);
        drawLine(canvas, 0, (height / 4) + 2, width, (height / 4) + 2, linePaint);
        if (highlightHorizontal) {
            linePaint.setColor(Color.RED);
            highlightHorizontal = false;
        }
        drawLine(canvas, 0, (height / 2) + 2, width, (height / 2) + 2, linePaint);
        linePaint.setColor(Color.BLACK);
        drawLine(canvas, 0, (height * 3 / 4) + 2, width, (height * 3 / 4) + 2, linePaint);


    }
}
