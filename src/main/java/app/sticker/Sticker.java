/*
 * Abstract base for a drawable sticker whose placement lives in one owned Matrix. Subclasses
 * supply the size, bitmap, drawing, scale, rotation and lock state. This class takes the center
 * from width and height and maps that center, or any x,y pairs, through the matrix. Flip flags are
 * stored next to the matrix but are not applied to it here. Mapped positions therefore reflect
 * whatever matrix was last set or edited.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public abstract class Sticker {
    private final float[] matrixValues = new float[9];
    private final float[] boundPoints = new float[8];
    private final float[] tempPoint = new float[2];
    private final float[] mappedPoints = new float[8];
    private final float[] dstPoints = new float[8];
    private final RectF stickerRect = new RectF();
    private final Matrix transformMatrix = new Matrix();
    private boolean horizontallyFlipped = false;
    private boolean verticallyFlipped = false;

    public void release() {
    }

    public abstract void setAlpha2(@IntRange(from = 0L, to = 255L) int alpha);

    public abstract void setScale(float scale);

    public abstract void setRotation(float rotation);

    public abstract void setBorderColor(int color);

    public abstract void setMinScale(float minScale);

    public PointF getCenter() {
        PointF center = new PointF();
        this.fillCenter(center);
        return center;
    }

    /**
     * Gives the center in the sticker's own coordinates, before the matrix is applied; for
     * example, width 200 and height 100 give (100, 50). It writes into the given PointF instead of
     * allocating one, unlike getCenter.
     */
    public void fillCenter(PointF center) {
        center.set(this.getWidth() * 1.0F / 2.0F, this.getHeight() * 1.0F / 2.0F);
    }

    public abstract Bitmap getBitmap();

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract float getScale();

    public abstract float getRotation();

    public abstract float getMinScale();

    public abstract void draw(@NonNull Canvas canvas);

    public abstract boolean isLocked();

    /**
     * mapCenter overwrites point in place, so the returned object holds the mapped center, not the
     * local one from getCenter.
     */
    public PointF getMappedCenter() {
        PointF point = this.getCenter();
        float[] mappedPoint = new float[2];
        float[] centerPoint = new float[2];
        this.mapCenter(point, mappedPoint, centerPoint);
        return point;
    }

    /**
     * pointMapped and pointOrig each need at least two slots. Afterwards pointOrig keeps the local
     * center and dst holds the mapped one; with a matrix that translates by (10, 20), a 200x100
     * sticker gives (110, 70).
     */
    public void mapCenter(PointF dst, float[] pointMapped, float[] pointOrig) {
        this.fillCenter(dst);
        pointOrig[0] = dst.x;
        pointOrig[1] = dst.y;
        this.mapPoints(pointMapped, pointOrig);
        dst.set(pointMapped[0], pointMapped[1]);
    }

    /**
     * Both arrays hold x,y pairs, and dst needs at least as many entries as src.
     */
    public void mapPoints(float[] dst, float[] src) {
        this.transformMatrix.mapPoints(dst, src);
    }

    /**
     * Returns the live matrix rather than a copy, so any change a caller makes to it moves this
     * sticker.
     */
    public Matrix getMatrix() {
        return this.transformMatrix;
    }

    public boolean isHorizontallyFlipped() {
        return this.horizontallyFlipped;
    }

    public boolean isVerticallyFlipped() {
        return this.verticallyFlipped;
    }

    /**
     * Only records the flag and returns this for chaining; the transform matrix is not changed.
     */
    @NonNull
    public Sticker setHorizontallyFlipped(boolean flip) {
        this.horizontallyFlipped = flip;
        return this;
    }

    @NonNull
    public Sticker setVerticallyFlipped(boolean flip) {
        this.verticallyFlipped = flip;
        return this;
    }

    /**
     * Copies the argument's values into the owned matrix, so later edits to the argument don't
     * affect this sticker.
     */
    @NonNull
    public Sticker setMatrix(Matrix matrix) {
        this.transformMatrix.set(matrix);
        return this;
    }
}
