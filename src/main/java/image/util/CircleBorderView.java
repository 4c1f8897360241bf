/*
 * Image view that paints a circular badge in a 150dp square at the top-left or top-right edge of
 * the screen. The badge layers a tiled background clipped to a circle, a circle filled with a
 * caller-supplied paint, a thin dark square or circular outline at its center, and an overlay
 * image. The constructor builds the bitmaps and outline paint once, and setStyle supplies the fill
 * paint and flags, then redraws. onDraw paints nothing until a paint is given and the view is
 * flagged visible, and it rotates the whole view around the badge center.
 */
package image.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.BribeNor.postermaker.R;

public class CircleBorderView extends AppCompatImageView {
    private Bitmap overlayBitmap;
    private Paint circlePaint;
    private Context context;
    Bitmap backgroundBitmap = null;
    /**
     * Side of the badge square in pixels (150dp). borderSize (75dp) is half of it and serves as
     * both circle radius and center coordinate.
     */
    int circleSize;
    int borderSize;
    private float rotation;
    private boolean visible;
    private boolean alignLeft;
    private boolean square;
    private Paint borderPaint;
    private int screenWidth;
    /**
     * Used by onDraw as the radius of the inner circular outline or as half the side of the square
     * outline, not as a paint stroke width.
     */
    private int strokeWidth;

    public CircleBorderView(Context context) {
        super(context);
        circlePaint = null;
        borderPaint = null;
        visible = false;
        alignLeft = false;
        square = false;
        init(context);
    }

    /**
     * Fills a tileWidth by tileHeight bitmap by repeating the resource in both directions through
     * a shader. inScaled false keeps the resource at its stored pixel size, so tiles are not
     * enlarged for screen density.
     */
    public static Bitmap createTiledBitmap(Context context, int drawableResId, int tileWidth, int tileHeight) {
        Rect tileRect = new Rect(0, 0, tileWidth, tileHeight);
        Paint tilePaint = new Paint();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inScaled = false;
        Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId, o);

        tilePaint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        Bitmap tiledBitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(tiledBitmap);
        canvas.drawRect(tileRect, tilePaint);

        return tiledBitmap;
    }

    /**
     * Same alpha masking as BitmapHelper.applyMask, without the null and size checks. The result
     * has the original's size and is transparent wherever the mask is.
     */
    public Bitmap maskBitmap(Bitmap originalBitamp, Bitmap maskBitmap) {
        Bitmap finalBitmap = Bitmap.createBitmap(originalBitamp.getWidth(), originalBitamp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(originalBitamp, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        return finalBitmap;
    }

    public float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Produces the circular background: a 150dp tiled square masked by the circle drawable scaled
     * to the same side, so both bitmaps line up at the origin.
     */
    public Bitmap createBackground(Context context, int backgroundImage) {
        int side = (int) dpToPx(context, 150);
        Bitmap repeating = createTiledBitmap(context, backgroundImage, side, side);
        Bitmap circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle);
        Bitmap circleSide = Bitmap.createScaledBitmap(circleBitmap, side, side, true);
        return maskBitmap(repeating, circleSide);
    }

    /**
     * Requires an Activity context, since it is cast to read the display metrics; any other
     * context throws ClassCastException. At density 2, circleSize is 300px and borderSize 150px.
     */
    public void init(Context context) {
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        circleSize = (int) dpToPx(context, 150);
        borderSize = (int) dpToPx(context, 75);
        backgroundBitmap = createBackground(context, R.drawable.tbg1);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.graydark));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.MITER);
        // The outline is 1.5dp thick, e.g. 3px at density 2.
        borderPaint.setStrokeWidth((float) (dpToPx(getContext(), 1) * 1.5));
        overlayBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1);
        // Scaled to the badge square so it covers exactly the same area as the background.
        overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, circleSize, circleSize, true);
    }

    /**
     * Stores the fill paint and layout flags, and lets the badge draw when visible is true. A null
     * paint keeps onDraw from painting anything.
     */
    public void setStyle(Paint paint, int strokeWidth, boolean visible, boolean alignLeft, boolean square, float rotation) {
        this.visible = visible;
        this.alignLeft = alignLeft;
        this.square = square;
        circlePaint = paint;
        this.strokeWidth = strokeWidth;
        this.rotation = rotation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layers are drawn bottom to top (background, filled circle, outline, overlay), so the
        // overlay hides whatever it covers of the others.
        if (visible && circlePaint != null) {
            if (alignLeft) {
                canvas.drawBitmap(backgroundBitmap, 0, 0, null);
                canvas.drawCircle(borderSize, borderSize, borderSize, circlePaint);
                if (square) {

                    // The square spans strokeWidth on each side of the center. With borderSize 150
                    // and strokeWidth 20, it runs from 130 to 170 on both axes.
                    canvas.drawRect(borderSize - strokeWidth, borderSize - strokeWidth, borderSize + strokeWidth, borderSize + strokeWidth, borderPaint);
                } else {
                    canvas.drawCircle(borderSize, borderSize, strokeWidth, borderPaint);
                }
                canvas.drawBitmap(overlayBitmap, 0, 0, null);
                // Pivot at the badge center so the rotation spins the view around the badge rather
                // than the view origin.
                setPivotX(circleSize / 2);
                setPivotY(circleSize / 2);
                setRotation(rotation);
            }else{
                // The right-aligned variant shifts everything by screenWidth minus circleSize.
                // With a 1080px screen and a 300px badge, the square starts at x 780 and the
                // circle center is at x 930.
                canvas.drawBitmap(backgroundBitmap, screenWidth-circleSize, 0, null);
                canvas.drawCircle(screenWidth-borderSize, borderSize, borderSize, circlePaint);
                if (square) {
                    canvas.drawRect(screenWidth-borderSize - strokeWidth, borderSize - strokeWidth, screenWidth-borderSize + strokeWidth, borderSize + strokeWidth, borderPaint);
                } else {
                    canvas.drawCircle(screenWidth-borderSize, borderSize, strokeWidth, borderPaint);
                }
                canvas.drawBitmap(overlayBitmap, screenWidth-circleSize, 0, null);
                setPivotX((screenWidth - circleSize) +  circleSize / 2);
                setPivotY(circleSize / 2);
                setRotation(rotation);
            }
        }
    }

    /**
     * Only toggles the flag; the badge still needs a paint from setStyle before anything is drawn.
     */
    public void setShaderVisiblity(boolean visibility) {
        visible = visibility;
        invalidate();
    }
}
