package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Draws a round control at a settable center and forwards touch callbacks to an optional
 * StickerTouchListener. draw paints a filled circle of radius 18 in the caller's paint, then
 * renders the drawable into a fresh bitmap centered on the same point. The touch methods do
 * nothing until setIconEvent supplies a listener.
 */
public class StickerIcon implements StickerTouchListener {
  private float x;
  private float y;
  private float rotation = 0;
  private float radius = 18;
  private float hitAngle = 45;

  private Rect bounds;
  private Drawable drawable;
  private StickerTouchListener listener;
  private int position = 0;

  public StickerIcon(Drawable drawable, int position) {
    this.drawable = drawable;
    this.position = position;
    // Bounds are fixed from the drawable's intrinsic size; a drawable that reports no size (-1)
    // makes createBitmap fail at draw time.
    bounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
  }

  private Bitmap createBitmap() {
    Bitmap bitmap =
        Bitmap.createBitmap(
            drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(bounds);
    drawable.draw(canvas);
    return bitmap;
  }

  @Override
  public void onTouchDown(StickerView sView, MotionEvent event) {
    // With a null listener every touch on the icon is a no-op.
    if (listener != null) {
      listener.onTouchDown(sView, event);
    }
  }

  @Override
  public void onTouchMove(StickerView sView, MotionEvent event) {
    if (listener != null) {
      listener.onTouchMove(sView, event);
    }
  }

  @Override
  public void onTouchUp(StickerView sView, MotionEvent event) {
    if (listener != null) {
      listener.onTouchUp(sView, event);
    }
  }

  public void draw(Canvas canvas, Paint iconPaint) {
    canvas.drawCircle(x, y, radius, iconPaint);

    Bitmap bitmap = createBitmap();
    // Integer halves place the image, e.g. a 37-pixel-wide bitmap shifts left 18, half a pixel off
    // true center.
    canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, new Paint());
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getRadius() {
    return radius;
  }


  public int getPosition() {
    return position;
  }

  public void setCenterX(float x) {
    this.x = x;
  }

  public void setCenterY(float y) {
    this.y = y;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public void setIconEvent(StickerTouchListener stickerIconEvent) {
    this.listener = stickerIconEvent;
  }
}
