/*
 * Provides static Android helpers for posters. They load image files into bitmaps capped at a
 * maximum size with EXIF rotation, crop and scale bitmaps, draw a text-and-icon badge and a corner
 * watermark, write bitmaps or raw bytes to storage, and share files through a FileProvider
 * chooser. Loading runs loadBitmapFromUri into loadScaledBitmap, which uses calculateInSampleSize
 * and scaledOptions. Text sizing runs getFittingTextSize into findTextSize, which probes
 * fitsTextSize and isWordBreak; createLabelBadge uses this to fit the app name. Both share methods
 * check isPremiumUser before adding promotional text. All methods are static and keep no shared
 * state.
 */
package app.imageutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import billing.BillingHelper;
import app.poster.ExifOrientation;
import app.poster.ImageUtils;

import com.BribeNor.postermaker.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public abstract class BitmapUtils {
    /**
     * Sends the file at path through the system share sheet as an image. Any exception is printed
     * and swallowed, such as getUriForFile rejecting a path outside the provider's configured
     * directories, so callers get no signal of failure.
     */
    public static void shareImage(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File file = new File(path);
            intent.setType("image/*");
            // Promotional subject and text with the store link are attached only for users without
            // a purchase; premium users share the bare file.
            if (!isPremiumUser(context)) {
                intent.putExtra("android.intent.extra.SUBJECT", context.getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", (context.getResources().getString(com.BribeNor.postermaker.R.string.sharetext) + " " + context.getResources().getString(R.string.app_name) + ". " + context.getResources().getString(com.BribeNor.postermaker.R.string.sharetext1) + "\n\n") + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            }
            // The authority must match the FileProvider declared for the package name plus
            // ".provider", otherwise getUriForFile throws and the share aborts inside the catch.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName().toString() + ".provider", file);
            // 65536 = MATCH_DEFAULT_ONLY, 3 = read and write URI permission
            for (ResolveInfo activityInfo : context.getPackageManager().queryIntentActivities(intent, 65536)) {
                // Every app that can handle the intent is granted read and write access to the
                // content URI up front, since the intent carries no grant flags of its own.
                context.grantUriPermission(activityInfo.activityInfo.packageName, uri, 3);
            }
            intent.putExtra("android.intent.extra.STREAM", uri);
            context.startActivity(Intent.createChooser(intent, context.getString(com.BribeNor.postermaker.R.string.share_via).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as shareImage with a PDF MIME type, so changes to the promotional text or the
     * grants need to be made in both.
     */
    public static void sharePdf(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File file = new File(path);
            intent.setType("application/pdf");
            if (!isPremiumUser(context)) {
                intent.putExtra("android.intent.extra.SUBJECT", context.getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", (context.getResources().getString(com.BribeNor.postermaker.R.string.sharetext) + " " + context.getResources().getString(R.string.app_name) + ". " + context.getResources().getString(com.BribeNor.postermaker.R.string.sharetext1) + "\n\n") + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            }
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName().toString() + ".provider", file);
            // 65536 = MATCH_DEFAULT_ONLY, 3 = read and write URI permission
            for (ResolveInfo activityInfo : context.getPackageManager().queryIntentActivities(intent, 65536)) {
                context.grantUriPermission(activityInfo.activityInfo.packageName, uri, 3);
            }
            intent.putExtra("android.intent.extra.STREAM", uri);
            context.startActivity(Intent.createChooser(intent, context.getString(com.BribeNor.postermaker.R.string.share_via).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the whole stream into memory in 1024-byte chunks until read returns -1; the input
     * stream is left open for the caller to close, and an empty stream yields a zero-length array.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
        return byteArray;
    }

    public static void scanMediaFile(String path) {
        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(new File(path)));
    }

    // Binary search over text sizes in [start, end) for one that fits the available space
    private static int findTextSize(int start, int end, String text, RectF availableSpace, TextPaint textPaint) {
        // best holds the answer candidate: a failing probe moves high below mid and records the
        // new high, a fitting probe moves low above mid. Example with start 10, end 1000 and all
        // sizes up to 50 fitting: 504, 256, 132 and 70 fail (best 69), 39 fits, 54 fails (best
        // 53), 46 and 50 fit, 52 and 51 fail, ending with best 50.
        int low = start;
        int high = end - 1;
        int best = start;
        while (low <= high) {
            // The unsigned shift halves the sum without going negative if low + high overflows
            // int.
            int mid = (low + high) >>> 1;
            int fitsTextSize = fitsTextSize(mid, text, availableSpace, textPaint);
            if (fitsTextSize < 0) {
                best = low;
                low = mid + 1;
            } else if (fitsTextSize > 0) {
                high = mid - 1;
                best = high;
            } else {
                best = mid;
                break;
            }
        }
        return best;
    }

    /**
     * Copies source to destination in one channel transfer, then asks the media scanner to index
     * the destination. Returns false without touching destination when source does not exist;
     * opening either stream can throw IOException to the caller, and an existing destination is
     * truncated and overwritten.
     */
    public static boolean copyFile(Context context, File source, File destination) throws IOException {
        boolean copied = false;
        if (!source.exists()) {
            return false;
        }
        FileChannel inChannel = new FileInputStream(source).getChannel();
        FileChannel outChannel = new FileOutputStream(destination).getChannel();
        if (!(outChannel == null || inChannel == null)) {
            // Transfers from position 0 up to the source size read at this moment, so bytes
            // appended to the source during the copy are not included.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            copied = true;
        }
        if (inChannel != null) {
            inChannel.close();
        }
        if (outChannel != null) {
            outChannel.close();
        }
        scanMediaFile(destination.getAbsolutePath());
        // The scan broadcast lets gallery apps pick up the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destination)));
        return copied;
    }

    /**
     * Center-crops the bitmap to ratioWidth:ratioHeight, keeping the full length of the side that
     * already limits the ratio. Example: a 1000x500 bitmap with ratio 1:1 gives scaledHeight 500
     * and scaledWidth 1000, so the first branch cuts a 500x500 region starting at x 250. A bitmap
     * already at the ratio is returned unchanged.
     */
    public static Bitmap cropToRatio(Bitmap bitmap, int ratioWidth, int ratioHeight) {
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float scaledWidth = scaledWidth(ratioWidth, ratioHeight, width, height);
        float scaledHeight = scaledHeight(ratioWidth, ratioHeight, width, height);
        Bitmap cropped = null;
        // scaledHeight is the width the ratio allows at full height; when it is narrower than the
        // bitmap, equal amounts are trimmed from left and right.
        if (!(scaledHeight > width) && scaledHeight < width) {
            cropped = Bitmap.createBitmap(bitmap, (int) ((width - scaledHeight) / 2.0f), 0, (int) scaledHeight, (int) height);
        }
        // scaledWidth is the height the ratio allows at full width; when it is shorter than the
        // bitmap, equal amounts are trimmed from top and bottom.
        if (!(scaledWidth > height) && scaledWidth < height) {
            cropped = Bitmap.createBitmap(bitmap, 0, (int) ((height - scaledWidth) / 2.0f), (int) width, (int) scaledWidth);
        }
        return (scaledHeight != width || scaledWidth != height) ? cropped : bitmap;
    }

    /**
     * Rounds to the nearest whole pixel by adding 0.5 and truncating, then widens back to float;
     * 10 dp at density 2.625 gives 26.75, truncated to 26.
     */
    public static float dpToPx(Context context, int dp) {
        return (float) ((int) ((((float) dp) * context.getResources().getDisplayMetrics().density) + 0.5f));
    }

    /**
     * Adds 0.5 without truncating, so the result stays fractional: 10 dp at density 2.0 returns
     * 20.5.
     */
    public static float floatDpToPx(Context context, float dp) {
        return (dp * context.getResources().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * setBounds stretches the drawable over the whole new bitmap, and the drawable keeps these
     * bounds after the call.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the largest whole factor s with s times maxSize not above the longer side. Example:
     * 2500x1800 with maxSize 1000 passes 1 and 2, stops at 3 because 3000 exceeds 2500, and
     * returns 2. When the longer side is already below maxSize the loop ends at 0 and 1 is
     * returned. BitmapFactory may round this value down to a power of two when decoding.
     */
    public static int calculateInSampleSize(int width, int height, int maxSize) {
        int max = Math.max(width, height);
        int sampleSize = 1;
        while (sampleSize < Integer.MAX_VALUE) {
            if (sampleSize * maxSize > max) {
                sampleSize--;
                break;
            }
            sampleSize++;
        }
        if (sampleSize > 0) {
            return sampleSize;
        }
        return 1;
    }

    public static int getFittingTextSize(int start, int end, String text, RectF availableSpace, TextPaint textPaint) {
        return findTextSize(start, end, text, availableSpace, textPaint);
    }

    /**
     * Resolves the URI to a file path through ImageUtils and decodes it with loadScaledBitmap; the
     * result is null when decoding fails.
     */
    public static Bitmap loadBitmapFromUri(Uri uri, Context context, int maxSize) {
        String realPathFromUri = ImageUtils.getRealPathFromUri(uri, context);
        Bitmap bitmap = null;
        try {
            bitmap = loadScaledBitmap(realPathFromUri, maxSize);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Puts target dimensions into outWidth and outHeight of a fresh Options, scaled so the
     * reference side equals maxSize and each side is rounded to nearest. Example: 1250x900 with
     * maxSize 1000 scales by 0.8 to 1000x720.
     */
    public static BitmapFactory.Options scaledOptions(int width, int height, int maxSize) {
        float scale;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The two tests together reduce to width >= height, so square and landscape images scale
        // by width and portrait ones by height.
        if (width > height || height <= width) {
            scale = ((float) maxSize) / ((float) width);
        } else {
            scale = ((float) maxSize) / ((float) height);
        }
        options.outWidth = (int) ((((float) width) * scale) + 0.5f);
        options.outHeight = (int) ((((float) height) * scale) + 0.5f);
        return options;
    }

    /**
     * Draws an accent-colored rounded badge one third of size wide, with the app icon on the left
     * and the app name to its right. Example: size 900 gives a badge 300 wide and 60 tall, a
     * 240x60 text area and a 60-pixel square slot for the icon. scale multiplies the padding,
     * corner radius and border dimensions.
     */
    public static Bitmap createLabelBadge(Context context, int size, float scale) {
        int badgeWidth = size / 3;
        int badgeHeight = (int) (((float) badgeWidth) * 0.2f);
        // The text area drops a badgeHeight-wide slot from the width, which is the square reserved
        // for the icon.
        Rect rect = new Rect(0, 0, badgeWidth - badgeHeight, badgeHeight);
        String string = context.getResources().getString(R.string.app_name);
        // Flag 1 is ANTI_ALIAS_FLAG.
        TextPaint textPaint = new TextPaint(1);
        textPaint.density = context.getResources().getDisplayMetrics().density;
        // The RectF is built from the rect's width and height, giving a box at the origin that
        // matches the origin-anchored rectangle fitsTextSize measures; sizes 10 to 999 are
        // searched.
        textPaint.setTextSize((float) getFittingTextSize(10, 1000, string, new RectF((float) rect.left, (float) rect.top, (float) rect.width(), (float) rect.height()), textPaint));
        textPaint.setColor(-1);
        textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, -16777216);
        // Lays out the name again at the fitted size and text-area width so its height can be used
        // for vertical centering.
        StaticLayout staticLayout = new StaticLayout(string, textPaint, rect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        int padding = Math.round(context.getResources().getDimension(com.BribeNor.postermaker.R.dimen.dp5) * scale);
        int cornerRadius = Math.round(context.getResources().getDimension(com.BribeNor.postermaker.R.dimen.dp3) * scale);
        int strokeWidth = Math.round(context.getResources().getDimension(com.BribeNor.postermaker.R.dimen.dp1) * scale);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), com.BribeNor.postermaker.R.drawable.icon);
        // The icon becomes a square padding pixels smaller than the badge height, so drawn at
        // padding/2 it sits centered in the left slot.
        Bitmap scaledIcon = Bitmap.createScaledBitmap(icon, badgeHeight - padding, badgeHeight - padding, true);
        try {
            // The stroke width is added to both dimensions to give the border room.
            Bitmap badge = Bitmap.createBitmap(badgeWidth + strokeWidth, rect.height() + strokeWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(badge);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(context, com.BribeNor.postermaker.R.color.colorAccent));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0.0f, 0.0f, (float) badge.getWidth(), (float) badge.getHeight());
            float radius = (float) cornerRadius;
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(-1);
            paint.setStrokeWidth((float) strokeWidth);
            // The same paint, now in stroke mode, traces the filled shape's edge in white.
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) badge.getWidth(), (float) badge.getHeight()), radius, radius, paint);
            canvas.save();
            // Moves the origin past the icon slot and down by half the leftover height so the text
            // block is vertically centered.
            canvas.translate((float) (rect.left + badgeHeight), (float) ((rect.height() - staticLayout.getHeight()) / 2));
            staticLayout.draw(canvas);
            canvas.restore();
            canvas.drawBitmap(scaledIcon, (float) (padding / 2), (float) (padding / 2), null);
            // Only the scaled icon copy is recycled, after it has been drawn; the returned badge
            // does not depend on it.
            scaledIcon.recycle();
            return badge;
        } catch (Error e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a null context throws.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same check as isConnected, but a null context or any exception yields false instead of
     * throwing.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (context != null) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when any of the monthly, yearly or one-time product ids from string resources is
     * reported purchased; init is called on the helper at every check.
     */
    public static boolean isPremiumUser(Context context) {
        BillingHelper billingHelper = BillingHelper.getInstance(context).init();
        return billingHelper.isPurchased(context.getResources().getString(com.BribeNor.postermaker.R.string.monthly_subs)) || billingHelper.isPurchased(context.getResources().getString(com.BribeNor.postermaker.R.string.yearly_subs)) || billingHelper.isPurchased(context.getResources().getString(com.BribeNor.postermaker.R.string.onetime_sku));
    }

    /**
     * Returns a new bitmap of the same size and config with the watermark drawn in the
     * bottom-right corner, inset by the pir_watermark_margin dimension on both axes.
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap, Bitmap watermark) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float watermarkWidth = (float) watermark.getWidth();
        float watermarkHeight = (float) watermark.getHeight();
        float widthRatio = watermarkWidth / watermarkHeight;
        float heightRatio = watermarkHeight / watermarkWidth;
        // A watermark wider than the image is scaled to the image width keeping its aspect ratio,
        // so 1000x200 on an 800-wide image becomes 800x160. The height check applies only when the
        // width fits.
        if (watermarkWidth > width) {
            watermark = Bitmap.createScaledBitmap(watermark, (int) width, (int) (width * heightRatio), false);
        } else if (watermarkHeight > height) {
            watermark = Bitmap.createScaledBitmap(watermark, (int) (height * widthRatio), (int) height, false);
        }
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(watermark, bitmap.getWidth() - watermark.getWidth() - context.getResources().getDimension(com.BribeNor.postermaker.R.dimen.pir_watermark_margin), bitmap.getHeight() - watermark.getHeight() - context.getResources().getDimension(com.BribeNor.postermaker.R.dimen.pir_watermark_margin), null);
        return result;
    }

    // Returns -1 when the text fits the available space at this size, 1 otherwise
    private static int fitsTextSize(int size, String text, RectF availableSpace, TextPaint textPaint) {
        // Sets the size on the caller's paint, so after a search the paint holds the last probed
        // size rather than the chosen one; createLabelBadge therefore sets the size again.
        textPaint.setTextSize((float) size);
        int result = 1;
        int maxLineWidth = -1;
        // Wraps at the available width; a word too long for a line is split mid-word, which the
        // loop below detects.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, (int) availableSpace.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        int lineCount = staticLayout.getLineCount();
        int line = 0;
        while (line < lineCount) {
            int lineEnd = staticLayout.getLineEnd(line);
            // A non-last line ending right after a space or hyphen is a clean word break. Any
            // other non-last line means a word was split at this size, so the size is rejected at
            // once; the last line needs no check.
            if (line >= lineCount - 1 || lineEnd <= 0 || isWordBreak(text.charAt(lineEnd - 1), text.charAt(lineEnd))) {
                // Tracks the widest line as its right edge minus its left edge.
                if (maxLineWidth < staticLayout.getLineRight(line) - staticLayout.getLineLeft(line)) {
                    maxLineWidth = ((int) staticLayout.getLineRight(line)) - ((int) staticLayout.getLineLeft(line));
                }
                line++;
            } else {
                return 1;
            }
        }
        // The measured block is the widest line by the layout height, anchored at the origin, so
        // containment compares size only when the available space also starts at the origin.
        RectF textRect = new RectF();
        textRect.bottom = (float) staticLayout.getHeight();
        textRect.right = (float) maxLineWidth;
        textRect.offsetTo(0.0f, 0.0f);
        if (availableSpace.contains(textRect)) {
            result = -1;
        }
        return result;
    }

    /**
     * Decodes a file so its longer side is at most maxSize. A bounds-only pass reads the
     * dimensions, a second pass decodes with a whole-number sample size, a matrix scales any
     * remaining excess, and EXIF rotation is applied. Example: 2500x1800 with maxSize 1000 samples
     * by 2 to 1250x900, then scales by 0.8 to 1000x720. Returns null when the file cannot be
     * decoded or anything throws.
     */
    public static Bitmap loadScaledBitmap(String path, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
            sampledOptions.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxSize);
            Bitmap decoded = BitmapFactory.decodeFile(path, sampledOptions);
            if (decoded == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            if (decoded.getWidth() > maxSize || decoded.getHeight() > maxSize) {
                BitmapFactory.Options scaledOptions = scaledOptions(decoded.getWidth(), decoded.getHeight(), maxSize);
                matrix.postScale(((float) scaledOptions.outWidth) / ((float) decoded.getWidth()), ((float) scaledOptions.outHeight) / ((float) decoded.getHeight()));
            }
            // Build.VERSION.SDK is the API level as a string; a non-numeric value throws and makes
            // the method return null.
            if (new Integer(Build.VERSION.SDK).intValue() > 4) {
                int exifRotation = ExifOrientation.getExifRotation(path);
                if (exifRotation != 0) {
                    // Rotation is applied after scaling, so the output width and height swap for
                    // 90 or 270 degrees.
                    matrix.postRotate((float) exifRotation);
                }
            }
            // Filtering is on so the scaled or rotated pixels are smoothed.
            return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the aspect ratio and fills maxWidth when the matching height fits within maxHeight,
     * otherwise fills maxHeight when the matching width fits; this can enlarge the bitmap.
     * Example: 400x200 in 1000x800 gives 1000x500, and 200x400 in the same box gives 400x800. Null
     * input returns null, and any failure returns the original.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        try {
            float width = (float) bitmap.getWidth();
            float height = (float) bitmap.getHeight();
            float ratio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            float boundWidth = (float) maxWidth;
            float fittedHeight = boundWidth / ratio;
            float boundHeight = (float) maxHeight;
            float fittedWidth = ratio * boundHeight;
            if (boundWidth <= boundWidth && fittedHeight <= boundHeight) {
                width = (int) boundWidth;
                height = (int) fittedHeight;
            } else if (fittedWidth <= boundWidth && boundHeight <= boundHeight) {
                width = (int) fittedWidth;
                height = (int) boundHeight;
            }
            return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);
        } catch (Exception | Error e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Writes raw bytes into Backgrounds under the app's external pictures directory and returns
     * the path. Returns an empty string when data is null or writing fails; a file with the same
     * name is overwritten.
     */
    public static String saveBackgroundImage(Context context, byte[] data, String fileName) {
        if (data == null) {
            return "";
        }
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(data);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves the bitmap to a Poster Maker folder under public DCIM and requests a media scan. The
     * format is JPEG when format is exactly "JPEG" and PNG for any other value. Returns the
     * absolute path, or null when writing fails; format must not be null.
     */
    public static String saveImage(Context context, Bitmap bitmap, String format) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Poster Maker");
        folder.mkdirs();
        // The timestamp makes each save a new file name; the delete below matters only if two
        // saves land in the same millisecond.
        long currentTimeMillis = System.currentTimeMillis();
        if (format.equals("JPEG")) {
            String fileName = "PosterMaker-" + currentTimeMillis + ".jpg";
            File file = new File(folder, fileName);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting; PNG output is lossless and ignores it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                scanMediaFile(file.getAbsolutePath());
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return file.getAbsolutePath();
        }
        String fileName = "PosterMaker-" + currentTimeMillis + ".png";
        File file = new File(folder, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            scanMediaFile(file.getAbsolutePath());
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Stores a PNG under a dot-prefixed folder in DCIM without a media scan, returning its path or
     * null on failure.
     */
    public static String saveThumbnail(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker/MyDesigns");
        folder.mkdirs();
        String fileName = "thumb-" + System.currentTimeMillis() + ".png";
        File file = new File(folder, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes to a fixed temp.jpg or temp.png in the app's Temp folder. Each call replaces the
     * previous temp file of that format, so earlier returned paths then show the new image;
     * returns null on failure.
     */
    public static String saveTempImage(Context context, Bitmap bitmap, String format) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
        folder.mkdirs();
        if (format.equals("JPEG")) {
            File file = new File(folder, "temp.jpg");
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            File file = new File(folder, "temp.png");
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Same as saveBackgroundImage but writes into the Stickers folder.
     */
    public static String saveStickerImage(Context context, byte[] data, String fileName) {
        if (data == null) {
            return "";
        }
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(data);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Height matching ratioWidth:ratioHeight at the given width, e.g. ratio 4:3 at width 800 gives
     * 600.
     */
    private static float scaledWidth(int ratioWidth, int ratioHeight, float width, float height) {
        return ((float) ratioHeight) * width / ((float) ratioWidth);
    }

    /**
     * Width matching the ratio at the given height, e.g. ratio 4:3 at height 600 gives 800.
     */
    private static float scaledHeight(int ratioWidth, int ratioHeight, float width, float height) {
        return ((float) ratioWidth) * height / ((float) ratioHeight);
    }

    /**
     * True when the line ended right after a space or hyphen, meaning the layout broke between
     * words.
     */
    private static boolean isWordBreak(char previous, char next) {
        return previous == ' ' || previous == '-';
    }
}
