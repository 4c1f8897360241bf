/*
 * Renders one image sticker onto a canvas from a StickerConfig and turns its state back into
 * configs. The constructor and setConfig copy the config's geometry and colors, choose a loader
 * from mode, source and path, and fall back to an error drawable on any Exception or Error. They
 * then settle tint or color and rebuild the shared Paint. draw scales the loaded bitmap into the
 * stored box on each call, and the color, tint and alpha setters rebuild that Paint at once.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.filter.ColorFilters;

public class BitmapSticker extends Sticker {

  /**
   * The config last passed in; toConfig and toConfigRaw read only its title and path, and take
   * every other value from the fields below.
   */
  public StickerConfig config;
  /**
   * drawScaled uses centerX and centerY as the left and top of the drawing box, and toConfig adds
   * half the size to turn them into a center.
   */
  private float centerX;
  private float centerY;
  private float width;
  private float height;
  /**
   * After construction or setConfig at most one of color and tint is nonzero, since setColor
   * zeroes tint, setTint zeroes color, and tint wins when both arrive nonzero.
   */
  private int color = 0;
  private int alpha = 255;
  private int tint = 0;
  private float skew = 0;
  private float textSize = 0;
  private float scale = 0;
  private float rotation = 0;
  private boolean locked = false;
  private boolean flipped = false;
  private String text = "";
  private boolean visible = true;
  private String source = "Local";
  private String mode = "";
  /**
   * Stays null when a Server sticker's file is not in the Stickers folder; draw then throws inside
   * its catch and paints nothing.
   */
  private Bitmap bitmap = null;


  /**
   * Unlike setConfig, this always starts visible whatever config.isVisible() says; a null config
   * throws before the try block because the geometry reads come first.
   */
  public BitmapSticker(Context context, StickerConfig config) {

    super();
    this.context = context;
    this.config = config;

    this.centerX = config.getCenterX();
    this.centerY = config.getCenterY();
    this.width = config.getWidth();
    this.height = config.getHeight();
    this.color = config.getColor();
    this.scale = config.getScale();
    this.rotation = config.getRotation();
    this.alpha = config.getOpacity();
    this.tint = config.getTint();
    this.visible = true;

    if (config.getText() == null) {
      this.text = "";
    } else {
      this.text = config.getText();
    }

    // The Paint built here from raw config values is rebuilt by the setTint, setColor and
    // setAlpha3 calls at the end.
    updatePaint();

    // Only the exact string "Lock" locks the sticker; null or any other value, including "UnLock",
    // leaves it unlocked.
    if ((config.getLockState() != null) && config.getLockState().equals("Lock")) {
      this.locked = true;
    } else {
      this.locked = false;
    }

    this.source = config.getSource();
    this.mode = config.getMode();

    try {

      // Branch order matters: mode "editImage" wins over any source, a Local path containing a
      // colon is loaded as a URI, other Local paths load scaled, and Server paths load only when
      // already in the Stickers folder. A null mode throws here and lands in the catch.
      if(this.mode.equals("editImage")) {

        this.bitmap = BitmapLoader.loadEditImage(context, config.getPath(), this.mode);

      }else if(this.source.equals("Local") && config.getPath().contains(":")){

        this.bitmap = BitmapLoader.loadFromUri(context, config.getPath(), this.mode);

      }else if(this.source.equals("Local")) {

        // The longer side caps the decode size, e.g. width 300 and height 120 give 300, with
        // fractions dropped by the int cast.
        int maxWidth = (int) Math.max(this.width, this.height);
        this.bitmap = BitmapLoader.loadScaled(context, config.getPath(), maxWidth, this.mode);

      } else if (this.source.equals("Server")) {

        // When the file is absent the bitmap is left as it was, rather than falling back to the
        // error drawable.
        if(isInStickerFolder(config.getPath())){

          int maxWidth = (int) Math.max(this.width, this.height);
          this.bitmap = BitmapLoader.loadDownloadedScaled(context, config.getPath(), maxWidth, this.mode);

        }

      } else {

        int ld = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), ld);

      }

    } catch (Exception|Error ex1) {
      // Fall back to the load error drawable
      int ld = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
      this.bitmap = BitmapFactory.decodeResource(context.getResources(), ld);
    }

    if (this.tint != 0) {
      setTint(this.tint);
    } else if (this.color != 0) {
      setColor(this.color);

    }

    setAlpha3(this.alpha);

    this.flipped = config.isFlipped();
  }

  /**
   * Fits the bitmap into a right-by-bottom box at (left, top), keeping its aspect ratio and
   * centering on the spare axis; right and bottom are a width and height, not edges. Example: a
   * 200x100 bitmap (ratio 2) in a 300x300 box gives fitHeight 150, so top moves down 75 and it
   * draws 300x150; in a 300x100 box fitHeight 150 is too tall, so fitWidth 200 is used and left
   * moves right 50.
   */
  private void drawScaled(Canvas canvas, float left, float top, float right, float bottom) {

    // A null bitmap throws here, which draw catches.
    float scale = bitmap.getWidth() / (float) bitmap.getHeight();

    float bitmapWidth = right;
    float bitmapHeight = bottom;
    float fitHeight = right / scale;
    float fitWidth = bottom * scale;

    // bitmapWidth starts equal to right, so this test reduces to whether the full-width fit is
    // short enough.
    if (bitmapWidth <= right && fitHeight <= bottom) {
      // Fit the width, then center it vertically
      top += (bottom - fitHeight) / 2;
      bitmapHeight = fitHeight;
    } else if (fitWidth <= right && bitmapHeight <= bottom) {
      // Otherwise fit the height, then center it horizontally
      left += (right - fitWidth) / 2;
      bitmapWidth = fitWidth;
    }

    int bitmapWidthInt = (int) bitmapWidth;
    int bitmapHeightInt = (int) bitmapHeight;

    // Bitmap.createScaledBitmap rejects non-positive sizes, so a collapsed box draws nothing.
    if (bitmapWidthInt <= 0 || bitmapHeightInt <= 0) return;

    // A new scaled copy is made on each call; the matrix below only rotates, mirrors and moves it.
    Bitmap bmScale = Bitmap.createScaledBitmap(bitmap, bitmapWidthInt, bitmapHeightInt, true);

    int pivotX = (int)(bitmapWidth/2);
    int pivotY = (int)(bitmapHeight/2);

    Matrix matrix = new Matrix();
    // Rotation is in degrees about the scaled image's own center. Because preScale is concatenated
    // before this rotation, points are mirrored first, then rotated, then moved by postTranslate.
    matrix.preRotate(rotation, pivotX, pivotY);

    if (flipped) {
      // Mirror horizontally around the center
      matrix.preScale(-1, 1, pivotX, pivotY);
    }

    matrix.postTranslate(left, top);

    canvas.drawBitmap(bmScale, matrix, paint);
  }

  /**
   * Replaces the Paint each time rather than editing it. A nonzero tint uses the tint filter;
   * otherwise a nonzero color uses LightingColorFilter(0, color), which zeroes each RGB channel
   * and adds the color's, so every pixel takes that flat color while the bitmap's alpha keeps the
   * shape; otherwise ColorFilters.createFilter(1.0f) is used.
   */
  private void updatePaint() {
    paint = new Paint();
    paint.setAlpha(alpha);

   ColorFilter colorFilter;
   if (tint == 0) {
     if (color != 0) {
       colorFilter = new LightingColorFilter(0, color);
     } else {
       colorFilter = ColorFilters.createFilter(1.0f);
     }
   } else {
     colorFilter = ColorFilters.createTintFilter(tint);
   }

   if (colorFilter != null) {
     paint.setColorFilter(colorFilter);
   }

    paint.setAntiAlias(true);
    // Filtering smooths the bitmap when it is scaled or rotated.
    paint.setFilterBitmap(true);
  }

    /**
     * True only when path equals, as a string, the getPath() of a file directly inside the app's
     * external Pictures/Stickers directory, so differently written paths do not match. A missing
     * directory is created and reported as not found.
     */
    private boolean isInStickerFolder(String path){
        File Stickerdir = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!Stickerdir.exists()) {
          Stickerdir.mkdirs();
          return false;
        }else {
          File[] files = Stickerdir.listFiles();
          if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
              if(path.equals(files[i].getPath())){
                return true;
              }
            }
          }
        }

        return false;
    }

  public int getAlpha() {
    return alpha;
  }

  public int getColor() {
    return color;
  }

  /**
   * Snapshot with the position turned into a center by adding integer halves of the size, e.g.
   * left 10 and width 101 store centerX 10 + 50 = 60. Scale, z-order and pivots are written as 0
   * and extraData as empty.
   */
  public StickerConfig toConfig(){
    StickerConfig config = new StickerConfig();
    config.setTitle(this.config.getTitle());
    config.setPath(this.config.getPath());
    config.setCenterX((this.centerX + (int) this.width/2));
    config.setCenterY((this.centerY + (int) this.height/2));
    config.setWidth((int) this.width);
    config.setHeight((int) this.height);
    config.setColor(this.color);
    config.setTint(this.tint);
    config.setOpacity(this.alpha);
    config.setFlipped(this.flipped);
    config.setScale(0);
    config.setRotation(rotation);
    config.setZOrder(0);
    config.setPivotX(0);
    config.setPivotY(0);
    if(this.isLocked2()){
      config.setLockState("Lock");
    }else{
      config.setLockState("UnLock");
    }
    config.setSource(this.source);
    config.setMode(this.mode);
    config.setExtraData("");
    config.setText(this.text);
    config.setVisible(visible);

    return config;
  }
  /**
   * Same snapshot as toConfig, but centerX and centerY are stored exactly as held, without the
   * half-size shift.
   */
  public StickerConfig toConfigRaw(){
    StickerConfig config = new StickerConfig();
    config.setTitle(this.config.getTitle());
    config.setPath(this.config.getPath());
    config.setCenterX(this.centerX);
    config.setCenterY(this.centerY);
    config.setWidth((int) this.width);
    config.setHeight((int) this.height);
    config.setColor(this.color);
    config.setTint(this.tint);
    config.setOpacity(this.alpha);
    config.setFlipped(this.flipped);
    config.setScale(0);
    config.setRotation(rotation);
    config.setZOrder(0);
    config.setPivotX(0);
    config.setPivotY(0);
    if(this.isLocked2()){
      config.setLockState("Lock");
    }else{
      config.setLockState("UnLock");
    }
    config.setSource(this.source);
    config.setMode(this.mode);
    config.setExtraData("");
    config.setText(this.text);
    config.setVisible(visible);

    return config;
  }
  public int getTint() {

    return tint;
  }

  /**
   * Logs the lock state on every call.
   */
  public boolean isLocked2() {
    Log.i("lockStatus", " " + this.locked);
    return this.locked;
  }

  /**
   * Stores the opacity and rebuilds the Paint, keeping the current tint or color filter.
   */
  public BitmapSticker setAlpha3(int alpha) {
    this.alpha = alpha;
    updatePaint();
    return this;
  }

  /**
   * Switching to a solid color drops any tint, because updatePaint checks tint first.
   */
  public Sticker setColor(int color) {
    this.tint = 0;
    this.color = color;
    updatePaint();
    return this;
  }

  /**
   * Repeats the constructor's copying and loader choice, but takes visibility from the config;
   * when a Server file is not found, the previous bitmap stays in place.
   */
  public void setConfig(StickerConfig config) {
    this.config = config;
    this.centerX = config.getCenterX();
    this.centerY = config.getCenterY();
    this.width = config.getWidth();
    this.height = config.getHeight();
    this.color = config.getColor();
    this.scale = config.getScale();
    this.rotation = config.getRotation();
    this.alpha = config.getOpacity();
    this.tint = config.getTint();
    this.visible = config.isVisible();

    if (config.getText() == null) {
      this.text = "";
    } else {
      this.text = config.getText();
    }

    updatePaint();

    if ((config.getLockState() != null) && (config.getLockState().equals("Lock"))) {
      this.locked = true;
    } else {
      this.locked = false;
    }

    Log.i("lockStatus", " main " + this.locked);
    this.source = config.getSource();
    this.mode = config.getMode();

    try {

      if (this.mode.equals("editImage")) {

        this.bitmap = BitmapLoader.loadEditImage(context, config.getPath(), this.mode);

      } else if (this.source.equals("Local") && config.getPath().contains(":")) {

        this.bitmap = BitmapLoader.loadFromUri(context, config.getPath(), this.mode);

      } else if (this.source.equals("Local")) {

        int maxWidth = (int) Math.max(this.width, this.height);
        this.bitmap = BitmapLoader.loadScaled(context, config.getPath(), maxWidth, this.mode);

      } else if (this.source.equals("Server")) {

        if(isInStickerFolder(config.getPath())){

          int maxWidth = (int) Math.max(this.width, this.height);
          this.bitmap = BitmapLoader.loadDownloadedScaled(context, config.getPath(), maxWidth, this.mode);

        }

      } else {

        int ld = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), ld);

      }
    } catch (Exception|Error ex1) {
      // Fall back to the load error drawable
      int ld = context.getResources().getIdentifier("ic_loaderror", "drawable", context.getPackageName());
      this.bitmap = BitmapFactory.decodeResource(context.getResources(), ld);
    }

    if (this.tint != 0) {
      setTint(this.tint);
    } else if (this.color != 0) {
      setColor(this.color);
    }

    setAlpha3(this.alpha);

    this.flipped = config.isFlipped();
  }

  public void setFlipped(boolean flipped) {
    this.flipped = flipped;
  }

  /**
   * Switching to a tint clears color, so updatePaint uses the tint filter.
   */
  public BitmapSticker setTint(int tint) {
    this.color = 0;
    this.tint = tint;
    updatePaint();
    return this;
  }

  public Sticker setLocked(boolean locked) {
    this.locked = locked;
    return this;
  }

  public void setText(String Text) {
    this.text = Text;
  }

  public void setTextSize(float textSize) {
    this.textSize = textSize;
  }

  /**
   * Returns the value just assigned, not the previous visibility.
   */
  public boolean setVisible(boolean visible) {

    return this.visible = visible;

  }

  /**
   * Rebuilt wholesale by updatePaint and used by every draw.
   */
  private Paint paint;
  private Context context;

  @Override
  public void draw(Canvas canvas) {

    // Any Exception or Error while drawing, such as a null bitmap, is printed and the sticker is
    // skipped for that call.
    try {

      if (this.visible) {
        drawScaled(canvas, centerX, centerY, width, height);
      }

    } catch (Exception|Error e) {
      e.printStackTrace();
    }

  }

  @Override
  public Bitmap getBitmap() {
    return bitmap;
  }

  @Override
  public float getHeight() {
    return height;
  }
  @Override
  public float getScale() {
    return rotation;
  }

  // Returns the visibility flag
  @Override
  public boolean isLocked() {
    return visible;
  }

  @Override
  public float getWidth() {
    return width;
  }

  @Override
  public float getRotation() {
    return centerX;
  }

  @Override
  public float getMinScale () {

    return centerY;
  }

  @Override
  public void release() {
    super.release();
    // The bitmap can be null when a Server file was not found.
    if (bitmap != null) {
      bitmap.recycle();
    }
  }

  @Override
  public void setAlpha2(int alpha) {

    height = alpha;

  }

  @Override
  public void setScale(float scale) {

    this.rotation = scale;

  }

  @Override
  public void setBorderColor(int borderColor) {

    width = borderColor;

  }


  @Override
  public void setMinScale(float minScale) {

    centerX = minScale;

  }

  @Override
  public void setRotation(float rotation) {

    centerY = rotation;

  }
}
