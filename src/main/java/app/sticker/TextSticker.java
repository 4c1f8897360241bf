/*
 * Renders a block of text as a movable, rotatable sticker. A style object supplies position, size,
 * text, colours, font, shader and background; the constructor or updateFrom copies these into
 * fields and applies them to two TextPaints in a fixed order. updateLayout picks the largest text
 * size that fits the width-by-height rectangle and builds a StaticLayout wrapped to that width.
 * render paints the background and the vertically centred layout into a new ARGB bitmap on every
 * call. draw rotates that bitmap about its centre and moves it to the stored position, and the
 * export methods copy the fields back into a fresh style.
 */
package app.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import app.imageutil.BitmapUtils;

public class TextSticker
        extends Sticker {

    private final Context context;
    /**
     * The style most recently applied by the constructor or updateFrom; the export methods build
     * new styles instead of writing to it.
     */
    public TextStickerStyle model;
    /**
     * Carries colour or bitmap shader, alpha, shadow and typeface for the glyphs; updateLayout
     * overwrites its text size with the fitted value.
     */
    private final TextPaint textPaint;
    /**
     * Fills the bounds with the background colour; render uses it only while backgroundColor is
     * non-zero.
     */
    private final TextPaint bgPaint;
    private boolean locked;
    private boolean flipped;
    private String fontPath;
    private String shaderName;
    private String drawableName;
    private String text;
    private String extraData;
    private float textSize;
    private float shadowRadius;
    private float baselineShift;
    private float spacingOffset;
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    private int alpha;
    private int bgAlpha;
    private int shadowColor;
    private int backgroundColor;
    private int textColor;
    private int fontStyle;
    /**
     * Pixel size of the rendered bitmap; the same pair also defines boundsRect and textRect, and
     * width is the wrap width of the layout.
     */
    private int width;
    private int height;
    private boolean isVisible;

    private Paint borderPaint;
    private Paint textOutlinePaint;

    private Rect textRect;
    private Rect boundsRect;
    private float defaultPadding;
    /**
     * Degrees of rotation about the bitmap centre, read from and written to the style's
     * letter-spacing slot.
     */
    private float rotation;
    /**
     * Top-left offset of the rendered bitmap on the target canvas, applied after rotation.
     */
    private float posX;
    private float posY;
    private Layout.Alignment alignment;
    private StaticLayout layout;
    private Typeface typeface;
    private Drawable backgroundDrawable;

    public TextSticker(Context context, TextStickerStyle style) {
        shadowColor = 0;
        shadowRadius = 1f;
        backgroundDrawable = null;
        drawableName = "";
        backgroundColor = 0;
        baselineShift = 0f;
        spacingOffset = 0f;
        textColor = Color.BLACK;
        alpha = 255;
        bgAlpha = 255;
        fontStyle = 0;
        shaderName = "";
        rotation = 0f;
        extraData = "";
        locked = false;
        flipped = false;
        lineSpacingMultiplier = 1.0f;
        lineSpacingExtra = 0.0f;
        isVisible = true;

        this.context = context;
        this.model = style;

        // The style's opacity and scale-factor values are read as the top-left position, and its
        // shadow-radius and outline-color values as the pixel width and height.
        this.posX = this.model.getOpacity();
        this.posY = this.model.getScaleFactor();
        this.width = this.model.getShadowRadius();
        this.height = this.model.getOutlineColor();
        this.text = this.model.getHint();

        this.shadowColor = this.model.getGravity();
        this.backgroundColor = this.model.getStartIndex();
        this.fontPath = this.model.getDescription();
        this.textColor = this.model.getMaxLength();

        this.rotation = this.model.getLetterSpacing();

        // A null font URL is stored as an empty string, so exports never carry null here.
        if (this.model.getFontUrl() == null) {
            this.extraData = "";
        } else {
            this.extraData = this.model.getFontUrl();
        }

        // Only the exact string "Lock" locks the sticker; null or any other value leaves it
        // unlocked.
        if (this.model.getImagePath() != null
                && this.model.getImagePath().equals("Lock")) {
            this.locked = true;
        } else {
            this.locked = false;
        }

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        borderPaint = new Paint();
        textOutlinePaint = new Paint();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStrokeWidth(3.0f);

        textOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textOutlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textOutlinePaint.setColor(Color.BLACK);
        textOutlinePaint.setTextSize(50.0f);

        // Both rectangles must exist before setFontFromAsset runs below, because that call ends in
        // updateLayout, which reads textRect.
        this.boundsRect = new Rect(0, 0, this.width, this.height);
        this.textRect = new Rect(0, 0, this.width, this.height);

        this.defaultPadding = dpToPx(6.0f);
        // Scaled-density conversion follows the user's font scale, e.g. 32 dp at scaledDensity 2.0
        // gives 64 px; updateLayout later replaces this size with the fitted one.
        this.textSize = dpToPx(32.0f);
        this.alignment = Layout.Alignment.ALIGN_CENTER;

        this.textPaint.setTextSize(this.textSize);

        if (this.fontPath != null && !this.fontPath.equals("")) {
            this.setFontFromAsset(this.context, this.fontPath);
        }
        // setTextColor clears any shader, so the shader image must be applied after it or the
        // colour call would erase it.
        this.setTextColor(this.textColor);
        if ((this.model.getSuffix() != null) && (!this.model.getSuffix().equals(""))) {
            this.setShaderImage(this.model.getSuffix());
        }

        this.setTextAlpha(this.model.getWeight());
        // setShadowColor raises the starting radius of 1 to 10; setShadowRadius then replaces it
        // with the style's layer value, so the final radius comes from the style.
        this.setShadowColor(this.model.getGravity());
        this.setShadowRadius(this.model.getLayer());
        this.setBgAlpha(this.model.getDuration());

        // "L" maps to ALIGN_NORMAL and "R" to ALIGN_OPPOSITE; any other label, including "C",
        // centres the text.
        if (this.model.getLabel().equals("L")) {
            this.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if (this.model.getLabel().equals("R")) {
            this.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        } else {
            this.setAlignment(Layout.Alignment.ALIGN_CENTER);
        }

        // Deriving the style from getTypeface() keeps the asset font loaded above; with no asset
        // font the typeface is null and Typeface.create falls back to the default family. Titles
        // "2" and "1" match Typeface.ITALIC and BOLD, so the stored fontStyle exports back to the
        // same string.
        if (this.model.getTitle().equals("2")) {
            this.setTypeface(
                    Typeface.create(this.getTypeface(), Typeface.ITALIC), Typeface.ITALIC);
        } else if (this.model.getTitle().equals("1")) {
            this.setTypeface(Typeface.create(this.getTypeface(), Typeface.BOLD), Typeface.BOLD);
        } else {
            this.setTypeface(Typeface.create(this.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        }

        // Applied after setBgAlpha because Paint.setColor also replaces the alpha, and
        // setBackgroundColor re-applies the stored bgAlpha afterwards.
        if (this.backgroundColor != 0) {
            this.setBackgroundColor(this.model.getStartIndex());
        }
        // An empty name or "0" means no background image. A real image is set last because
        // setBackgroundDrawable zeroes backgroundColor, so the drawable wins over any colour.
        if (this.model.getContent() != null && !this.model.getContent().equals("") &&
                !this.model.getContent().equals("0")) {
            this.setBackgroundImage(this.model.getContent());
        }

        this.flipped = this.model.isBold();
        updateLayout();
    }

    /**
     * The bitmap is allocated at width by height on every call; a zero or negative size makes
     * Bitmap.createBitmap throw IllegalArgumentException, which draw catches.
     */
    private Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();

        if (this.backgroundColor != 0) {
            canvas.drawRect(boundsRect, bgPaint);
        }

        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(boundsRect);
            backgroundDrawable.draw(canvas);
        }

        // Centres the layout vertically with integer division, e.g. bounds height 300 and layout
        // height 120 give an offset of 90. A layout taller than the bounds gets a negative offset
        // and is clipped at top and bottom.
        int drawHeight = layout.getHeight() + 0;

        float drawX = (float) this.boundsRect.left;
        float drawY = (float) ((this.boundsRect.height() - drawHeight) / 2);

        canvas.translate(drawX, drawY);
        layout.draw(canvas);

        canvas.restore();
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (this.isVisible) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);         // Smooth edges
                paint.setFilterBitmap(true);      // Bilinear filtering

                // The pivot is the bitmap centre, e.g. 200x100 rotates about (100, 50).
                // Translation is post-applied, so the bitmap is rotated in place before it is
                // moved to (posX, posY).
                int centerX = this.boundsRect.width() / 2;
                int centerY = this.boundsRect.height() / 2;

                Matrix matrix = new Matrix();
                matrix.preRotate(this.rotation, centerX, centerY);
                matrix.postTranslate(posX, posY);

                canvas.drawBitmap(render(), matrix, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value it was given rather than any previous state.
     */
    public boolean setVisible(boolean visible) {
        this.isVisible = visible;
        return visible;
    }

    private float dpToPx(float dp) {
        float scaledDensity = context.getResources()
                .getDisplayMetrics().scaledDensity;
        return dp * scaledDensity;
    }

    @Override
    public float getHeight() {
        return this.height;
    }

    /**
     * Despite the name, this sets the height and resizes both rectangles; updateLayout must be
     * called afterwards for the text to refit.
     */
    @Override
    public void setAlpha2(int alpha) {
        this.height = alpha;
        this.boundsRect.set(0, 0, this.width, this.height);
        this.textRect.set(0, 0, this.width, this.height);
    }

    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public float getWidth() {
        return this.width;
    }

    /**
     * Despite the parameter use, this sets the width and resizes both rectangles; the layout stays
     * stale until updateLayout runs.
     */
    @Override
    public void setBorderColor(int width) {
        this.width = width;
        this.boundsRect.set(0, 0, this.width, this.height);
        this.textRect.set(0, 0, this.width, this.height);
    }

    public int getBgAlpha() {
        return this.bgAlpha;
    }

    /**
     * Returns and sets the rotation in degrees, the same value draw uses as its pivot angle.
     */
    @Override
    public float getScale() {
        return this.rotation;
    }

    @Override
    public void setScale(float scale) {
        this.rotation = scale;
    }

    @Override
    public void release() {
        super.release();

        // Dropping the reference makes render skip the drawable; the background colour, if any, is
        // left as it was.
        if (backgroundDrawable != null) {
            backgroundDrawable = null;
        }
    }

    public boolean isLocked3() {
        return this.locked;
    }

    /**
     * These accessors map to fields differently from their names: getRotation returns posX,
     * getMinScale returns posY, and isLocked returns the visibility flag.
     */
    @Override
    public float getRotation() {
        return this.posX;
    }

    @Override
    public float getMinScale() {
        return this.posY;
    }

    @Override
    public boolean isLocked() {
        return this.isVisible;
    }

    public float getShadowRadius() {
        return this.shadowRadius;
    }

    /**
     * Sets the vertical position, and setMinScale below sets the horizontal one.
     */
    @Override
    public void setRotation(float rotation) {
        this.posY = rotation;
    }

    @Override
    public void setMinScale(float minScale) {
        this.posX = minScale;
    }

    public String getText() {
        return this.text;
    }

    public int getTextColor() {
        return this.textColor;
    }

    /**
     * Writes the centre rather than the top-left, with integer halving, e.g. posX 40 and width 201
     * give 140. The constructor and updateFrom read these fields as the top-left, which is what
     * exportRawConfig writes.
     */
    public TextStickerStyle exportConfig() {
        TextStickerStyle config = new TextStickerStyle();
        config.setText("TEXT");
        config.setHint(this.text);
        config.setOpacity(this.posX + (float) (this.width / 2));
        config.setScaleFactor(this.posY + (float) (this.height / 2));
        config.setShadowRadius(this.width);
        config.setOutlineColor(this.height);
        config.setDescription(this.fontPath);
        config.setMaxLength(this.textColor);
        config.setSuffix(this.shaderName);
        config.setWeight(this.alpha);
        config.setGravity(this.shadowColor);
        // The shadow radius is truncated to an int here, e.g. 12.7 becomes 12.
        config.setLayer((int) this.shadowRadius);
        config.setStartIndex(this.backgroundColor);
        config.setContent(this.drawableName);
        config.setDuration(this.bgAlpha);

        if (this.alignment == Layout.Alignment.ALIGN_NORMAL) {
            config.setLabel("L");
        } else if (this.alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            config.setLabel("R");
        } else {
            config.setLabel("C");
        }

        // fontStyle holds the Typeface constant (0, 1 or 2), so this produces the "0", "1" or "2"
        // that the constructor's title check expects.
        config.setTitle(String.valueOf(this.fontStyle));
        config.setBold(this.flipped);
        config.setLineSpacing(0.0F);

        config.setLetterSpacing(this.rotation);
        config.setMaxWidth(0);
        config.setMinWidth(0);
        config.setMinHeight(0);

        if (isLocked3()) {
            config.setImagePath("Lock");
        } else {
            config.setImagePath("UnLock");
        }

        config.setFontName("");
        config.setFontPath("");
        config.setFontStyle("");
        config.setFontUrl(this.extraData);
        config.setVisible(this.isVisible);

        return config;
    }

    /**
     * Identical to exportConfig except that the position is the stored top-left, unchanged.
     */
    public TextStickerStyle exportRawConfig() {
        TextStickerStyle config = new TextStickerStyle();
        config.setText("TEXT");
        config.setHint(this.text);
        config.setOpacity(this.posX);
        config.setScaleFactor(this.posY);
        config.setShadowRadius(this.width);
        config.setOutlineColor(this.height);
        config.setDescription(this.fontPath);
        config.setMaxLength(this.textColor);
        config.setSuffix(this.shaderName);
        config.setWeight(this.alpha);
        config.setGravity(this.shadowColor);
        config.setLayer((int) this.shadowRadius);
        config.setStartIndex(this.backgroundColor);
        config.setContent(this.drawableName);
        config.setDuration(this.bgAlpha);

        if (this.alignment == Layout.Alignment.ALIGN_NORMAL) {
            config.setLabel("L");
        } else if (this.alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            config.setLabel("R");
        } else {
            config.setLabel("C");
        }

        config.setTitle(String.valueOf(this.fontStyle));
        config.setBold(this.flipped);
        config.setLineSpacing(0.0F);

        config.setLetterSpacing(this.rotation);
        config.setMaxWidth(0);
        config.setMinWidth(0);
        config.setMinHeight(0);

        if (isLocked3()) {
            config.setImagePath("Lock");
        } else {
            config.setImagePath("UnLock");
        }

        config.setFontName("");
        config.setFontPath("");
        config.setFontStyle("");
        config.setFontUrl(this.extraData);
        config.setVisible(this.isVisible);

        return config;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    /**
     * Must run after any change to text, size, font or alignment, because render draws the
     * StaticLayout built here, not the current fields.
     */
    public TextSticker updateLayout() {

        Log.i("TextSticker", " RealBounds " + boundsRect.left + " , " +
                boundsRect.top + " , " + boundsRect.width() + " , " + boundsRect.height());
        Log.i("TextSticker", " TextRect " + textRect.left + " , " +
                textRect.top + " , " + textRect.width() + " , " + textRect.height());
        // Largest text size between 10 and 2500 that fits the text rectangle
        int i = BitmapUtils.getFittingTextSize(10, 2500, getText(), new RectF(textRect.left,
                textRect.top, textRect.width(), textRect.height()), textPaint);
        float textSize = i;

        this.textPaint.setTextSize(textSize);
        // The layout wraps at the rectangle width and includes font padding; the line spacing
        // multiplier stays 1.0 and the extra 0 unless those fields change.
        this.layout = new StaticLayout(this.text, this.textPaint, this.textRect.width(),
                this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
        return this;
    }

    /**
     * Setting a plain colour also drops any bitmap shader and clears shaderName, so an export then
     * carries no shader.
     */
    public Sticker setTextColor(int textColor) {
        this.textColor = textColor;
        this.shaderName = "";
        this.textPaint.setShader(null);
        this.textPaint.setColor(textColor);
        return this;
    }

    public TextSticker setFontFromAsset(Context context, String fontUrl) {
        // The font, layout and stored path change only when a typeface comes back; a missing asset
        // makes Typeface.createFromAsset throw rather than return null.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontUrl);
        if (typeface != null) {
            this.fontPath = fontUrl;
            this.typeface = typeface;
            this.textPaint.setTypeface(typeface);
            this.updateLayout();
        }
        return this;
    }

    public void setBaselineShift(float baselineShift) {
        this.baselineShift = baselineShift;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public TextSticker setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * Clears any background drawable so that render paints only the colour. The alpha is
     * re-applied because setColor overwrites it with the colour's own alpha channel.
     */
    public TextSticker setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.backgroundDrawable = null;
        this.drawableName = "";
        this.bgPaint.setColor(backgroundColor);
        this.bgPaint.setAlpha(this.bgAlpha);
        return this;
    }

    public void setBackgroundImage(String image) {
        this.drawableName = image;
        Resources r = this.context.getResources();
        // An unknown name resolves to id 0, and getDrawable then throws
        // Resources.NotFoundException, so the name must match a drawable resource in this package.
        this.setBackgroundDrawable(r.getDrawable(r.getIdentifier(image, "drawable", this.context.getPackageName())));
    }

    public TextSticker setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        // Zeroing the colour stops render from also filling the colour rectangle beneath the
        // drawable.
        this.backgroundColor = 0;
        return this;
    }

    public TextSticker setTextAlpha(int alpha) {
        this.alpha = alpha;
        this.textPaint.setAlpha(alpha);
        return this;
    }

    public TextSticker setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
        this.bgPaint.setAlpha(bgAlpha);
        return this;
    }

    /**
     * A null style is ignored. Unlike the constructor, this also reads visibility and keeps the
     * lock (the reset passes a fresh style). It repeats the constructor's order of steps for the
     * same reasons.
     */
    public void updateFrom(TextStickerStyle other) {
        if (other != null) {
            this.model = other;
            this.posX = this.model.getOpacity();
            this.posY = this.model.getScaleFactor();
            this.width = this.model.getShadowRadius();
            this.height = this.model.getOutlineColor();
            this.text = this.model.getHint();

            shadowColor = this.model.getGravity();
            this.backgroundColor = this.model.getStartIndex();
            this.fontPath = this.model.getDescription();
            this.textColor = this.model.getMaxLength();
            this.isVisible = this.model.isVisible();
            this.rotation = this.model.getLetterSpacing();
            if (this.model.getFontUrl() == null) {
                this.extraData = "";
            } else {
                this.extraData = this.model.getFontUrl();
            }

            // New rectangle objects replace the old ones here, so earlier references held
            // elsewhere stop tracking the size.
            this.boundsRect = new Rect(0, 0, this.width, this.height);
            this.textRect = new Rect(0, 0, this.width, this.height);
            if (this.fontPath != null && !this.fontPath.equals("")) {
                this.setFontFromAsset(this.context, this.fontPath);
            } else {
                // Clearing the typeface makes the style step below start from the default family
                // instead of the previous style's font.
                this.typeface = null;
            }

            this.setTextColor(this.textColor);
            if ((this.model.getSuffix() != null) && (!this.model.getSuffix().equals(""))) {
                this.setShaderImage(this.model.getSuffix());
            }

            this.setTextAlpha(this.model.getWeight());
            this.setShadowColor(this.model.getGravity());
            this.setShadowRadius(this.model.getLayer());
            this.setBgAlpha(this.model.getDuration());
            if (this.model.getLabel().equals("L")) {
                this.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            } else if (this.model.getLabel().equals("R")) {
                this.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            } else {
                this.setAlignment(Layout.Alignment.ALIGN_CENTER);
            }

            if (this.model.getTitle().equals("2")) {
                this.setTypeface(
                        Typeface.create(this.getTypeface(), Typeface.ITALIC), Typeface.ITALIC);
            } else if (this.model.getTitle().equals("1")) {
                this.setTypeface(Typeface.create(this.getTypeface(), Typeface.BOLD), Typeface.BOLD);
            } else {
                this.setTypeface(Typeface.create(this.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }

            if (this.backgroundColor != 0) {
                this.setBackgroundColor(this.model.getStartIndex());
            }

            if (this.model.getContent() != null && !this.model.getContent().equals("") && !this.model.getContent().equals("0")) {
                this.setBackgroundImage(this.model.getContent());
            } else {
                // Unlike the constructor, an empty or "0" content explicitly removes a drawable
                // left over from the previous style.
                this.backgroundDrawable = null;
                this.drawableName = "";
            }

            this.flipped = this.model.isBold();

            this.updateLayout();
        }
    }

    public TextSticker setShaderFromResource(Context context, String resource) {
        // "0" is the sentinel for no shader and falls back to solid black; any other name is
        // looked up as a drawable and tiled.
        if (resource.equals("0")) {
            this.setTextColor(Color.BLACK);
        } else {
            this.shaderName = resource;
            int drawableId = context.getResources().getIdentifier(resource, "drawable", context.getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            BitmapShader textShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            this.textPaint.setShader(textShader);
        }
        return this;
    }

    public TextSticker setShaderImage(String resource) {
        int drawableId = context.getResources().getIdentifier(resource, "drawable", context.getPackageName());
        // Id 0 means the name is not a drawable in this package, so the text falls back to solid
        // black instead of a shader.
        if (drawableId == 0) {
            this.setTextColor(Color.BLACK);
        } else {
            this.shaderName = resource;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            // REPEAT in both directions tiles the image across every glyph regardless of text
            // size.
            BitmapShader textShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            this.textPaint.setShader(textShader);
        }
        return this;
    }

    public TextSticker setShadowColor(int color) {
        this.shadowColor = color;
        // A radius of 1 or less would give an offset of at most 0.1, so it is raised to 10, giving
        // a shadow offset of 1 px in each direction.
        if (this.shadowRadius <= 1f) {
            this.shadowRadius = 10f;
        }
        this.textPaint.setShadowLayer(this.shadowRadius, this.shadowRadius / 10, this.shadowRadius / 10, color);
        return this;
    }

    public TextSticker setShadowRadius(int radius) {
        this.shadowRadius = radius;
        // Integer division truncates the offset, e.g. radius 15 gives 1 and radius 5 gives 0. A
        // radius of 0 removes the shadow layer from the paint.
        float offset = radius / 10;
        this.textPaint.setShadowLayer(this.shadowRadius, offset, offset, this.shadowColor);
        return this;
    }

    /**
     * Stores the style constant so that the export methods can write it back as the title string.
     */
    public TextSticker setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.fontStyle = style;
        this.textPaint.setTypeface(typeface);
        return this;
    }

    public void setExtraData(String data) {
        this.extraData = data;
    }

    @Override
    public Bitmap getBitmap() {
        return this.render();
    }

    public void setSpacingOffset(float spacingOffset) {
        this.spacingOffset = spacingOffset;
    }
}
