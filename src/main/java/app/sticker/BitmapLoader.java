package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.ImageUtils;
import image.util.BitmapHelper;

/**
 * Loads a BitmapSticker's bitmap from its source: a user sticker file ("editImage"), a gallery
 * crop "path:l:t:w:h", a bundled raw resource (decrypted through JniUtils) or a downloaded file
 * (decoded through JniUtils). A mode other than "" and "editImage" is the mask description that
 * MaskingActivity returns, {"StickerName","x","y","w","h","rotation","flip"}: the sticker is then
 * cut to that shape.
 */
public class BitmapLoader {

    public static Bitmap loadEditImage(Context context, String path, String mode) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadFromUri(Context context, String path, String mode) throws JSONException {
        return applyMask(context, ImageUtils.cropBitmap(context, path), mode);
    }

    public static Bitmap loadScaled(Context context, String name, int maxSize, String mode) throws JSONException {
        if (isMask(mode)) {
            return applyMask(context, ImageUtils.loadDecryptedBitmap(context, name, maskingBound(context)), mode);
        }
        return ImageUtils.loadDecryptedBitmap(context, name, maxSize);
    }

    public static Bitmap loadDownloadedScaled(Context context, String path, int maxSize, String mode) throws JSONException {
        if (isMask(mode)) {
            return applyMask(context, ImageUtils.loadEncodedFileBitmap(context, path, maskingBound(context)), mode);
        }
        return ImageUtils.loadEncodedFileBitmap(context, path, maxSize);
    }

    private static boolean isMask(String mode) {
        return mode != null && !mode.equals("") && !mode.equals("editImage");
    }

    // MaskingActivity's image area: the screen less 110dp of height.
    private static int[] maskingArea(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels - (int) ImageUtils.dpToPx(context, 110f)};
    }

    // MaskingActivity loads the sticker bounded by the larger side of that area.
    private static int maskingBound(Context context) {
        int[] area = maskingArea(context);
        return Math.max(area[0], area[1]);
    }

    /**
     * The shape was placed on the sticker as MaskingActivity shows it (loaded as here, enlarged to
     * fit its area when smaller on both sides), so the sticker is brought to that size, the shape
     * drawn at its centre x, y with size w x h, flip and rotation, and the sticker kept where the
     * shape is, cropped to it.
     */
    private static Bitmap applyMask(Context context, Bitmap source, String mode) throws JSONException {
        if (source == null || !isMask(mode)) {
            return source;
        }
        JSONObject mask = new JSONObject(mode);
        int[] area = maskingArea(context);
        if (source.getWidth() < area[0] && source.getHeight() < area[1]) {
            source = ImageUtils.fitBitmap(source, area[0], area[1]);
        }
        float x = (float) mask.getDouble("x");
        float y = (float) mask.getDouble("y");
        float w = (float) mask.getDouble("w");
        float h = (float) mask.getDouble("h");
        Bitmap shape = ImageUtils.loadDecryptedBitmap(context, mask.getString("StickerName"), (int) Math.max(w, h));
        if (shape == null) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, shape.getWidth(), shape.getHeight()),
                new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2), Matrix.ScaleToFit.FILL);
        if (mask.optInt("flip") != 0) {
            matrix.postScale(-1, 1, x, y);
        }
        matrix.postRotate((float) mask.optDouble("rotation", 0), x, y);
        Bitmap maskBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(maskBitmap).drawBitmap(shape, matrix, null);
        Bitmap masked = BitmapHelper.getInstance().applyMask(source, maskBitmap);
        return masked == null ? null : BitmapHelper.getInstance().cropTransparent(masked);
    }
}
