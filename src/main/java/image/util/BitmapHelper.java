/*
 * Stateless bitmap utilities reached through a single shared instance: blurring via RenderScript,
 * trimming transparent borders, masking with alpha, capturing a view, fitting a bitmap to bounds
 * and writing a PNG into app storage. Each bitmap method works only on its arguments, so calls can
 * be made in any order. A progress HUD builder sits alongside them for callers running these
 * operations.
 */
package image.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.BribeNor.postermaker.R;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

public class BitmapHelper {
    private static final BitmapHelper INSTANCE = new BitmapHelper();
    /**
     * Captures a timestamp after time=: eight digits, letters or colons, then one letter or dot,
     * then digits. For time=00:01:23.45, group 1 is 00:01:23.45.
     */
    static Pattern TIME_PATTERN = Pattern.compile("time=([\\d\\w:]{8}[\\w.][\\d]+)");


    public static BitmapHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Applies a fixed radius-10 blur with RenderScript's intrinsic blur script. The U8_4 element
     * means the source must hold four 8-bit channels, as ARGB_8888 does. A null source returns
     * null. Every RenderScript object is destroyed at the end, so each call creates a new context.
     */
    public Bitmap blur(Bitmap src, Context context) {
        if (src == null) {
            return null;
        }
        //Create the output bitmap from the bitmap we want to blur
        Bitmap inputBitmap = src;
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        //Set the radius of the blur
        blurScript.setRadius(10.f);

        //Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outputBitmap);
        // Destroying only after copyTo matters: the output allocation must still be alive for its
        // pixels to reach outputBitmap.
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Finds the bounding box of all pixels with non-zero alpha by scanning every pixel, then
     * returns that region as a new bitmap. The min values start past the last index and the max
     * values start at -1. If no pixel is visible, or the bitmap is empty, max stays below min and
     * null is returned.
     */
    public Bitmap cropTransparent(Bitmap src) {
        int xMin = src.getWidth();
        int xMax = -1;
        int yMin = src.getHeight();
        int yMax = -1;

        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int alpha = (src.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    xMin = (x < xMin) ? x : xMin;
                    xMax = (x > xMax) ? x : xMax;
                    yMin = (y < yMin) ? y : yMin;
                    yMax = (y > yMax) ? y : yMax;
                }
            }
        }
        Bitmap ret;
        if (xMax < xMin || yMax < yMin) {
            ret = null;
        } else {
            // Bounds are inclusive, hence the +1. Visible pixels only at (2,3) and (5,7) give a 4
            // by 5 crop starting at (2,3).
            int croppedWidth = xMax - xMin + 1;
            int croppedHeight = yMax - yMin + 1;
            ret = Bitmap.createBitmap(src, xMin, yMin, croppedWidth, croppedHeight);
        }
        return ret;
    }

    /**
     * Returns a copy of original whose alpha is multiplied by the mask's alpha. The mask is drawn
     * unscaled at the origin, so areas it doesn't cover end up fully transparent. Null inputs or a
     * zero-sized original give null.
     */
    public Bitmap applyMask(Bitmap original, Bitmap mask) {
        if (original == null) {
            return null;
        }
        if (mask == null) {
            return null;
        }
        int width = original.getWidth();
        int height = original.getHeight();
        if(width<=0 || height<=0){
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn original only where the mask is opaque, which is why the
        // original must be drawn first with no paint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(original, 0, 0, null);
        mCanvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * Configures but doesn't show the HUD; the caller shows and dismisses it. The user can't
     * cancel it, and it dims the screen behind it by half.
     */
    public KProgressHUD createProgressHud(android.content.Context context) {
        KProgressHUD progressHUD = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(context.getResources().getString(R.string.processing))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        return progressHUD;
    }

    /**
     * Renders the view's current appearance at its laid-out size. Before layout, width and height
     * are 0 and Bitmap.createBitmap throws.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Scales the bitmap to fit inside the given bounds, keeping its aspect ratio.
     *
     * @param actualWidth  maximum width of the result
     * @param actualHeight maximum height of the result
     * @return scaled bitmap, or the original one if scaling fails
     */
    public Bitmap scaleBitmap(Bitmap bm, int actualWidth, int actualHeight) {
        if (bm == null) {
            return null;
        }
        try {
            float desiredWidth = bm.getWidth();
            float desiredHeight = bm.getHeight();

            // Uses the full target width if the matching height fits, else the full target height.
            // For example, 200x100 into 100x100 has ratio 2 and height 50 for full width, giving
            // 100x50. Into 300x100 that height would be 150, so the width for full height (200)
            // gives 200x100. Smaller bitmaps are scaled up the same way. If neither test passes,
            // the original size is kept.
            float bmpWHeightRatio = (float) bm.getWidth() / bm.getHeight();
            float widthFitHeight = actualWidth / bmpWHeightRatio;
            float heightFitWidth = bmpWHeightRatio * actualHeight;

            if (widthFitHeight <= actualHeight) {
                desiredWidth = actualWidth;
                desiredHeight = (int) widthFitHeight;
            } else if (heightFitWidth <= actualWidth) {
                desiredWidth = (int) heightFitWidth;
                desiredHeight = actualHeight;
            }
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, (int) desiredWidth, (int) desiredHeight, false);
            return scaledBitmap;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return bm;
        }
    }

    /**
     * Writes the bitmap as PNG to a Stickers folder under the app's private files directory and
     * returns its absolute path. If anything in the try block throws, including a null image, it
     * returns an empty string. The millisecond timestamp keeps names distinct unless two saves
     * share a millisecond, in which case the older file is replaced. The quality of 100 has no
     * effect for lossless PNG.
     */
    public String saveSticker(Context context, Bitmap image) {
        File mediaStorageDir = context.getFilesDir();
        mediaStorageDir = new File(mediaStorageDir + "/Stickers");

        // Create the storage directory if it does not exist
        mediaStorageDir.mkdirs();

        // Create a media file name
        String fileName = "Sticker-" + System.currentTimeMillis() + ".png";
        File mediaFile = new File(mediaStorageDir, fileName);
        if (mediaFile.exists()){
            mediaFile.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            scanMediaFile(context, mediaFile.getAbsolutePath());

            return mediaFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public void scanMediaFile(Context context, String file){
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(file));
        scanFileIntent.setData(contentUri);
    }

}
