/*
 * Renders a template page into a bitmap from records read out of PosterDatabaseHelper.
 * createPageBitmap loads the template, its text styles and image stickers, then builds a
 * background bitmap according to the static AppUtils.backgroundType. It sizes that background
 * either to fit the size point or to the size from parseSize. It then allocates the output bitmap
 * at that size, keeps its Canvas in the canvas field, and draws each item in sorted key order
 * through drawItem, draw and drawCentered. Item coordinates are rescaled from the template's
 * stored width and height to the output size, and the result is written back onto the loaded
 * objects.
 */
package app.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;

import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.imageutil.AppUtils;
import app.imageutil.BitmapUtils;
import app.poster.ImageUtils;
import app.sticker.BitmapSticker;
import app.sticker.Sticker;
import app.sticker.StickerConfig;
import app.sticker.TextSticker;
import app.sticker.TextStickerStyle;
import app.template.TemplateInfo;
import app.template.db.PosterDatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PageRenderer {
    /**
     * Set by each createPageBitmap call to a canvas over the bitmap being produced.
     */
    Canvas canvas;
    private Context context;
    /**
     * Fit box used when the size ratio is non-zero, and the bound used when decoding background
     * images.
     */
    private android.graphics.Point size;


    public PageRenderer(Context context, Point size) {
        this.context = context;
        this.size = size;
    }

    /**
     * A non-null textSticker takes precedence and sticker is not read. Otherwise the image sticker
     * is drawn only if it reports visible, so a hidden one leaves the canvas untouched. itemZ and
     * itemAngle are truncated to int, and itemScale is passed as the last float argument of draw.
     */
    private void drawItem(Canvas canvas, StickerConfig sticker, TextStickerStyle textSticker, float itemX, float itemY, float itemZ, float itemAngle, float itemScale, String isLocked) {
        PointF point = new PointF();
        point.x = itemX;
        point.y = itemY;


        if (textSticker != null) {
            TextSticker sticker1 = new TextSticker(context, textSticker);
            sticker1.updateLayout();

            draw(canvas, sticker1, point, (int) itemZ, (int) itemAngle, 1, itemScale);
        } else if (sticker.isVisible()) {
            Sticker localSticker = new BitmapSticker(context, sticker);
            draw(canvas, localSticker, point, (int) itemZ, (int) itemAngle, 1, itemScale);

        }
    }

    /**
     * Returns the path of the file in the app's Pictures/Backgrounds folder whose name, cut at the
     * first ".jpg" match, equals stickerName; for example "sunset.jpg" matches "sunset". If the
     * folder did not exist it is created and "" is returned, as it also is when no file matches.
     */
    private String findBackgroundPath(Context context, String stickerName) {
        String path = "";
        File newPathFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!newPathFile.exists()) newPathFile.mkdirs();
        else {
            File[] files = newPathFile.listFiles();
            if (files.length > 0) {
                for (int j = 0; j < files.length; j++) {
                    File file1 = files[j];
                    // split takes a regular expression, so the dot matches any character.
                    String fileName2 = file1.getName().split(".jpg")[0];
                    if (stickerName.equals(fileName2)) {
                        return files[j].getPath();
                    }
                }
            }
        }
        return path;
    }

    // "ratio-size": a non-zero ratio is scaled by 100, otherwise the explicit size is used
    public static int[] parseSize(String size) {
        int width, height;
        String[] split = size.split("-");
        if (!split[0].equals("0:0")) {
            String[] splitSize = split[0].split(":");
            width = Integer.parseInt(splitSize[0]);
            height = Integer.parseInt(splitSize[1]);
            width = width * 100;
            height = height * 100;
        } else {
            String[] splitSize = split[1].split(":");
            width = Integer.parseInt(splitSize[0]);
            height = Integer.parseInt(splitSize[1]);
        }
        return new int[]{width, height};
    }

    /**
     * Turns the centre point into a top-left corner by subtracting half the sticker's width and
     * height, so centre (300, 200) for a 100 by 50 sticker gives (250, 175). Those values and the
     * remaining arguments go to the sticker's setters in this fixed pairing, height is not used,
     * and the sticker then draws itself.
     */
    protected void drawCentered(Canvas canvas, Sticker drawable, PointF pt, int z, int width, float height, float angle) {
        float x = pt.x - drawable.getWidth() / (float) 2.0;
        float y =
                pt.y - drawable.getHeight() / (float) 2.0;


        drawable.setMinScale(x);
        drawable.setRotation(y);
        drawable.setBorderColor(z);
        drawable.setAlpha2(width);
        drawable.setScale(angle);
        drawable.draw(canvas);
    }

    public void draw(Canvas c, Sticker drawable, PointF pt, int z, int width, float height, float angle) {
        drawCentered(c, drawable, pt, z, width, height, angle);
    }

    /**
     * Returns null if any exception or Error occurs before the output bitmap is allocated. A
     * failure while drawing items returns the bitmap holding only the items drawn so far.
     */
    public Bitmap createPageBitmap(int templateId) {
        PosterDatabaseHelper dbHelper = PosterDatabaseHelper.getInstance(context);
        TemplateInfo templateData = dbHelper.getTemplate(templateId);
        ArrayList<TextStickerStyle> textStickerStyles = dbHelper.getTextStickers(templateId);
        ArrayList<StickerConfig> stickers = dbHelper.getImageStickers(templateId, "STICKER");
        dbHelper.close();
        // Text styles are keyed by getFontColor and image stickers by getType. Because image
        // stickers are put second, one whose key equals a text style's key replaces it, and equal
        // keys keep only the last entry.
        HashMap<Integer, Object> itemMap = new HashMap<>();
        for (TextStickerStyle tempTextSticker : textStickerStyles) {
            itemMap.put(tempTextSticker.getFontColor(), tempTextSticker);
        }
        for (StickerConfig tempSticker : stickers) {
            itemMap.put(tempSticker.getType(), tempSticker);
        }
        // Runs before the try, so a malformed size string throws out of this method instead of
        // being caught.
        int[] sizes = parseSize(templateData.getSizeRatio());
        Bitmap bitmap = null, bitmap2 = null, bitmap3 = null;
        try {
            if (AppUtils.backgroundType == AppUtils.BackgroundType.INSIDE_IMAGE) {
                // "name:left:top:width:height" with crop values relative to the image size
                String[] m = templateData.getBackgroundImage().split(":");
                float left = Float.parseFloat(m[1]);
                float top = Float.parseFloat(m[2]);
                float cropWidth = Float.parseFloat(m[3]);
                float cropHeight = Float.parseFloat(m[4]);
                Bitmap mBitmap = null;
                // Names containing "wall", "color" or "texture" are decoded from bytes returned by
                // JniUtils.decryptResourceJNI. Paths under "Android/data/" are read directly, and
                // any other name is looked up in the Backgrounds folder.
                if (m[0].contains("wall") || m[0].contains("color") || m[0].contains("texture")) {

                    byte[] inputBytes = JniUtils.decryptResourceJNI(context, m[0]);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass reads only the dimensions. The second decode uses options1,
                    // whose inSampleSize is derived from those dimensions and the shorter side of
                    // size.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(inputBytes, 0, inputBytes.length, options);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    int photoW = size.x >= size.y ? size.y : size.x;
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, photoW);
                    options.inJustDecodeBounds = false;
                    mBitmap = BitmapFactory.decodeByteArray(inputBytes, 0, inputBytes.length, options1);
                } else if (!m[0].equals("") && m[0].contains("Android/data/")) {
                    File saveFile = new File(m[0]);
                    FileInputStream fis = new FileInputStream(saveFile);

                    byte[] bytes = ImageUtils.readStreamToBytes(fis);
                    fis.close();
                    // In both file branches, the read bytes pass through
                    // JniUtils.encodeBytesArrayJNI before decoding.
                    bytes = JniUtils.encodeBytesArrayJNI(bytes);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options1);
                } else {
                    String newPath = findBackgroundPath(context, m[0]);
                    File saveFile = new File(newPath);
                    FileInputStream fis = new FileInputStream(saveFile);

                    byte[] bytes = ImageUtils.readStreamToBytes(fis);
                    fis.close();
                    bytes = JniUtils.encodeBytesArrayJNI(bytes);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options1);

                }

                // Crop fractions are multiplied by the decoded size and truncated: a
                // 1000-pixel-wide image with left 0.1 and width 0.5 yields x 100 and width 500. A
                // crop reaching past the edge makes createBitmap throw, and the outer catch
                // absorbs it.
                mBitmap = Bitmap.createBitmap(mBitmap, (int) (mBitmap.getWidth() * left), (int) (mBitmap.getHeight() * top), (int) (mBitmap.getWidth() * cropWidth), (int) (mBitmap.getHeight() * cropHeight));

                bitmap = mBitmap;
            } else if (AppUtils.backgroundType == AppUtils.BackgroundType.COLOR) {
                bitmap = Bitmap.createBitmap(sizes[0], sizes[1], Bitmap.Config.ARGB_8888);
                // The stored colour has no "#", so one is prefixed; the fill size comes straight
                // from parseSize.
                int color2 = Color.parseColor("#" + templateData.getBackgroundColor());
                bitmap.eraseColor(color2);
            } else if (AppUtils.backgroundType == AppUtils.BackgroundType.GRADIENT) {
                try {
                    // Expects "Orientation" naming a GradientDrawable.Orientation constant, plus
                    // integer "Color1" and "Color2". A JSON error leaves bitmap null.
                    JSONObject jsonObject = new JSONObject(templateData.getGradient());
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(jsonObject.getString("Orientation"));
                    int color1 = jsonObject.getInt("Color1");
                    int color2 = jsonObject.getInt("Color2");
                    int[] intColors = new int[]{color1, color2};
                    GradientDrawable gd = new GradientDrawable(orientation, intColors);
                    gd.mutate();
                    gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    bitmap = BitmapUtils.drawableToBitmap(gd, sizes[0], sizes[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (AppUtils.backgroundType == AppUtils.BackgroundType.USER_IMAGE) {
                String[] m = templateData.getUserImage().split(":");
                float left = Float.parseFloat(m[1]);
                float top = Float.parseFloat(m[2]);
                float cropWidth = Float.parseFloat(m[3]);
                float cropHeight = Float.parseFloat(m[4]);

                // Loads with the longer side of size as the bound, then crops with the same
                // fractional scheme as the inside-image case.
                int maxBound = Math.max(size.x, size.y);
                Uri uri = Uri.parse(m[0]);
                Bitmap mBitmap = BitmapUtils.loadBitmapFromUri(uri, context, maxBound);
                mBitmap = Bitmap.createBitmap(mBitmap, (int) (mBitmap.getWidth() * left), (int) (mBitmap.getHeight() * top), (int) (mBitmap.getWidth() * cropWidth), (int) (mBitmap.getHeight() * cropHeight));

                bitmap = mBitmap;
            }


            // A non-zero ratio fits the background into size. An explicit size scales it to
            // exactly sizes[0] by sizes[1], without keeping the aspect ratio.
            if (!templateData.getSizeRatio().split("-")[0].equals("0:0")) {
                bitmap2 = BitmapUtils.scaleToFit(bitmap, size.x, size.y);
            } else {
                bitmap2 = Bitmap.createScaledBitmap(bitmap, sizes[0], sizes[1], true);
            }

            // A new blank ARGB_8888 bitmap with bitmap2's dimensions; only the items are drawn
            // onto it here.
            bitmap3 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);

            canvas = new Canvas(bitmap3);
            // These factors map template coordinates to output pixels: with a stored width of 2000
            // and an output width of 1000, scaleX is 2, so a centre x of 800 becomes 400.
            float scaleX = ((float) templateData.getWidth() / bitmap2.getWidth());
            float scaleY = ((float) templateData.getHeight() / bitmap2.getHeight());


            List<Integer> keys = new ArrayList<>(itemMap.keySet());
            // Key order sets draw order, later keys on top.
            Collections.sort(keys);
            for (int i = 0, sizeObj = keys.size(); i < sizeObj; i++) {
                Object object = itemMap.get(keys.get(i));

                if (object instanceof StickerConfig) {
                    StickerConfig tempSticker = (StickerConfig) object;
                    // The divided values are stored back on the config, and drawItem then reads
                    // them from it.
                    tempSticker.setCenterX(tempSticker.getCenterX() / scaleX);
                    tempSticker.setCenterY(tempSticker.getCenterY() / scaleY);
                    tempSticker.setWidth((int) (tempSticker.getWidth() / scaleX));
                    tempSticker.setHeight((int) (tempSticker.getHeight() / scaleY));
                    drawItem(canvas, tempSticker, null, tempSticker.getCenterX(), tempSticker.getCenterY(), tempSticker.getWidth(), tempSticker.getHeight(), tempSticker.getRotation(), "UnLocked");

                } else {
                    TextStickerStyle tempTextSticker = (TextStickerStyle) object;
                    // Text styles are rescaled the same way through getOpacity, getScaleFactor,
                    // getShadowRadius and getOutlineColor. drawItem then receives these as x, y, z
                    // and angle, with getLetterSpacing as the scale.
                    tempTextSticker.setOpacity(tempTextSticker.getOpacity() / scaleX);
                    tempTextSticker.setScaleFactor(tempTextSticker.getScaleFactor() / scaleY);
                    tempTextSticker.setShadowRadius((int) (tempTextSticker.getShadowRadius() / scaleX));
                    tempTextSticker.setOutlineColor((int) (tempTextSticker.getOutlineColor() / scaleY));

                    drawItem(canvas, null, tempTextSticker, tempTextSticker.getOpacity(), tempTextSticker.getScaleFactor(), tempTextSticker.getShadowRadius(), tempTextSticker.getOutlineColor(), tempTextSticker.getLetterSpacing(), "UnLocked");
                }
            }

        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // May be null; otherwise it is transparent apart from the drawn items.
        return bitmap3;
    }
}
