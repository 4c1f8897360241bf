/*
 * Builds an animated slideshow page from a stored poster template and drives a gfx.effect
 * EffectView to draw it. The constructor installs a FrameListener that moves each named animation
 * one small step per drawn sprite. It then calls loadTemplate, which reads the template, its text
 * styles and its image stickers from PosterDatabaseHelper, adds a background sprite through
 * loadImage and the sorted items through layoutItems. Each buildElement call turns a bitmap into a
 * Sprite whose name selects its animation and whose start and duration come from the shared
 * running totalTime; addElement gives each sprite its own SortedPass. Callers drive drawing
 * through createSurface, resize and drawFrame, rewind with resetAnimations, and check isReady and
 * getErrorObject because construction failures are caught rather than thrown.
 */
package app.slideshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;

import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import app.filter.ColorFilters;
import app.image.ImageUtils;
import app.imageutil.BitmapUtils;
import app.sticker.BitmapSticker;
import app.sticker.StickerConfig;
import app.sticker.TextSticker;
import app.sticker.TextStickerStyle;
import app.template.TemplateInfo;
import app.template.db.PosterDatabaseHelper;
import app.collage.PageRenderer;

import org.json.JSONException;
import org.json.JSONObject;

import gfx.effect.EffectView;
import gfx.effect.FrameListener;
import gfx.effect.Node;
import gfx.effect.Pass;
import gfx.effect.Renderer;
import gfx.effect.SortedPass;
import gfx.effect.Sprite;
import gfx.effect.Texture;

public class SlideshowView extends SurfaceView
{
    /**
     * Running timeline position: each laid-out item takes the current value as its start, then
     * advances it by its own duration, so after layout it holds the sum of all durations.
     */
    private float totalTime = 0;
    /**
     * Used by loadImage as the background's duration and added to totalTime afterwards; with its
     * initial 0 the first item also starts at time 0.
     */
    private float offsetX = 0.0f;

    /**
     * Duration given to each sticker and text item; with 1.0, three items after a zero-length
     * background start at 0, 1 and 2.
     */
    private float timeStep = 1.0f;
    private float scaleFactor = 2.0f;
    /**
     * Owns all passes and sprites; the rendering calls of this class forward to it.
     */
    private EffectView renderer;

    /**
     * Used by createItemElement to build sticker bitmaps; loadTemplate assigns it again with the
     * same context.
     */
    private Context context;

    /**
     * Expected number of progress steps, set in loadTemplate as one for the background plus one
     * per text style and per image sticker.
     */
    int totalItemCount = 0;
    /**
     * Steps reported so far; notifyProgress increments it only when a callback is present.
     */
    int processedItemCount = 0;

    private ProgressListener callback = null;
    /**
     * Cleared when construction throws, so callers should check isReady before rendering.
     */
    private boolean ready = true;

    /**
     * Set when the construction failure was an UnsatisfiedLinkError, raised when a native method
     * has no loaded implementation.
     */
    private boolean hasLinkError = false;
    /**
     * Set when the construction failure was an OutOfMemoryError, for example while decoding or
     * scaling bitmaps.
     */
    private boolean hasOutOfMemory = false;
    /**
     * The caught Throwable, returned by getErrorObject.
     */
    private Throwable errorObject = null;

    /**
     * Creates the EffectView, installs the per-sprite animation listener and loads the template;
     * any Error or Exception from these steps, including errors rethrown by layoutItems, is stored
     * instead of propagated, leaving the view constructed but not ready.
     */
    public SlideshowView(Context context, int templateId, float width, float height,
                         float templateWidth, float templateHeight, ProgressListener callback) {
        super(context);
        this.callback = callback;
        this.context = context;

        try {
            renderer = new EffectView(context);
            // Runs for each object the renderer reports as drawn and advances that sprite's
            // animation by one fixed step chosen by the name buildElement gave it; when the next
            // step would pass the end, the sprite is pinned at its final value and hidden, and
            // because the step branches require isVisible a hidden sprite stays pinned until
            // resetAnimations.
            renderer.setListener(new FrameListener() {
                @Override
                public void onObjectDrawn(Renderer renderer, Node object, float time) {

                    if (object != null)
                    {
                        if (object instanceof Sprite)
                        {
                            Sprite sprite = (Sprite) object;
                            renderer.getFrameTime();
                            String animationName = sprite.getName();

                            // The background and every item laid out by layoutItems carry this
                            // name, so they are left untouched here.
                            if (animationName.equals("NONE")) {
                                return;
                            }

                            // The min and max bounds hold the first and second pair that
                            // buildElement or resetAnimations passed to setBounds, the start and
                            // target; only the slide animations below read them.
                            boolean isVisible = sprite.isVisible();
                            float x1 = sprite.getMinX();
                            float y1 = sprite.getMinY();
                            float x2 = sprite.getMaxX();
                            float y2 = sprite.getMaxY();
                            float rotationStep = 2f;

                            // Rotation grows by 2 per frame while visible and has no end
                            // condition, so this listener never hides a ROTATE sprite.
                            if (isVisible && animationName.equals("ROTATE")) {
                                sprite.setRotation2(sprite.getRotation2() + rotationStep);
                            }

                            // Scale starts at 0 and grows by 0.05 per frame, reaching 1.0 after
                            // about 20 frames; the following frame hides the sprite.
                            if (animationName.equals("FADE_ALPHA")) {
                                if (isVisible && sprite.getScale() < 1.0f) {
                                    sprite.setScale(sprite.getScale() + 0.05f);
                                } else {
                                    sprite.setVisible(false);
                                }
                            }

                            // Z starts at 1 from buildElement and falls in 0.03 steps, about 34
                            // frames, then is clamped to 0 and hidden.
                            if (animationName.equals("BOTTOM_TO_TOP_VISIBLE")) {
                                if (isVisible && sprite.getZ() > 0.0f) {
                                    sprite.setZ(sprite.getZ() - 0.03f);
                                } else {
                                    sprite.setZ(0f);
                                    sprite.setVisible(false);
                                }
                            }

                            // Rotation rises from 0 toward 1 in 0.03 steps, about 34 frames, then
                            // is clamped to 1.
                            if (animationName.equals("TOP_TO_BOTTOM_VISIBLE")) {
                                if (isVisible && sprite.getRotation() < 1.0f) {
                                    sprite.setRotation(sprite.getRotation() + 0.03f);
                                } else {
                                    sprite.setRotation(1f);
                                    sprite.setVisible(false);
                                }
                            }

                            // Both values start at 0.5; rotation falls and Z rises together, and
                            // after about 17 frames the first limit reached ends the animation
                            // with both set to 0 and 1.
                            if (animationName.equals("CENTER_VERTICAL_VISIBLE")) {
                                if (isVisible && sprite.getRotation() > 0f && sprite.getZ() < 1.0f) {
                                    sprite.setRotation(sprite.getRotation() - 0.03f);
                                    sprite.setZ(sprite.getZ() + 0.03f);
                                } else {
                                    sprite.setRotation(0f);
                                    sprite.setZ(1f);
                                    sprite.setVisible(false);
                                }
                            }

                            // X rises from 0 toward 1 in 0.03 steps, then is clamped to 1.
                            if (animationName.equals("LEFT_TO_RIGHT_VISIBLE")) {
                                if (isVisible && sprite.getX() < 1.0f) {
                                    sprite.setX(sprite.getX() + 0.03f);
                                } else {
                                    sprite.setX(1f);
                                    sprite.setVisible(false);
                                }
                            }

                            // Y falls from 1 toward 0 in 0.03 steps, then is clamped to 0.
                            if (animationName.equals("RIGHT_TO_LEFT_VISIBLE")) {
                                if (isVisible && sprite.getY() > 0.0f) {
                                    sprite.setY(sprite.getY() - 0.03f);
                                } else {
                                    sprite.setY(0f);
                                    sprite.setVisible(false);
                                }
                            }

                            // The horizontal counterpart of CENTER_VERTICAL_VISIBLE: from 0.5
                            // each, X falls and Y rises until either limit, ending at X 0 and Y 1.
                            if (animationName.equals("CENTER_HORIZONTAL_VISIBLE")) {
                                if (isVisible && sprite.getX() > 0.0f && sprite.getY() < 1.0f) {
                                    sprite.setX(sprite.getX() - 0.03f);
                                    sprite.setY(sprite.getY() + 0.03f);
                                } else {
                                    sprite.setX(0f);
                                    sprite.setY(1f);
                                    sprite.setVisible(false);
                                }
                            }

                            // Rotation runs from 0 up to 2, about 67 frames at 0.03 each.
                            if (animationName.equals("DIAGONAL_TB")) {
                                if (isVisible && sprite.getRotation() < 2.0f) {
                                    sprite.setRotation(sprite.getRotation() + 0.03f);
                                } else {
                                    sprite.setRotation(2f);
                                    sprite.setVisible(false);
                                }
                            }

                            // Reverse of DIAGONAL_TB: rotation runs from 2 down to 0.
                            if (animationName.equals("DIAGONAL_BT")) {
                                if (isVisible && sprite.getRotation() > 0.0f) {
                                    sprite.setRotation(sprite.getRotation() - 0.03f);
                                } else {
                                    sprite.setRotation(0f);
                                    sprite.setVisible(false);
                                }
                            }

                            // Both scale axes start at 0 and grow by 0.01, so about 100 frames;
                            // the step continues only while both stay below 1.
                            if (animationName.equals("SCALE")) {
                                if (isVisible && sprite.getScaleX() < 1.0f && sprite.getScaleY() < 1.0f) {
                                    sprite.setScale(sprite.getScaleX() + 0.01f, sprite.getScaleY() + 0.01f);
                                } else {
                                    sprite.setVisible(false);
                                }
                            }

                            // slide animations move by 1/100 of the travel distance per frame
                            if (animationName.equals("TOP-DOWN")) {
                                // Example: a 200 by 100 item centred at (150, 350) starts at y
                                // -50, so dist is 400 and each frame moves it 4 down; after 100
                                // frames it sits at 350 and the next candidate, 354, hides it.
                                float dist = distance(x1, y1, x2, y2);
                                float deltaY = sprite.getPosY() + dist / 100f;
                                if (isVisible && deltaY <= y2) {
                                    sprite.setPosition(x2, deltaY);
                                } else {
                                    sprite.setVisible(false);
                                }
                            }
                            if (animationName.equals("DOWN-TOP")) {
                                float dist = distance(x1, y1, x2, y2);
                                // Moves up from below the bottom edge by the same 1/100 step,
                                // stopping once the next position would pass above the target y.
                                float deltaY = sprite.getPosY() - dist / 100f;
                                if (isVisible && deltaY >= y2) {
                                    sprite.setPosition(x2, deltaY);
                                } else {
                                    sprite.setVisible(false);
                                }
                            }
                            if (animationName.equals("LEFT-RIGHT")) {
                                float dist = distance(x1, y1, x2, y2);
                                // Horizontal version of TOP-DOWN: x grows toward the target while
                                // y is held at the target row.
                                float deltaX = sprite.getPosX() + dist / 100f;
                                if (isVisible && deltaX <= x2) {
                                    sprite.setPosition(deltaX, y2);
                                } else {
                                    sprite.setVisible(false);
                                }
                            }
                            if (animationName.equals("RIGHT-LEFT")) {
                                float dist = distance(x1, y1, x2, y2);
                                // Mirror of LEFT-RIGHT, moving left from beyond the right edge
                                // toward the target x.
                                float deltaX = sprite.getPosX() - dist / 100f;
                                if (isVisible && deltaX >= x2) {
                                    sprite.setPosition(deltaX, y2);
                                } else {
                                    sprite.setVisible(false);
                                }
                            }
                        }
                    }
                }
            });

            // Runs inside the try so that database, decoding and native-library failures end up in
            // errorObject instead of leaving the constructor.
            loadTemplate(context, templateId, width, height, templateWidth, templateHeight);
        } catch (Error | Exception e) {
            errorObject = e;
            ready = false;

            // The flags let callers tell a missing native implementation or exhausted memory apart
            // from other failures.
            if (e instanceof UnsatisfiedLinkError) {
                hasLinkError = true;
            }

            if (e instanceof OutOfMemoryError) {
                hasOutOfMemory = true;
            }
        }
    }

    /**
     * Wraps the sprite in a new SortedPass named after its animation and enables the renderer, so
     * each element lives in its own pass, added in the order loadImage and layoutItems call this.
     */
    private void addElement(Sprite element, String animationName) {
        EffectView glRenderer = getSmartGLRenderer();

        SortedPass pass = new SortedPass(animationName);
        glRenderer.addPass(pass);

        glRenderer.setEnabled(true);
        pass.addNode(element);
    }

    /**
     * Looks up a background image by base name in the app's external Pictures/Backgrounds folder,
     * creating the folder on first use; returns the path of the first file whose name, cut at
     * .jpg, equals backImagePath, or an empty string when none matches or the folder was just
     * created.
     */
    private static String findBackgroundPath(Context context, String backImagePath) {

        File backgroundFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");

        if (!backgroundFile.exists()) {
            backgroundFile.mkdirs();
        } else {
            File backgroundImageFiles[] = backgroundFile.listFiles();

            if (backgroundImageFiles.length > 0) {
                for (int i = 0; i < backgroundImageFiles.length; i++) {
                    // split takes a regular expression, so the dot matches any character; for
                    // sunset.jpg the part before the match is sunset.
                    if (backImagePath.equals(backgroundImageFiles[i].getName().split(".jpg")[0])) {

                        return backgroundImageFiles[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Renders an image sticker, or the text style when sticker is null, into a bitmap sized to its
     * box and passes it to buildElement at the box offset; returns null only for an image sticker
     * whose fitted size truncates to zero on either side.
     */
    private Sprite createItemElement(StickerConfig sticker, TextStickerStyle textSticker, String mode, float offsetX, float offsetY, float width, float height, float rotation, float lastImageWidth, float lastImageHeight, String animationName, float duration, float start)
    {

        float imgRatio;
        float scaleWidth;
        float scaleHeight;

        float resultWidth;
        float resultHeight;

        if (sticker != null)
        {
            BitmapSticker bitmapSticker = new BitmapSticker(context, sticker);

            Bitmap bitmap = bitmapSticker.getBitmap();

            // Example: a 400 by 400 bitmap in a 200 by 100 box gives ratio 1, scaleHeight 200 and
            // scaleWidth 100; the first test fails and the second passes, so the result is 100 by
            // 100 and offsetX moves right by 50.
            imgRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            scaleHeight = width / imgRatio;
            scaleWidth = imgRatio * height;

            // fit the sticker into its box keeping the aspect ratio, centring it on the free axis
            if (scaleHeight <= height)
            {
                resultHeight = scaleHeight;
                resultWidth = width;
                offsetY = offsetY + (height - scaleHeight) / 2;
            }
            else if (scaleWidth <= width)
            {
                resultHeight = height;
                resultWidth = scaleWidth;
                offsetX = offsetX + (width - scaleWidth) / 2;
            }
            else
            {
                // Fallback when neither fitted size fits the box: the box is used as given.
                resultHeight = height;
                resultWidth = width;
            }

            // Casting to int truncates, so a box under one pixel on either side builds no sprite
            // and execution falls through to return null.
            if ((int) resultWidth > 0 && (int) resultHeight > 0)
            {
                Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, (int) resultWidth, (int) resultHeight, true);
                if (!resultBitmap.isMutable())
                {
                    resultBitmap = resultBitmap.copy(resultBitmap.getConfig(), true);

                }

                // The colour filter is applied by redrawing the scaled bitmap with an identity
                // matrix onto a fresh ARGB_8888 bitmap of the same size.
                Bitmap newBitmap = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);

                Matrix matrix = new Matrix();
                Paint paint = new Paint();
                ColorFilter filter;

                // A tint of 0 with a non-zero colour uses LightingColorFilter(0, colour), which
                // multiplies each colour channel by 0 and adds the colour, so every pixel takes
                // that flat colour while its alpha is kept; other cases get their filter from
                // ColorFilters.
                int filterType = sticker.getTint();
                if (filterType == 0)
                {
                    if (sticker.getColor() != 0) {
                        filter = new LightingColorFilter(0, sticker.getColor());
                    }
                    else
                    {
                        filter = ColorFilters.createFilter(1.0f);
                    }
                }
                else
                {
                    filter = ColorFilters.createTintFilter(filterType);
                }

                if (filter != null)
                {

                    paint.setColorFilter(filter);
                }

                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                canvas.drawBitmap(resultBitmap, matrix, paint);

                // The fitted size and centred offset go on, not the original box; lastImageWidth
                // and lastImageHeight become buildElement's offsetX and offsetY, the far edges
                // from which DOWN-TOP and RIGHT-LEFT start.
                return buildElement(offsetX, offsetY, resultWidth, resultHeight, rotation, sticker.isFlipped(), sticker.getOpacity(), newBitmap, lastImageWidth, lastImageHeight, animationName, duration, start);
            }
        }
        else
        {
            // Text path: the style is laid out and its bitmap stretched to exactly width by
            // height, without keeping its aspect ratio.
            TextSticker textStickerView = new TextSticker(context, textSticker);

            textStickerView.updateLayout();

            Bitmap bitmap = textStickerView.getBitmap();
            Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);

            if (!resultBitmap.isMutable()) {
                resultBitmap = resultBitmap.copy(resultBitmap.getConfig(), true);
            }

            // The style's isBold and getWeight values fill buildElement's flipped and opacity
            // parameters.
            return buildElement(offsetX, offsetY, width, height, rotation, textSticker.isBold(), textSticker.getWeight(), resultBitmap, lastImageWidth, lastImageHeight, animationName, duration, start);
        }

        return null;
    }

    /**
     * Reads the template and its items from the poster database, sets the progress total, then
     * builds the background before the items so it takes the first timeline slot; the helper is
     * closed after everything is built.
     */
    private void loadTemplate(Context context, int templateId, float width, float height, float itemWidth, float itemHeight) {

        this.context = context;

        // Resetting totalTime makes the first sprite start at 0.
        totalTime = 0;
        PosterDatabaseHelper posterDatabaseHelper = PosterDatabaseHelper.getInstance(context);

        TemplateInfo templateInfo = posterDatabaseHelper.getTemplate(templateId);
        ArrayList<TextStickerStyle> textStickerStyle = posterDatabaseHelper.getTextStickers(templateId);
        ArrayList<StickerConfig> stickerConfig = posterDatabaseHelper.getImageStickers(templateId, "STICKER");

        String imageRatio = templateInfo.getSize();

        // background plus every sticker counts towards the progress
        totalItemCount++;
        totalItemCount += textStickerStyle.size();
        totalItemCount += stickerConfig.size();


        // Merges both lists into one map keyed by integer, text styles by getFontColor and
        // stickers by getType; a key already present is replaced, so on a tie a sticker, put
        // second, replaces a text style, and layoutItems then draws in ascending key order.
        HashMap<Integer, Object> bindingHashMap = new HashMap<>();

        for (TextStickerStyle textStickerStyle1 : textStickerStyle) {

            bindingHashMap.put(textStickerStyle1.getFontColor(), textStickerStyle1);
        }

        for (StickerConfig stickerConfig1 : stickerConfig) {

            bindingHashMap.put(stickerConfig1.getType(), stickerConfig1);
        }

        loadImage(context, imageRatio, templateInfo, (int) width, (int) height, 1);

        // Passing 1 for imageWidth and imageHeight leaves the stored template coordinates unscaled
        // apart from truncation.
        layoutItems(bindingHashMap, width, height, 1, 1);

        posterDatabaseHelper.close();
    }

    /**
     * Counts one finished item and, while the callback reports rendering, sends the percentage
     * done; with 6 items the third call sends 50 and the sixth sends 100 directly.
     */
    private void notifyProgress() {
        if (callback != null) {
            processedItemCount++;

            if (callback.isRendering())
            {
                if (processedItemCount == totalItemCount)
                {
                    callback.onProgress(100);
                }
                else
                {
                    float value = processedItemCount;
                    value /= totalItemCount;
                    value *= 100f;
                    Log.e("onUpdateProgress", " : " + value + " , processedItemCount :" + processedItemCount + " , totalItemCounts : " + totalItemCount);
                    // The cast truncates, so 1 of 3 items gives 33.
                    callback.onProgress((int) value);
                }
            }
        }
    }
    /**
     * Lays out the merged items in ascending key order, turning each stored centre and size into a
     * top-left box divided by imageWidth and imageHeight, writing it back, creating the sprite and
     * giving it the next timeStep slot. Errors are logged and rethrown for the constructor to
     * record; exceptions are not caught here and also reach the constructor.
     */
    public void layoutItems(HashMap<Integer, Object> bindingHashMap, float width, float height, float imageWidth, float imageHeight)
    {
        if (bindingHashMap.size() != 0)
        {
            List<Integer> keys = new ArrayList<>(bindingHashMap.keySet());
            Collections.sort(keys);

            // This local count shadows the progress field of the same name and only bounds the
            // loop.
            int totalItemCount = keys.size();
            for (int i = 0; i < totalItemCount; i++)
            {
                try {
                    Object object = bindingHashMap.get(keys.get(i));
                    if (object instanceof StickerConfig) {
                        StickerConfig stickerConfig = (StickerConfig) object;

                        // Example with divisors of 1: centre (300, 200) and size 201 by 100 keep
                        // width 201 and height 100; integer halving removes 100 and 50, so the
                        // config's centre fields are overwritten with the corner (200, 150).
                        float x = (stickerConfig.getCenterX() / imageWidth);
                        float y = (stickerConfig.getCenterY() / imageHeight);
                        int stickerWidth = (int) (stickerConfig.getWidth() / imageWidth);
                        int stickerHeight = (int) (stickerConfig.getHeight() / imageHeight);

                        stickerConfig.setCenterX(x - (stickerWidth / 2));
                        stickerConfig.setCenterY(y - (stickerHeight / 2));
                        stickerConfig.setWidth(stickerWidth);
                        stickerConfig.setHeight(stickerHeight);

                        // The full view width and height go in as lastImageWidth and
                        // lastImageHeight; the name NONE keeps the sprite static.
                        Sprite spriteElement = createItemElement(stickerConfig, null, stickerConfig.getTitle(), stickerConfig.getCenterX(), stickerConfig.getCenterY(), stickerConfig.getWidth(), stickerConfig.getHeight(), stickerConfig.getRotation(), width, height, "NONE", timeStep, totalTime);

                        if (spriteElement != null)
                        {
                            addElement(spriteElement, "NONE");
                        }

                        // The slot and progress step are consumed even when no sprite was created,
                        // so later items keep their start times.
                        totalTime += timeStep;
                        notifyProgress();
                    }
                    else
                        if (object instanceof TextStickerStyle) {
                        TextStickerStyle textStickerStyle = (TextStickerStyle) object;

                        // Text styles keep their box in getOpacity and getScaleFactor for the
                        // centre and getShadowRadius and getOutlineColor for the size; these are
                        // converted like the sticker fields above and written back.
                        float x = textStickerStyle.getOpacity() / imageWidth;
                        float y = textStickerStyle.getScaleFactor() / imageHeight;

                        int shadowRadius = (int) (textStickerStyle.getShadowRadius() / imageWidth);
                        int shadowStart = (int) (textStickerStyle.getOutlineColor() / imageHeight);

                        textStickerStyle.setOpacity(x - shadowRadius / 2);
                        textStickerStyle.setScaleFactor(y - shadowStart / 2);
                        textStickerStyle.setShadowRadius(shadowRadius);
                        textStickerStyle.setOutlineColor(shadowStart);

                        // No null check is needed: the text branch of createItemElement returns
                        // buildElement's sprite or throws.
                        addElement(createItemElement(null, textStickerStyle, textStickerStyle.getText(), textStickerStyle.getOpacity(), textStickerStyle.getScaleFactor(), textStickerStyle.getShadowRadius(), textStickerStyle.getOutlineColor(), textStickerStyle.getLetterSpacing(), width, height, "NONE", timeStep, totalTime), "NONE");

                        totalTime += timeStep;
                        notifyProgress();
                    }
                } catch (Error error) {
                    error.printStackTrace();
                    throw error;
                }
            }
        }
    }
    /**
     * Euclidean distance between two points, computed in double before narrowing; (0, 0) and (3,
     * 4) give 5.
     */
    protected float distance(float p1x, float p1y, float p2x, float p2y)
    {
        double dx = p1x - p2x;
        double dy = p1y - p2y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Builds a Sprite of the truncated size around a texture of image, converts (x, y) from
     * top-left corner to centre, and sets its start position, start value and bounds by
     * animationName: slide animations begin outside their final place, the others at it. offsetX
     * and offsetY are the far edges used by DOWN-TOP and RIGHT-LEFT, and start and duration are
     * stored on the sprite for the timeline.
     */
    public Sprite buildElement(float x, float y, float width, float height, float rotation, boolean flipped, int opacity, Bitmap image, float offsetX, float offsetY, String animationName, float duration, float start) {

        Texture newTexture = new Texture(image);
        newTexture.setType(Texture.TextureType.NORMAL);
        newTexture.setRecycleMode(Texture.RecycleMode.NONE);

        Sprite newElement;

        float deltaX = 0, deltaY = 0;

        boolean animated = true;

        newElement = new Sprite((int) width, (int) height);
        newElement.setFraction(0.5f, 0.5f);
        // (int) width / 2 is integer division, so a width of 201 shifts x by 100.
        x = x + (int) width / 2;
        y = y + (int) height / 2;

        // slide animations start outside their final position, the others at it
        if (animationName.equals("TOP-DOWN"))
        {
            // TOP-DOWN starts half its height above the top edge so it enters fully from outside;
            // the target x is kept in deltaX so the bounds read (start x, start y, target x,
            // target y).
            deltaY = -((int) height / 2);
            newElement.setPosition(x, deltaY);
            deltaX = x;
        }
        else if (animationName.equals("DOWN-TOP"))
        {
            // DOWN-TOP starts half its height beyond offsetY, the bottom edge passed in.
            deltaY = offsetY + (int) height / 2;
            newElement.setPosition(x, deltaY);
            deltaX = x;
        }
        else if (animationName.equals("LEFT-RIGHT"))
        {
            // LEFT-RIGHT starts half its width left of the left edge; RIGHT-LEFT below starts half
            // its width beyond offsetX.
            deltaX = -((int) width / 2);
            newElement.setPosition(deltaX, y);
            deltaY = y;
        }
        else if (animationName.equals("RIGHT-LEFT"))
        {
            deltaX = offsetX + (int) width / 2;
            newElement.setPosition(deltaX, y);
            deltaY = y;
        }
        else
        {
            // Non-slide animations sit at their centre and get the start value the frame listener
            // counts away from; resetAnimations restores the same values.
            newElement.setPosition(x, y);

            if (animationName.equals("SCALE"))
            {
                newElement.setScale(0, 0);
            }
            else if (animationName.equals("ROTATE"))
            {

            }
            else if (animationName.equals("FADE_ALPHA"))
            {

            }
            else if (animationName.equals("TOP_TO_BOTTOM_VISIBLE"))
            {
                newElement.setRotation(0f);
            }
            else if (animationName.equals("BOTTOM_TO_TOP_VISIBLE"))
            {
                newElement.setZ(1f);
            }
            else if (animationName.equals("CENTER_VERTICAL_VISIBLE"))
            {
                newElement.setRotation(0.5f);
                newElement.setZ(0.5f);
            }
            else if (animationName.equals("LEFT_TO_RIGHT_VISIBLE"))
            {
                newElement.setX(0f);
            }
            else if (animationName.equals("RIGHT_TO_LEFT_VISIBLE"))
            {
                newElement.setY(1f);
            }
            else if (animationName.equals("CENTER_HORIZONTAL_VISIBLE"))
            {
                newElement.setX(0.5f);
                newElement.setY(0.5f);
            }
            else if (animationName.equals("DIAGONAL_TB"))
            {
                newElement.setRotation(0f);
            }
            else if (animationName.equals("DIAGONAL_BT"))
            {
                newElement.setRotation(2f);
            }
            else
            {
                // Any other name, NONE included, marks the sprite as not animated, so it is
                // created hidden.
                animated = false;
            }
            // The start pair is zeroed for non-slide sprites; resetAnimations places them at the
            // second pair, the centre.
            deltaX = 0;
            deltaY = 0;
        }

        newElement.setTexture(newTexture);

        newElement.setRotation2(rotation);
        newElement.setMode(20);

        newElement.setName(animationName);

        // start is the running totalTime at creation and duration the item's slot; drawFrame hands
        // its time to the renderer through setDepthCutoff.
        newElement.setDepth(start);
        newElement.setExtentZ(duration);

        // First pair is the start and second the target; the listener and resetAnimations read
        // them back as min and max.
        newElement.setBounds(deltaX, deltaY, x, y);

        newElement.setVisible(animated);

        if (animationName.equals("FADE_ALPHA")) {
            newElement.setScale(0f);
        } else
        {
            // Opacity in 0 to 255 maps to scale, so 255 gives 1.0 and 128 about 0.5; FADE_ALPHA
            // instead starts at 0 and the listener raises it.
            newElement.setScale(opacity / 255f);
        }

        // Texture coordinates are refreshed only after the texture has been set above.
        if (flipped) {
            newElement.refreshTexCoords();
        }
        return newElement;
    }

    public Throwable getErrorObject() {
        return errorObject;
    }

    public Renderer getOpenGLRenderer() {
        return renderer;
    }

    /**
     * Returns null when the renderer is not an EffectView; addElement relies on a non-null result.
     */
    public EffectView getSmartGLRenderer() {
        Renderer renderer = getOpenGLRenderer();
        return (renderer instanceof EffectView) ? (EffectView) renderer : null;
    }

    /**
     * Timeline length: summed durations plus a fixed 2, so three items of 1 after a zero-length
     * background give 5.
     */
    public float getTotalTimeInSec()
    {
        return totalTime + 2;
    }

    public boolean isReady()
    {
        return ready;
    }

    /**
     * Sets the depth cutoff to start and draws one frame, passing null as the GL argument.
     */
    public void drawFrame(float start)
    {
        renderer.setDepthCutoff(start);
        renderer.onDrawFrame(null);
    }

    public void resize(int width, int height)
    {
        renderer.onSurfaceChanged(null, width, height);
    }

    public void createSurface()
    {
        renderer.onSurfaceCreated(null, null);
    }

    public void stop()
    {
    }

    /**
     * Builds the background bitmap by template type (cropped content image, solid colour, linear
     * gradient or cropped user image), scales it to width by height and adds it as the first,
     * static sprite. Any Error or Exception is logged and swallowed, recycling a partly built
     * bitmap, so a failed background adds no sprite and reports no progress while construction
     * goes on.
     */
    public void loadImage(Context mContext, String ratio, TemplateInfo templateInfo, int width, int height, float imageRatio)
    {
        Bitmap bitmap = null;
        try
        {
            String type = templateInfo.getType();
            templateInfo.getContent();
            String color = templateInfo.getColor();
            String gradient = templateInfo.getGradient();
            String userImage = templateInfo.getUserImage();

            if (type.equals("INSIDE_IMAGE"))
            {
                // content is "file:left:top:width:height" with the crop given as fractions
                String[] split = templateInfo.getContent().split(":");
                String file = split[0];
                float coordinateLeft = Float.parseFloat(split[1]);
                float coordinateTop = Float.parseFloat(split[2]);
                float templateImageWidth = Float.parseFloat(split[3]);
                float templateImageHeight = Float.parseFloat(split[4]);

                // Names containing wall or color are loaded through JniUtils.decryptResourceJNI
                // with the context; other names are read as files and their bytes passed through
                // JniUtils.encodeBytesArrayJNI before decoding.
                if (file.contains("wall") || file.contains("color"))
                {
                    byte[] encrypt = JniUtils.decryptResourceJNI(mContext, file);

                    bitmap = BitmapFactory.decodeByteArray(encrypt, 0, encrypt.length, new BitmapFactory.Options());
                }
                else
                {
                    // A path containing Android/data/ is opened directly; any other name is looked
                    // up by base name with findBackgroundPath.
                    if (!file.equals("") && file.contains("Android/data/"))
                    {
                        File mFile = new File(file);
                        FileInputStream inputStream = new FileInputStream(mFile);

                        byte[] bytes = ImageUtils.readStream(inputStream);

                        inputStream.close();

                        byte[] value = JniUtils.encodeBytesArrayJNI(bytes);

                        bitmap = BitmapFactory.decodeByteArray(value, 0, value.length, new BitmapFactory.Options());
                    }
                    else
                    {
                        String filePath = findBackgroundPath(mContext, file);
                        File mFile = new File(filePath);
                        FileInputStream inputStream = new FileInputStream(mFile);

                        byte[] bytes = ImageUtils.readStream(inputStream);

                        inputStream.close();

                        byte[] value = JniUtils.encodeBytesArrayJNI(bytes);

                        bitmap = BitmapFactory.decodeByteArray(value, 0, value.length, new BitmapFactory.Options());
                    }
                }
                // Example: a 1000 by 800 image with fractions 0.1, 0.2, 0.5 and 0.5 is cropped
                // from (100, 160) to 500 by 400.
                bitmap = Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * coordinateLeft), (int) (bitmap.getHeight() * coordinateTop), (int) (bitmap.getWidth() * templateImageWidth), (int) (bitmap.getHeight() * templateImageHeight));
            }
            else
            {
                if (type.equals("COLOR"))
                {
                    // PageRenderer.parseSize turns the ratio string into the width and height of
                    // the colour bitmap.
                    int[] size = PageRenderer.parseSize(ratio);
                    bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                    // color holds hex digits without the leading #.
                    bitmap.eraseColor(Color.parseColor("#" + color));
                }
                else
                {
                    if (type.equals("GRADIENT"))
                    {
                        try {
                            // Expects the keys Orientation (a GradientDrawable.Orientation name),
                            // Color1 and Color2; on a JSON error bitmap stays null, the scaling
                            // below throws, and the outer catch handles it.
                            JSONObject jObj = new JSONObject(gradient);
                            GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.valueOf(jObj.getString("Orientation"));
                            int[] colors = {jObj.getInt("Color1"), jObj.getInt("Color2")};
                            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, colors);
                            gradientDrawable.mutate();
                            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                            int[] size = PageRenderer.parseSize(ratio);
                            bitmap = BitmapUtils.drawableToBitmap(gradientDrawable, size[0], size[1]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (type.equals("USER_IMAGE"))
                    {
                        String[] split = userImage.split(":");
                        String file = split[0];
                        float coordinateLeft = Float.parseFloat(split[1]);
                        float coordinateTop = Float.parseFloat(split[2]);
                        float templateImageWidth = Float.parseFloat(split[3]);
                        float templateImageHeight = Float.parseFloat(split[4]);

                        Uri uri = Uri.parse(file);

                        // The user image is loaded scaled by the larger view side before its
                        // fractional crop.
                        int imageSize = Math.max(width, height);
                        bitmap = ImageUtils.loadScaledBitmapFromUri(uri, mContext, imageSize);
                        bitmap = Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * coordinateLeft), (int) (bitmap.getHeight() * coordinateTop), (int) (bitmap.getWidth() * templateImageWidth), (int) (bitmap.getHeight() * templateImageHeight));
                    }
                }
            }

            // If the callback reports that rendering stopped, the background is abandoned without
            // a sprite or progress step.
            if ((callback != null) && !callback.isRendering())
            {
                return;
            }

            // Scaled to the exact view size, so the crop's aspect ratio is not kept.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

            if (!bitmap.isMutable())
            {
                bitmap = bitmap.copy(bitmap.getConfig(), true);
            }

            // offsetX is the duration and totalTime the start; with offsetX at its initial 0 the
            // background takes no time and the first item also starts at 0.
            Sprite newElement = buildElement(0.0f, 0.0f, width, height, 0.0f, false, 255, bitmap, width, height, "NONE", offsetX, totalTime);
            addElement(newElement, "NONE");

            totalTime += offsetX;

            notifyProgress();
        }
        catch (Error | Exception e)
        {
            // Swallowing here lets layoutItems still add the items without a background.
            e.printStackTrace();

            if (bitmap != null)
            {
                bitmap.recycle();
            }
        }
    }

    /**
     * Rewinds each animated sprite to the start state buildElement gave it and shows it again, so
     * the slideshow can play from the beginning; NONE sprites are skipped and sprites with unknown
     * names end hidden.
     */
    public void resetAnimations()
    {
        Vector<Pass> passes = renderer.getPasses();
        if (passes != null)
        {
            for (Pass pass : passes)
            {
                Vector<Node> nodes = pass.getNodes();
                if (nodes != null)
                {
                    for (Node object : nodes)
                    {
                        if (object instanceof Sprite)
                        {
                            Sprite sprite = (Sprite) object;

                            String animationName = sprite.getName();

                            if (animationName.equals("NONE"))
                            {
                                continue;
                            }

                            float x1 = sprite.getMinX();
                            float y1 = sprite.getMinY();
                            float x2 = sprite.getMaxX();
                            float y2 = sprite.getMaxY();

                            boolean isVisible = false;

                            // Slide animations return to their start pair; the others are placed
                            // at the target pair, which buildElement set to the centre.
                            if (animationName.equals("TOP-DOWN"))
                            {
                                sprite.setPosition(x1, y1);
                                isVisible = true;
                            }
                            else if (animationName.equals("DOWN-TOP"))
                            {
                                sprite.setPosition(x1, y1);
                                isVisible = true;
                            }
                            else if (animationName.equals("LEFT-RIGHT"))
                            {
                                sprite.setPosition(x1, y1);
                                isVisible = true;
                            }
                            else if (animationName.equals("RIGHT-LEFT"))
                            {
                                sprite.setPosition(x1, y1);
                                isVisible = true;
                            }
                            else
                            {
                                sprite.setPosition(x2, y2);

                                if (animationName.equals("SCALE")) {
                                    isVisible = true;
                                    sprite.setScale(0, 0);
                                } else if (animationName.equals("ROTATE")) {
                                    isVisible = true;
                                } else if (animationName.equals("FADE_ALPHA")) {
                                    isVisible = true;
                                    sprite.setScale(0f);
                                } else if (animationName.equals("TOP_TO_BOTTOM_VISIBLE")) {
                                    sprite.setRotation(0f);
                                    isVisible = true;
                                } else if (animationName.equals("BOTTOM_TO_TOP_VISIBLE")) {
                                    sprite.setZ(1f);
                                    isVisible = true;
                                } else if (animationName.equals("CENTER_VERTICAL_VISIBLE")) {
                                    sprite.setRotation(0.5f);
                                    sprite.setZ(0.5f);
                                    isVisible = true;
                                } else if (animationName.equals("LEFT_TO_RIGHT_VISIBLE")) {
                                    sprite.setX(0f);
                                    isVisible = true;
                                } else if (animationName.equals("RIGHT_TO_LEFT_VISIBLE")) {
                                    sprite.setY(1f);
                                    isVisible = true;
                                } else if (animationName.equals("CENTER_HORIZONTAL_VISIBLE")) {
                                    sprite.setX(0.5f);
                                    sprite.setY(0.5f);
                                    isVisible = true;
                                } else if (animationName.equals("DIAGONAL_TB")) {
                                    sprite.setRotation(0f);
                                    isVisible = true;
                                } else if (animationName.equals("DIAGONAL_BT")) {
                                    sprite.setRotation(2f);
                                    isVisible = true;
                                }
                            }

                            // The bounds are written back unchanged so the listener keeps the same
                            // start and target.
                            sprite.setBounds(x1, y1, x2, y2);

                            sprite.setVisible(isVisible);

                        }
                    }
                }
            }
        }
    }
}
