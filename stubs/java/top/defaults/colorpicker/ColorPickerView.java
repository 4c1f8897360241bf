// Stand-in for the top.defaults colorpicker library (not served): a palette with the hue across and
// the saturation down; a touch picks the colour under the finger and tells the observers.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final Paint huePaint = new Paint();
    private final Paint whitePaint = new Paint();
    private final List<ColorObserver> observers = new ArrayList<>();
    private int color = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialColor(int color) {
        this.color = color;
        notifyObservers(false);
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
        observer.onColor(color, false, true);
    }

    public int getColor() {
        return color;
    }

    /** The colour shown at (x, y): hue from left to right, full to no saturation from top to bottom. */
    public int colorAt(float x, float y) {
        float hue = 360f * Math.max(0, Math.min(x, getWidth())) / Math.max(1, getWidth());
        float sat = 1f - Math.max(0, Math.min(y, getHeight())) / Math.max(1, getHeight());
        return Color.HSVToColor(new float[]{Math.min(hue, 359.9f), sat, 1f});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{Math.min(60f * i, 359.9f), 1f, 1f});
        }
        huePaint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        whitePaint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), whitePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        color = colorAt(event.getX(), event.getY());
        notifyObservers(true);
        return true;
    }

    private void notifyObservers(boolean fromUser) {
        for (ColorObserver observer : observers) {
            observer.onColor(color, fromUser, true);
        }
    }
}
