package com.BribeNor.removebg.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the eraser brush: a circle of the given radius at the point that is painted, offset
 * above the finger, and a small dot at the finger itself.
 */
public class BrushImageView extends View {

    public float offset;
    public float centerX;
    public float centerY;
    public float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context) {
        this(context, null);
    }

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY - offset, radius, paint);
        if (offset > 0) {
            canvas.drawCircle(centerX, centerY, 6f, paint);
        }
    }
}
