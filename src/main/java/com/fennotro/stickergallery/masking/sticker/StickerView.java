/*
 * An Android view that keeps an ordered list of stickers and draws the locked ones, plus a border
 * and positioned icons around the selected sticker. It turns touches into selection, dragging,
 * icon-driven resizing, taps, double taps and two-finger gestures. A touch first passes through
 * onInterceptTouchEvent and onTouchEvent. There a hit test against sticker rectangles and a bitmap
 * of rendered shapes decides whether the superclass handles the gesture or handleDown,
 * handleMoveEvent and handleUp do. touchMode, downX/downY and the offsets captured on down carry
 * state between those steps, and every change is reported through OnStickerOperationListener.
 */
package com.fennotro.stickergallery.masking.sticker;

import app.resources.ColorResources;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.resources.LayoutRes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import app.sticker.RemoveStickerListener;
import app.sticker.Sticker;
import app.sticker.StickerIcon;
import app.sticker.StickerTouchListener;

import stickers.ShapeSticker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps its own sticker list, icons and matrices; the superclass's touch handling runs only where
 * a method returns super's result.
 */
public class StickerView extends com.xiaopo.flying.sticker.StickerView {
    private static final String TAG = "StickerView";
    /**
     * showIcons and showBorder come from XML attributes in the constructor and cannot change
     * afterwards.
     */
    private final boolean showIcons;
    /**
     * Refreshed by drawStickers on every draw through computeCorners: corner 0 is at
     * (getRotation(), getMinScale()), corner 1 adds the width, corner 2 adds the height, corner 3
     * adds both, and all four are rotated about the sticker's centre.
     */
    public float corner0X, corner1X, corner2X, corner3X;
    public float corner0Y, corner1Y, corner2Y, corner3Y;
    /**
     * pushSticker inserts entries at stickerIndex; stickerPayloads uses the same index as its key
     * and holds the snapshot of each ShapeSticker pushed.
     */
    List<Sticker> stickerStack = new ArrayList<>();
    HashMap<Integer, Object> stickerPayloads = new HashMap<>();
    Paint greenPaint, redPaint, yellowPaint;
    /**
     * Created on ACTION_DOWN inside isTouchOnSticker and recycled on an ACTION_UP that arrives
     * while touchBitmapReady is set.
     */
    Bitmap touchBitmap = null;
    boolean touchBitmapReady = false;
    boolean inRotateMode;
    /**
     * Radius of the circle drawn at circleX/circleY when showCircle is set; largeRadius is used
     * while inRotateMode is true.
     */
    int smallRadius, largeRadius;
    /**
     * Written by ScaleRotateIconListener.onTouchDown and read by its onTouchUp, which measures the
     * resize from this raw start point and these base sizes.
     */
    int startRawX;
    int startRawY;
    int baseWidth;
    int baseHeight;
    private OnStickerOperationListener stickerListener;
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Each icon's getPosition() picks where drawStickers places it: 0 to 3 are corners, 4 to 7
     * edge midpoints.
     */
    private final List<StickerIcon> icons = new ArrayList<>(4);
    private final Paint borderPaint = new Paint();
    private final RectF viewRect = new RectF();
    private final Matrix transformMatrix = new Matrix();
    private final Matrix rotateMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    /**
     * Output of computeCorners for the selected sticker, read back into the corner fields.
     */
    private final float[] cornerPoints = new float[8];
    /**
     * Unrotated corner coordinates, reused by computeCorners on every call.
     */
    private final float[] sourcePoints = new float[8];
    private final float[] tmpPoint = new float[2];
    /**
     * Scratch pair handed to mapCenter and overwritten by isPointInSticker.
     */
    private final float[] touchPoint = new float[2];
    /**
     * Largest movement in pixels, on each axis, between down and up for the gesture to count as a
     * tap.
     */
    private final int touchSlop;
    private final boolean showBorder;
    /**
     * True at the start of a gesture. onTouchEvent runs its hit test only while it is true and
     * clears it once it decides to handle the gesture itself; ACTION_UP sets it again.
     */
    private boolean checkTouch = true;
    /**
     * Window in milliseconds between two ACTION_UPs for handleUp to report a double tap.
     */
    private final int minClickDelay = 200;
    private Sticker currentSticker;
    private boolean handlesVisible;
    /**
     * When true, the selected sticker is moved to the end of stickers, so it is drawn last and
     * found first by the reverse hit tests. setCurrentSticker forces it to true.
     */
    private boolean bringToFront;
    // 0 = none, 1 = drag, 2 = two-finger gesture, 3 = icon touch, 4 = click
    private int touchMode = 0;
    /**
     * Uptime of the previous ACTION_UP seen by handleUp, whatever kind of gesture it ended.
     */
    private long lastTapTime = 0;
    /**
     * Index into stickers hit by isTouchOnSticker, or -1; handleDown selects this sticker before
     * trying a rectangle hit test.
     */
    private int touchedIndex = -1;
    float currentScale = 0.0F;
    private float downX;
    private float downY;
    /**
     * The sticker's position values minus the raw touch coordinates at down; handleMoveEvent adds
     * them back to the raw coordinates of each move.
     */
    private float offsetX;
    private float offsetY;
    private StickerIcon currentIcon;
    /**
     * Starts at -1 and is incremented before each insert, so the first pushed sticker lands at
     * index 0.
     */
    private int stickerIndex = -1;
    Paint circlePaint;
    float circleX = 0, circleY = 0;
    /**
     * Delegates to the three-argument constructor with a defStyleAttr of 0.
     */
    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns false when nothing is selected or the selected sticker is not in the list.
     */
    public boolean removeCurrentSticker() {
        return removeSticker(currentSticker);
    }

    /**
     * postInvalidate schedules the redraw and, unlike invalidate, may be called from a thread
     * other than the UI thread.
     */
    public StickerView setHandlesVisible(boolean handlesVisible) {
        this.handlesVisible = handlesVisible;
        postInvalidate();
        return this;
    }

    /**
     * A listener must be registered before passing a non-null sticker, because onStickerSelected
     * is called without a null check. If the sticker is not yet in the list, remove does nothing
     * and add still appends it.
     */
    public StickerView setCurrentSticker(Sticker sticker) {
        currentSticker = sticker;
        bringToFront = true;
        if (currentSticker != null) {
            stickerListener.onStickerSelected(currentSticker);
            rotateMatrix.set(currentSticker.getMatrix());
            if (bringToFront) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }
        }
        invalidate();
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener stickerListener) {
        this.stickerListener = stickerListener;
        return this;
    }

    /**
     * Centres the sticker on center using its size before the new width and height are applied.
     * For example, center (500, 400) with a current size of 200 by 100 gives offsets 400 and 350.
     * This does not touch stickerStack.
     */
    protected void addStickerInternal(final Sticker sticker, final PointF center, final int width, final int height, final float degree) {
        float offsetX = center.x - sticker.getWidth() / 2;
        float offsetY = center.y - sticker.getHeight() / 2;
        sticker.setMinScale(offsetX);
        sticker.setRotation(offsetY);
        sticker.setBorderColor(width);
        sticker.setAlpha2(height);
        sticker.setScale(degree);
        currentSticker = sticker;

        stickers.add(sticker);
        if (stickerListener != null) {
            stickerListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * When isAnimation is true and the stack has entries, the sticker is added only if at least
     * one stacked entry is a different object. The insert goes at stickerIndex, so entries after
     * that index shift up one place.
     */
    public void pushSticker(Sticker sticker, boolean isAnimation) {
        boolean addToStack = true;
        if (isAnimation && stickerStack.size() > 0) {
            addToStack = false;
            for (int i = 0; i < stickerStack.size(); i++) {
                if (stickerStack.get(i) != sticker)
                    addToStack = true;
            }
        }
        if (addToStack) {
            stickerIndex++;
            stickerStack.add(stickerIndex, sticker);
            if (sticker instanceof ShapeSticker) {
                stickerPayloads.put(stickerIndex, ((ShapeSticker) sticker).getSnapshot());
            }
            if (stickerIndex >= 0) {
                if (stickerListener != null) {
                    stickerListener.onStickersChanged(true);
                }
            }
        }
    }

    /**
     * Children are drawn by super first, so the stickers appear over them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    /**
     * Before the first layout the view's size is not known, so the add is posted and runs after
     * the queued layout.
     */
    public StickerView addSticker(final Sticker sticker, final PointF center, final int width, final int height, final float degree) {
        if (ViewCompat.isLaidOut(this))
            addStickerInternal(sticker, center, width, height, degree);
        else
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerInternal(sticker, center, width, height, degree);
                }
            });
        return this;
    }

    /**
     * Euclidean distance, computed in double and narrowed to float; (0,0) to (3,4) gives 5.
     */
    protected float distance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Uses only the first two pointers and returns 0 when fewer than two are down.
     */
    protected float pointerDistance(MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0f;
    }

    /**
     * Set by handleDown from the sticker centre to the finger, and by ACTION_POINTER_DOWN between
     * the first two fingers.
     */
    private float startDistance = 0, startAngle = 0;

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public List<StickerIcon> getIcons() {
        return icons;
    }

    public int getMinClickDelayTime() {
        return minClickDelay;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return stickerListener;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Walks stickers from the end, so the result lists the topmost sticker first. It leaves out
     * ShapeStickers whose info type is "SHAPE" and returns a new list each call.
     */
    public List<Sticker> getStickerListWithoutShape() {
        List<Sticker> stickers1 = new ArrayList<>();
        if (stickers.size() > 0) {
            for (int i = stickers.size() - 1; i >= 0; i--) {
                Sticker sticker = stickers.get(i);
                if (sticker instanceof ShapeSticker) {
                    if (!((ShapeSticker) sticker).stickerInfo.getType().equals("SHAPE")) {
                        stickers1.add(sticker);
                    }
                } else {
                    stickers1.add(sticker);
                }
            }
        }
        return stickers1;
    }

    /**
     * Shared result object: currentStickerCenter and pointerMidPoint both fill and return this
     * same instance, so a held reference changes on the next call.
     */
    private PointF midPoint = new PointF();

    /**
     * Yields (0,0) when nothing is selected; otherwise mapCenter fills midPoint, using tmpPoint
     * and touchPoint as scratch space.
     */
    protected PointF currentStickerCenter() {
        if (currentSticker == null) {
            midPoint.set(0, 0);
            return midPoint;
        }
        currentSticker.mapCenter(midPoint, tmpPoint, touchPoint);
        return midPoint;
    }

    /**
     * Averages the first two pointers, for example (100,200) and (300,400) give (200,300); with
     * fewer than two pointers it yields (0,0).
     */
    protected PointF pointerMidPoint(MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            float x = (event.getX(0) + event.getX(1)) / 2;
            float y = (event.getY(0) + event.getY(1)) / 2;
            midPoint.set(x, y);
            return midPoint;
        }
        midPoint.set(0, 0);
        return midPoint;
    }

    /**
     * atan2 of the difference from the second point to the first, in degrees from -180 to 180;
     * angleBetween(10,10,0,0) is 45.
     */
    protected float angleBetween(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    protected float pointerAngle(MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            return angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0f;
    }

    /**
     * Replaces any icons with a delete icon at position 0 (first corner) and a scale/rotate icon
     * at position 3 (opposite corner).
     */
    public void initDefaultIcons() {
        Drawable drawableCross = ContextCompat.getDrawable(getContext(), DrawableRes.sticker_cross);
        StickerIcon deleteIcon = new StickerIcon(drawableCross, 0);
        deleteIcon.setIconEvent(new RemoveStickerListener());

        Drawable drawableScale = ContextCompat.getDrawable(getContext(), DrawableRes.sticker_expand);
        StickerIcon scaleIcon = new StickerIcon(drawableScale, 3);
        scaleIcon.setIconEvent(new ScaleRotateIconListener());

        icons.clear();
        icons.add(deleteIcon);
        icons.add(scaleIcon);
    }

    /**
     * Stores the centre on the icon, so findIconAt and findIconAtLastTouch test against where the
     * icon was last drawn.
     */
    protected void drawIcon(StickerIcon icon, float x, float y, float angle, Canvas canvas) {
        icon.setCenterX(x);
        icon.setCenterY(y);
        icon.setRotation(angle);
        icon.draw(canvas, borderPaint);
    }

    /**
     * Draws locked stickers in list order, so later entries cover earlier ones. The circle comes
     * next, then the border and icons for the selected sticker.
     */
    protected void drawStickers(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null && sticker.isLocked()) {
                sticker.draw(canvas);
            }
        }
        if (showCircle) {
            if (inRotateMode)
                canvas.drawCircle(circleX, circleY, largeRadius, circlePaint);
            else
                canvas.drawCircle(circleX, circleY, smallRadius, circlePaint);
        }
        // A ShapeSticker in editing mode gets no border and no icons.
        boolean shapeSticker = false;
        if (currentSticker instanceof ShapeSticker)
            shapeSticker = ((ShapeSticker) currentSticker).isEditing();
        if (currentSticker != null && !shapeSticker) {
            computeCorners(currentSticker, cornerPoints);
            corner0X = cornerPoints[0];
            corner0Y = cornerPoints[1];

            corner1X = cornerPoints[2];
            corner1Y = cornerPoints[3];

            corner2X = cornerPoints[4];
            corner2Y = cornerPoints[5];

            corner3X = cornerPoints[6];
            corner3Y = cornerPoints[7];

            if (showBorder) {
                canvas.drawLine(corner0X, corner0Y, corner1X, corner1Y, borderPaint);

                canvas.drawLine(corner0X, corner0Y, corner2X, corner2Y, borderPaint);

                canvas.drawLine(corner1X, corner1Y, corner3X, corner3Y, borderPaint);

                canvas.drawLine(corner3X, corner3Y, corner2X, corner2Y, borderPaint);
            }

            if (showIcons) {
                float x2 = corner2X;
                float y2 = corner2Y;
                float x3 = corner3X;
                float y3 = corner3Y;
                // The icons share the angle of the edge from corner 2 to corner 3, so they turn
                // with the sticker; an unrotated sticker gives 0.
                float rotation = angleBetween(x3, y3, x2, y2);
                for (int i = 0; i < icons.size(); i++) {
                    StickerIcon icon = icons.get(i);
                    // positions 0-3 are the corners, 4-7 the midpoints of the edges
                    switch (icon.getPosition()) {
                        case 0:
                            drawIcon(icon, corner0X, corner0Y, rotation, canvas);
                            break;

                        case 1:
                            drawIcon(icon, corner1X, corner1Y, rotation, canvas);
                            break;

                        case 2:
                            drawIcon(icon, corner2X, corner2Y, rotation, canvas);
                            break;

                        case 3:
                            drawIcon(icon, corner3X, corner3Y, rotation, canvas);
                            break;

                        case 4:
                            drawIcon(icon, (corner2X + corner0X) / 2, (corner2Y + corner0Y) / 2, rotation, canvas);
                            break;
                        case 5:
                            drawIcon(icon, (corner1X + corner3X) / 2, (corner1Y + corner3Y) / 2, rotation, canvas);
                            break;
                        case 6:
                            drawIcon(icon, (corner1X + corner0X) / 2, (corner1Y + corner0Y) / 2, rotation, canvas);
                            break;
                        case 7:
                            drawIcon(icon, (corner2X + corner3X) / 2, (corner2Y + corner3Y) / 2, rotation, canvas);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Hit radius is twice the icon radius: with radius 30, a down point within 60 px (3600
     * squared) of the icon centre matches. The first icon in the list wins.
     */
    protected StickerIcon findIconAtLastTouch() {
        for (StickerIcon icon : icons) {
            float x = icon.getX() - downX;
            float y = icon.getY() - downY;
            float distance_pow_2 = x * x + y * y;
            if (distance_pow_2 <= Math.pow(icon.getRadius() + icon.getRadius(), 2)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Except while a ShapeSticker is being edited, ACTION_DOWN is intercepted only if it lands on
     * an icon or inside a sticker rectangle. The down point and offsets are recorded for the
     * gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shapeSticker = false;
        if (currentSticker instanceof ShapeSticker)
            shapeSticker = ((ShapeSticker) currentSticker).isEditing();
        if (shapeSticker)
            return super.onInterceptTouchEvent(ev);
        else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    if (currentSticker != null) {
                        offsetX = currentSticker.getRotation() - ev.getRawX();
                        offsetY = currentSticker.getMinScale() - ev.getRawY();
                    }
                    return findIconAtLastTouch() != null || findStickerAtLastTouch() != null;
                default:
                    return super.onInterceptTouchEvent(ev);
            }
        }
    }

    /**
     * viewRect takes the bounds in parent coordinates, updated only when they changed.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewRect.left = left;
            viewRect.top = top;
            viewRect.right = right;
            viewRect.bottom = bottom;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean shapeSticker = false;
        if (currentSticker instanceof ShapeSticker)
            shapeSticker = ((ShapeSticker) currentSticker).isEditing();
        if (shapeSticker)
            return super.onTouchEvent(event);
        else {
            // The first event of a gesture decides ownership. Touches that isTouchOnSticker
            // reports as true go to super. Touches on an icon, on the selected sticker's
            // rectangle, or that isTouchOnSticker reports as false clear checkTouch, and this
            // class handles the gesture.
            if (checkTouch) {
                if (currentSticker == null) {
                    touchedIndex = -1;
                    if (isTouchOnSticker(event))
                        return super.onTouchEvent(event);
                    else
                        checkTouch = false;
                } else {
                    touchedIndex = -1;
                    StickerIcon icon = findIconAt(event.getX(), event.getY());
                    if (icon != null) {
                        checkTouch = false;
                    } else {
                        boolean stickerxy = isPointInSticker(currentSticker, event.getX(), event.getY());
                        if (stickerxy) {
                            checkTouch = false;
                        } else if (isTouchOnSticker(event))
                            return super.onTouchEvent(event);
                        else {
                            checkTouch = false;
                        }
                    }
                }
            }
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false on ACTION_DOWN means Android delivers no further events of
                    // this gesture to the view.
                    if (!handleDown(event)) {
                        if (stickerListener != null)
                            stickerListener.onTouchOutside();
                        return false;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    handleMoveEvent(event);
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    checkTouch = true;
                    handleUp(event);
                    break;

                // Records distance, angle and midpoint of the first two fingers. Two-finger mode
                // starts only if the second finger is inside the selected sticker and the original
                // down point was not on an icon.
                case MotionEvent.ACTION_POINTER_DOWN:
                    startDistance = pointerDistance(event);
                    startAngle = pointerAngle(event);
                    midPoint = pointerMidPoint(event);
                    boolean secondPointerOnSticker = currentSticker != null && isPointInSticker(currentSticker, event.getX(1), event.getY(1));
                    if (secondPointerOnSticker && findIconAtLastTouch() == null)
                        touchMode = 2;
                    break;

                // After any finger lifts, touchMode drops to 0, so later moves of the remaining
                // finger change nothing until the next down.
                case MotionEvent.ACTION_POINTER_UP:
                    if (touchMode == 2 && currentSticker != null && stickerListener != null)
                        stickerListener.onStickerEdited(currentSticker);
                    touchMode = 0;
                    break;

                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Same twice-the-radius test as findIconAtLastTouch, but at the given coordinates.
     */
    protected StickerIcon findIconAt(float x, float y) {
        for (StickerIcon icon : icons) {
            float difX = icon.getX() - x;
            float difY = icon.getY() - y;
            float distancePow2 = difX * difX + difY * difY;
            if (distancePow2 <= Math.pow(icon.getRadius() + icon.getRadius(), 2)) {
                return icon;
            }
        }
        return null;
    }


    /**
     * Searches from the end of the list, so the topmost sticker at the down point wins.
     */
    protected Sticker findStickerAtLastTouch() {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isPointInSticker(stickers.get(i), downX, downY))
                return stickers.get(i);
        }
        return null;
    }


    public Sticker getStickerAt(int position) {
        return stickers.get(position);
    }

    /**
     * Fills dst with four (x,y) pairs in the order top-left, top-right, bottom-left, bottom-right
     * of the unrotated rectangle. A null sticker gives all zeros.
     */
    public void computeCorners(final Sticker sticker, final float[] dst) {
        if (sticker == null) {
            Arrays.fill(dst, 0f);
            return;
        }
        sourcePoints[0] = sticker.getRotation();
        sourcePoints[1] = sticker.getMinScale();
        sourcePoints[2] = sticker.getRotation() + sticker.getWidth();
        sourcePoints[3] = sticker.getMinScale();
        sourcePoints[4] = sticker.getRotation();
        sourcePoints[5] = sticker.getMinScale() + sticker.getHeight();
        sourcePoints[6] = sticker.getRotation() + sticker.getWidth();
        sourcePoints[7] = sticker.getMinScale() + sticker.getHeight();

        Matrix matrix = new Matrix();
        // The angle comes from currentSticker.getScale(), not from the sticker argument, and the
        // rotation is about the rectangle's centre.
        matrix.preRotate(currentSticker.getScale(), sticker.getRotation() + sticker.getWidth() / 2.0f, sticker.getMinScale() + sticker.getHeight() / 2.0f);

        matrix.mapPoints(dst, sourcePoints);
    }

    public void setBorderAlpha(int alpha) {
        borderPaint.setAlpha(alpha);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * In drag mode the sticker's position setters receive raw coordinates plus the down offsets.
     * Every branch calls the listener without a null check, so a listener must be set before
     * dragging.
     */
    protected void handleMoveEvent(MotionEvent event) {
        if (touchMode == 1) {
            if (currentSticker != null) {
                currentSticker.setMinScale(event.getRawX() + offsetX);
                currentSticker.setRotation(event.getRawY() + offsetY);
                stickerListener.onStickerTransformed(currentSticker);
            }
        } else if (touchMode == 2) {
            if (currentSticker != null) {
                float newDistance = pointerDistance(event);
                float newAngle = pointerAngle(event);
                stickerListener.onStickerTransformed(currentSticker);
            }
        } else if (touchMode == 3 && currentSticker != null && currentIcon != null) {
            // The icon's onTouchUp does the live work during moves; for ScaleRotateIconListener
            // that is the resize.
            currentIcon.onTouchUp(this, event);
            stickerListener.onStickerTransformed(currentSticker);
        }
    }

    /**
     * Returns true when the touch falls on transparent pixels of the rendered shapes, which sends
     * the event to super, and false when a sticker is hit, with touchedIndex set. A MOVE or UP
     * while touchBitmapReady is set returns true; an UP also recycles the bitmap. Any exception or
     * OutOfMemoryError yields false.
     */
    public boolean isTouchOnSticker(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_MOVE && touchBitmapReady) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP && touchBitmapReady) {
                touchBitmapReady = false;
                if (touchBitmap != null)
                    touchBitmap.recycle();
                return true;
            } else {
                int[] location = new int[2];
                getLocationOnScreen(location);
                int screen_pos_x = location[0];
                int screen_pos_y = location[1];
                int touch_pos_x = (int) (event.getRawX() - screen_pos_x);
                int touch_pos_y = (int) (event.getRawY() - screen_pos_y);

                // Walks stickers from the top. A locked non-shape sticker is hit by rectangle
                // alone, while locked ShapeStickers that are not being edited are painted into the
                // bitmap.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchBitmapReady = false;
                    touchBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(touchBitmap);
                    for (int i = stickers.size() - 1; i >= 0; i--) {
                        Sticker sticker = stickers.get(i);
                        boolean check = false;
                        if (sticker instanceof ShapeSticker) {
                            check = !((ShapeSticker) sticker).isEditing();
                        } else {
                            check = true;
                        }
                        if (sticker != null) {
                            if (check && sticker.isLocked()) {
                                if (sticker instanceof ShapeSticker) {
                                    sticker.draw(canvas);
                                } else {
                                    if (isPointInSticker(sticker, touch_pos_x, touch_pos_y)) {
                                        touchBitmapReady = false;
                                        touchedIndex = i;
                                        return touchBitmapReady;
                                    }
                                }
                            }

                            // The pixel test runs after every sticker in the loop, so it sees only
                            // the shapes painted so far; the first opaque pixel stops the loop.
                            if (touch_pos_x >= 0 && touch_pos_y >= 0 && touch_pos_x <= touchBitmap.getWidth() && touch_pos_y <= touchBitmap.getHeight()) {
                                touchBitmapReady = touchBitmap.getPixel(touch_pos_x, touch_pos_y) == Color.TRANSPARENT;
                                if (touchBitmapReady == false) {
                                    touchedIndex = i;
                                    return touchBitmapReady;
                                }
                            }
                        }
                    }
                    return touchBitmapReady;
                } else {
                    return false;
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares against the sticker's unrotated rectangle with int-truncated values. Rect.contains
     * includes the left and top edges but not the right and bottom ones, so a 100-wide sticker at
     * x 0 matches x 0 to 99.
     */
    protected boolean isPointInSticker(Sticker sticker, float x, float y) {
        float[] tmp = touchPoint;
        tmp[0] = x;
        tmp[1] = y;
        Rect rect = new Rect((int) sticker.getRotation(), (int) sticker.getMinScale(), (int) sticker.getRotation() + (int) sticker.getWidth(), (int) sticker.getMinScale() + (int) sticker.getHeight());
        return rect.contains((int) x, (int) y);
    }

    /**
     * Icons are tried before stickers. When an icon is hit, the selection stays as it was and the
     * icon's onTouchDown starts the icon gesture.
     */
    protected boolean handleDown(MotionEvent event) {
        touchMode = 1;
        downX = event.getX();
        downY = event.getY();
        if (currentSticker != null) {
            offsetX = currentSticker.getRotation() - event.getRawX();
            offsetY = currentSticker.getMinScale() - event.getRawY();
        }

        midPoint = currentStickerCenter();
        startDistance = distance(midPoint.x, midPoint.y, downX, downY);
        startAngle = angleBetween(midPoint.x, midPoint.y, downX, downY);
        currentIcon = findIconAtLastTouch();
        if (currentIcon != null) {
            touchMode = 3;
            currentIcon.onTouchDown(this, event);
        } else {
            if (touchedIndex != -1)
                currentSticker = stickers.get(touchedIndex);
            else
                currentSticker = findStickerAtLastTouch();
            if (currentSticker != null) {
                offsetX = currentSticker.getRotation() - event.getRawX();
                offsetY = currentSticker.getMinScale() - event.getRawY();
            }
        }
        // onStickerSelected is called without a null check, so a listener must be set before
        // touches reach here.
        if (currentSticker != null) {
            stickerListener.onStickerSelected(currentSticker);
            if (bringToFront) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }
        }
        if (currentIcon != null || currentSticker != null) {
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * A tap needs drag mode with less than touchSlop movement on both axes. If the previous up
     * came, for example, 150 ms earlier (under 200), onStickerDoubleTapped follows
     * onStickerTapped. A tap switches the mode to 4, so onStickerDragFinished fires only for real
     * drags.
     */
    protected void handleUp(MotionEvent event) {
        long currentTime = SystemClock.uptimeMillis();
        if (touchMode == 3 && currentIcon != null && currentSticker != null) {
            currentIcon.onTouchMove(this, event);
        }
        if (touchMode == 1 && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop && currentSticker != null) {
            touchMode = 4;
            if (stickerListener != null) {
                stickerListener.onStickerTapped(currentSticker);
            }
            if ((currentTime - lastTapTime) < minClickDelay) {
                if (stickerListener != null) {
                    stickerListener.onStickerDoubleTapped(currentSticker);
                }
            }
        }
        if (touchMode == 1 && currentSticker != null && stickerListener != null)
            stickerListener.onStickerDragFinished(currentSticker);
        touchMode = 0;
        lastTapTime = currentTime;
        if (currentSticker != null && stickerListener != null)
            stickerListener.onStickerTouchUp(currentSticker);
    }

    /**
     * Pushes the selected sticker, even when it is a different sticker from the one removed, onto
     * the stack before clearing the selection. That push reports onStickersChanged(true) to the
     * listener.
     */
    public boolean removeSticker(Sticker sticker) {
        if (stickers.contains(sticker)) {
            stickers.remove(sticker);
            pushSticker(currentSticker, false);
            if (sticker instanceof ShapeSticker) {
                ((ShapeSticker) sticker).setEditing(false);
            }
            if (stickerListener != null) {
                stickerListener.onStickerRemoved(sticker);
            }
            if (currentSticker == sticker) {
                currentSticker = null;
            }
            invalidate();
            return true;
        } else {
            Log.d(TAG, "remove: the sticker is not in this StickerView");
            return false;
        }
    }

    /**
     * Releases only the selected sticker, leaves the stack untouched and notifies no listener.
     */
    public void removeAllStickers() {
        stickers.clear();
        if (currentSticker != null) {
            currentSticker.release();
            currentSticker = null;
        }
        invalidate();
    }

    /**
     * When set, drawStickers draws the circle at circleX/circleY with circlePaint.
     */
    public boolean showCircle = false;

    /**
     * Handler for the scale icon; it reads and writes the enclosing view's selection and resize
     * fields.
     */
    public class ScaleRotateIconListener implements StickerTouchListener {
        int rawX = 0;
        int rawY = 0;
        int width = 0;
        int height = 0;

        /**
         * Captures the raw start point and the sticker's size; onTouchUp measures every later
         * resize from these.
         */
        @Override
        public void onTouchDown(com.xiaopo.flying.sticker.StickerView stickerView, MotionEvent event) {
            if (currentSticker != null) {
                width = (int) currentSticker.getWidth();
                height = (int) currentSticker.getHeight();
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                startRawX = rawX;
                startRawY = rawY;
                baseWidth = (int) currentSticker.getWidth();
                baseHeight = (int) currentSticker.getHeight();
            }
        }

        /**
         * Runs when the finger lifts (handleUp calls it); it redraws and reports onStickerEdited.
         */
        @Override
        public void onTouchMove(com.xiaopo.flying.sticker.StickerView stickerView, MotionEvent event) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            invalidate();
            if (stickerListener != null && currentSticker != null)
                stickerListener.onStickerEdited(currentSticker);
        }

        /**
         * Projects the finger's raw offset onto the sticker's rotated axes. A start at (100,100)
         * and a finger at (160,180) is 100 px at about 53.1 degrees. With a sticker angle of 0
         * that is about 60 across and 80 down, so a 200 by 150 base becomes roughly 260 by 230,
         * with ints truncating. With an angle of 90 it is about 80 across and -60 down.
         */
        @Override
        public void onTouchUp(com.xiaopo.flying.sticker.StickerView stickerView, MotionEvent event) {
            if (currentSticker != null) {
                width = (int) currentSticker.getWidth();
                height = (int) currentSticker.getHeight();
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                float iconAngle = (float) Math.toDegrees(Math.atan2(rawY - startRawY, rawX - startRawX));
                if (iconAngle < 0) {
                    iconAngle += 360f;
                }
                rawX -= startRawX;
                int deltaY = rawY - startRawY;
                // rawY takes the offset along the sticker's width, rawX the offset along its height
                rawY = (int) (Math.sqrt(rawX * rawX + deltaY * deltaY) * Math.cos(Math.toRadians(iconAngle - currentSticker.getScale())));
                rawX = (int) (Math.sqrt(rawX * rawX + deltaY * deltaY) * Math.sin(Math.toRadians(iconAngle - currentSticker.getScale())));
                int newWidth = rawY + baseWidth;
                int newHeight = rawX + baseHeight;
                // Sizes of 15 or less are rejected per axis, and that axis keeps the size read at
                // the start of this call.
                if (newWidth > 15)
                    width = newWidth;
                if (newHeight > 15)
                    height = newHeight;
                currentSticker.setBorderColor(width);
                currentSticker.setAlpha2(height);
            }
        }
    }

    /**
     * Reads showIcons, showBorder, bringToFront (default true) and borderAlpha (default 255). The
     * TypedArray is recycled in finally even if setup throws.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = null;
        try {
            greenPaint = new Paint();
            greenPaint.setColor(Color.GREEN);

            redPaint = new Paint();
            redPaint.setColor(Color.RED);

            yellowPaint = new Paint();
            yellowPaint.setColor(Color.YELLOW);
            a = context.obtainStyledAttributes(attrs, LayoutRes.StickerView);
            this.showIcons = a.getBoolean(LayoutRes.StickerView_showIcons, false);
            this.showBorder = a.getBoolean(LayoutRes.StickerView_showBorder, false);
            this.bringToFront = a.getBoolean(LayoutRes.StickerView_bringToFrontCurrentSticker, true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setAlpha(a.getInteger(LayoutRes.StickerView_borderAlpha, 255));
            initDefaultIcons();

            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setDither(true);
            circlePaint.setColor(ContextCompat.getColor(context, ColorResources.colorPrimaryDark));
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeJoin(Paint.Join.MITER);
            circlePaint.setStrokeWidth((int) context.getResources().getDimension(DimenRes.one_dp));
        } finally {

            if (a != null)
                a.recycle();
        }
    }

    /**
     * Callbacks for gesture and list changes; most are fired from the touch handlers and the add,
     * remove and push methods.
     */
    public interface OnStickerOperationListener {

        /**
         * Fired when ACTION_DOWN hits neither an icon nor a sticker.
         */
        void onTouchOutside();

        /**
         * Fired by pushSticker after an insert, always with true.
         */
        void onStickersChanged(boolean enableUndo);

        void onStickerTapped(Sticker sticker);


        /**
         * Fired on selection from setCurrentSticker and from each successful handleDown.
         */
        void onStickerSelected(Sticker sticker);

        /**
         * Fired when a two-finger gesture ends and when the scale icon is released.
         */
        void onStickerEdited(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        /**
         * Fired on every move event in drag, two-finger or icon mode.
         */
        void onStickerTransformed(Sticker sticker);

        /**
         * Fired at the end of every handled gesture while a sticker is selected.
         */
        void onStickerTouchUp(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        void onStickerRemoved(Sticker sticker);

    }

}
