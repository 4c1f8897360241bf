/*
 * Stand-in for the sticker canvas of the "StickerView" library (com.xiaopo.flying.sticker, not
 * served by any registry): the editor's canvas. It holds app.sticker stickers, draws them in list
 * order with a border and the icons (delete, flip, resize) around the current one, and lets the
 * user select, drag, resize and rotate (corner icon), flip and delete them. The model's position
 * members carry other names (app.sticker.Sticker): getRotation()/setMinScale() are the left x,
 * getMinScale()/setRotation() the top y, getScale()/setScale() the rotation in degrees about the
 * box centre, setBorderColor()/setAlpha2() the width and height.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.BribeNor.postermaker.R;

import java.util.ArrayList;
import java.util.List;

import app.sticker.BitmapSticker;
import app.sticker.FlipStickerListener;
import app.sticker.RemoveStickerListener;
import app.sticker.Sticker;
import app.sticker.StickerIcon;
import app.sticker.StickerTouchListener;
import app.sticker.TextSticker;

public class StickerView extends FrameLayout {

    /** What the editor hears from the canvas. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        /** The current sticker was dragged, resized or turned by touch. */
        void onStickerMoved(Sticker sticker);

        void onStickerRemoved(Sticker sticker);

        void onTouchOutside();
    }

    private static final int MIN_SIZE = 16;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private OnStickerOperationListener listener;
    private boolean handlesVisible = true;

    // touch state
    private StickerIcon touchedIcon;
    private boolean dragging;
    private float lastX, lastY;
    private float startDistance, startAngle, startWidth, startHeight, startRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.sticker_box_stroke));
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setColor(Color.WHITE);

        StickerIcon delete = new StickerIcon(drawable(R.drawable.sticker_cross), 0);
        delete.setIconEvent(new RemoveStickerListener());
        StickerIcon flip = new StickerIcon(drawable(R.drawable.sticker_flip), 1);
        flip.setIconEvent(new FlipStickerListener());
        StickerIcon resize = new StickerIcon(drawable(R.drawable.sticker_expand), 3);
        resize.setIconEvent(new StickerTouchListener() {
            @Override
            public void onTouchDown(StickerView view, MotionEvent event) {
                startResize(event);
            }

            @Override
            public void onTouchMove(StickerView view, MotionEvent event) {
            }

            @Override
            public void onTouchUp(StickerView view, MotionEvent event) {
                resize(event);
            }
        });
        icons.add(delete);
        icons.add(flip);
        icons.add(resize);
    }

    private Drawable drawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the sticker on the canvas centred at centre, w x h, turned by deg, on top of the
     * others, and makes it the current one.
     */
    public StickerView addSticker(Sticker sticker, PointF centre, int w, int h, float deg) {
        sticker.setBorderColor(w);
        sticker.setAlpha2(h);
        sticker.setMinScale(centre.x - w / 2f);
        sticker.setRotation(centre.y - h / 2f);
        sticker.setScale(deg);
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).updateLayout();
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        return this;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Selects the sticker (null clears the selection). */
    public StickerView setCurrentSticker(Sticker sticker) {
        currentSticker = sticker;
        invalidate();
        return this;
    }

    /** Shows or hides the border and icons of the current sticker, e.g. before a capture. */
    public StickerView setHandlesVisible(boolean visible) {
        handlesVisible = visible;
        invalidate();
        return this;
    }

    /** Changes the size about the box centre; text is laid out again. */
    public void resizeSticker(Sticker sticker, float w, float h) {
        w = Math.max(MIN_SIZE, w);
        h = Math.max(MIN_SIZE, h);
        float cx = sticker.getRotation() + sticker.getWidth() / 2;
        float cy = sticker.getMinScale() + sticker.getHeight() / 2;
        sticker.setBorderColor((int) w);
        sticker.setAlpha2((int) h);
        sticker.setMinScale(cx - (int) w / 2f);
        sticker.setRotation(cy - (int) h / 2f);
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).updateLayout();
        }
        invalidate();
    }

    /**
     * Mirrors the current sticker: bit 1 horizontally (FlipStickerListener's code), bit 2
     * vertically. Nothing happens when none is selected.
     */
    public void flip(int direction) {
        if (currentSticker == null) {
            return;
        }
        if ((direction & 1) != 0) {
            currentSticker.setHorizontallyFlipped(!currentSticker.isHorizontallyFlipped());
            if (currentSticker instanceof BitmapSticker) {
                BitmapSticker bitmapSticker = (BitmapSticker) currentSticker;
                bitmapSticker.setFlipped(!bitmapSticker.toConfigRaw().isFlipped());
            }
        }
        if ((direction & 2) != 0) {
            currentSticker.setVerticallyFlipped(!currentSticker.isVerticallyFlipped());
        }
        invalidate();
    }

    /** Drops the current sticker from the canvas; false when none is selected. */
    public boolean removeCurrentSticker() {
        return removeSticker(currentSticker);
    }

    public boolean removeSticker(Sticker sticker) {
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        if (sticker == currentSticker) {
            currentSticker = null;
        }
        invalidate();
        if (listener != null) {
            listener.onStickerRemoved(sticker);
        }
        sticker.release();
        return true;
    }

    public void removeAllStickers() {
        for (Sticker sticker : stickers) {
            sticker.release();
        }
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null || !handlesVisible) {
            return;
        }
        float[] c = corners(currentSticker);
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        for (StickerIcon icon : icons) {
            int corner = icon.getPosition();
            icon.setCenterX(c[corner * 2]);
            icon.setCenterY(c[corner * 2 + 1]);
            icon.setRotation(currentSticker.getScale());
            icon.draw(canvas, iconPaint);
        }
    }

    /** The four corners TL, TR, BL, BR of the sticker's box, turned about its centre. */
    private static float[] corners(Sticker sticker) {
        float x = sticker.getRotation(), y = sticker.getMinScale();
        float w = sticker.getWidth(), h = sticker.getHeight();
        float[] points = {x, y, x + w, y, x, y + h, x + w, y + h};
        Matrix matrix = new Matrix();
        matrix.setRotate(sticker.getScale(), x + w / 2, y + h / 2);
        matrix.mapPoints(points);
        return points;
    }

    /** Whether the point lies in the sticker's turned box. */
    private static boolean contains(Sticker sticker, float px, float py) {
        float x = sticker.getRotation(), y = sticker.getMinScale();
        float w = sticker.getWidth(), h = sticker.getHeight();
        float[] point = {px, py};
        Matrix matrix = new Matrix();
        matrix.setRotate(-sticker.getScale(), x + w / 2, y + h / 2);
        matrix.mapPoints(point);
        return point[0] >= x && point[0] <= x + w && point[1] >= y && point[1] <= y + h;
    }

    private StickerIcon findIcon(float px, float py) {
        if (currentSticker == null || !handlesVisible) {
            return null;
        }
        float[] c = corners(currentSticker);
        for (StickerIcon icon : icons) {
            float dx = c[icon.getPosition() * 2] - px;
            float dy = c[icon.getPosition() * 2 + 1] - py;
            float reach = icon.getRadius() + 12 * getResources().getDisplayMetrics().density;
            if (dx * dx + dy * dy <= reach * reach) {
                return icon;
            }
        }
        return null;
    }

    private static boolean isLocked(Sticker sticker) {
        if (sticker instanceof BitmapSticker) {
            return ((BitmapSticker) sticker).isLocked2();
        }
        return sticker instanceof TextSticker && ((TextSticker) sticker).isLocked3();
    }

    private void startResize(MotionEvent event) {
        float cx = currentSticker.getRotation() + currentSticker.getWidth() / 2;
        float cy = currentSticker.getMinScale() + currentSticker.getHeight() / 2;
        startDistance = (float) Math.hypot(event.getX() - cx, event.getY() - cy);
        startAngle = (float) Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx));
        startWidth = currentSticker.getWidth();
        startHeight = currentSticker.getHeight();
        startRotation = currentSticker.getScale();
    }

    /** The corner icon scales the box by the finger's distance from the centre and turns it with the finger. */
    private void resize(MotionEvent event) {
        if (currentSticker == null || startDistance == 0) {
            return;
        }
        float cx = currentSticker.getRotation() + currentSticker.getWidth() / 2;
        float cy = currentSticker.getMinScale() + currentSticker.getHeight() / 2;
        float factor = (float) Math.hypot(event.getX() - cx, event.getY() - cy) / startDistance;
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx));
        resizeSticker(currentSticker, startWidth * factor, startHeight * factor);
        currentSticker.setScale(startRotation + angle - startAngle);
        invalidate();
    }

    /**
     * The icon listeners act as in the first commit's masking canvas: the second method
     * (onTouchMove: delete, flip) on release, the third (onTouchUp: resize) while the finger moves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickers.isEmpty() && touchedIcon == null) {
            // An empty canvas handles touches as a plain FrameLayout (the masking canvas, which
            // keeps its own stickers, relies on that).
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                dragging = false;
                touchedIcon = findIcon(x, y);
                if (touchedIcon != null) {
                    touchedIcon.onTouchDown(this, event);
                    return true;
                }
                Sticker touched = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (contains(stickers.get(i), x, y)) {
                        touched = stickers.get(i);
                        break;
                    }
                }
                if (touched == null) {
                    currentSticker = null;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchOutside();
                    }
                    return true;
                }
                stickers.remove(touched);
                stickers.add(touched);
                currentSticker = touched;
                dragging = !isLocked(touched);
                invalidate();
                if (listener != null) {
                    listener.onStickerSelected(touched);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.onTouchUp(this, event);
                    if (listener != null && currentSticker != null) {
                        listener.onStickerMoved(currentSticker);
                    }
                } else if (dragging && currentSticker != null) {
                    currentSticker.setMinScale(currentSticker.getRotation() + x - lastX);
                    currentSticker.setRotation(currentSticker.getMinScale() + y - lastY);
                    invalidate();
                    if (listener != null) {
                        listener.onStickerMoved(currentSticker);
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedIcon != null) {
                    touchedIcon.onTouchMove(this, event);
                }
                touchedIcon = null;
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
