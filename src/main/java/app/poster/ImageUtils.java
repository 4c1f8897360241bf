/*
 * Static image, file and device helpers. The decode path goes from decodeSampledBitmapFromUri
 * through getRealPathFromUri to decodeScaledFile, which reads bounds, picks a sample factor with
 * calculateInSampleSize, then scales with calculateScaledOptions and applies the EXIF rotation in
 * one bitmap copy. copyUriToFile copies picked content into a timestamped file from
 * createImageFile, naming the extension from getMimeType. Several helpers catch their own failures
 * and return null, false or the input unchanged, while readStreamToBytes declares IOException
 * instead.
 */
package app.poster;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import app.res.StringResources;
import billing.BillingHelper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ImageUtils {

    public static enum BackgroundType {
        INSIDE_IMAGE,
        COLOR,
        GRADIENT,
        USER_IMAGE
    }

    public static BackgroundType defaultType = BackgroundType.INSIDE_IMAGE;


    /**
     * Catches every Throwable, Errors included, so a failing close never replaces the caller's
     * result; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) { // NOPMD
            // do nothing
        }
    }

    public static float dpToPx(Context ctx, float dps) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // The +0.5 rounds to nearest once a caller truncates to int: 10 dp at density 2.625 gives
        // 26.75, which truncates to 26.
        float pixels = (dps * scale + 0.5f);
        return pixels;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {

        // Size must be positive; the drawable is stretched to fill it and keeps these bounds
        // afterwards.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    public static int calculateInSampleSize(int width, int height, int requestedSize) {
        int originalSize = Math.max(width, height);

        int maxFactor = Integer.MAX_VALUE;
        int inSampleSize = maxFactor;
        // Finds the largest i with requestedSize * i not above the longer side, so the sampled
        // longer side stays at least requestedSize. For example, with 4000x3000 and 1500, i = 3
        // gives 4500 > 4000, so the factor is 2.
        for (int i = 1; i < maxFactor; i++) {
            int result = requestedSize * i;
            if (result > originalSize) {
                inSampleSize = i - 1;
                break;
            }
        } // Calculate inSampleSize
        // If requestedSize already exceeds the longer side, the loop stops at i = 1 and yields 0,
        // which is raised to 1 (no sampling).
        inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        return inSampleSize;
    }

    public static String getMimeType(Uri uri, Context context) {
        // Tries the MIME_TYPE column first. It falls back to getType when the query gives no
        // cursor or anything throws, such as reading an empty cursor. The result may still be
        // null.
        String mimeType = null;
        try {
            String[] projection = {MediaStore.Images.Media.MIME_TYPE};
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, projection, null, null, null);
            if (cursor == null) {
                mimeType = context.getContentResolver().getType(uri);
            } else {
                try {
                    cursor.moveToFirst();
                    mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mimeType = context.getContentResolver().getType(uri);
        }
        return mimeType;
    }

    public static String copyUriToFile(Activity context, Uri uri) {
        // Returns the path of a fresh copy of the content, or null for a null uri, an uncreatable
        // file, or an IOException.
        if (uri == null) {
            return null;
        }

        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream input = null;
        FileOutputStream output = null;
        String realPath = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            input = new FileInputStream(fileDescriptor);
            String mimeType = getMimeType(uri, context);
            String extFile = "png";
            if (mimeType != null) {
                // The MIME subtype becomes the extension, so image/jpeg gives jpeg. With no slash,
                // lastIndexOf is -1 and the whole string is used.
                extFile = mimeType.substring(mimeType.lastIndexOf("/") + 1);
            }
            realPath = createImageFile(context, extFile);
            if (realPath == null) {
                return null;
            }
            output = new FileOutputStream(realPath);
            byte[] buffer = new byte[4096];
            int n = 0;
            // Copies 4096-byte chunks until read returns -1, writing only the n bytes read each
            // time.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            realPath = null;
        } finally {
            // These run on success and failure alike; streams still null from an earlier failure
            // are skipped by closeQuietly.
            closeQuietly(input);
            closeQuietly(output);
            closeQuietly(parcelFileDescriptor);
        }

        return realPath;
    }

    /**
     * get real path function
     */
    public static String getRealPathFromUri(Uri contentUri, Context context) {
        // Reads the DATA column as a file path. With no cursor it uses the uri's path part, and on
        // any exception it returns the whole uri string, which is not a plain path. The column
        // value itself may be null.
        String path = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(contentUri, proj, null, null, null);
            if (cursor == null) {
                path = contentUri.getPath();
            } else {
                try {
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    path = cursor.getString(index);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = contentUri.toString();
        }
        return path;
    }

    /**
     * get compress bitmap function
     *
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmapFromUri(Uri contentUri, Context context, int maxValue) {
        Bitmap bitmap = null;
        // Yields null when the resolved path cannot be decoded.
        String filePath = getRealPathFromUri(contentUri, context);
        try {
            bitmap = decodeScaledFile(filePath, maxValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static BitmapFactory.Options calculateScaledOptions(int realWidth, int realHeight, int maxValue) {
        // Options only carries the computed size; nothing is decoded. The longer side becomes
        // maxValue and the other side keeps the ratio, rounded by +0.5 and an int cast. For
        // example, 3000x2000 at 1024 gives ratio 0.3413, so 1024x683.
        BitmapFactory.Options options = new BitmapFactory.Options();
        float ratio = realWidth > realHeight ? (float) maxValue / realWidth : (float) maxValue / realHeight;
        float scaledWidth = realWidth * ratio + 0.5f;
        float scaledHeight = realHeight * ratio + 0.5f;

        options.outWidth = (int) scaledWidth;
        options.outHeight = (int) scaledHeight;

        return options;
    }

    private static String createImageFile(Context context, String extFile) {
        File f = null;
        try {
            File pictureFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = null;
            file = new File(pictureFile, ".Poster Maker Backgrounds/" + "Temp");

            // Create the storage directory if it does not exist
            if (!file.exists() && !file.mkdirs()) {
                // This only logs, and then createNewFile below throws, so the catch returns null.
                Log.d("", "Can't create directory to save image.");
            }

            // Names are unique only to the millisecond; a same-millisecond call with the same
            // extension gets the existing file's path, because createNewFile is skipped.
            String timeStamp = String.valueOf(System.currentTimeMillis());

            String nameFile = "Image_" + timeStamp + "." + extFile;

            String mCurrentPhotoPath = file.getPath() + File.separator + nameFile;
            f = new File(mCurrentPhotoPath);

            if (!f.exists()) {
                f.createNewFile();
            }


            return f.getAbsolutePath();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // False for a null context, no active network, a network not connected, or any exception
        // from the system service.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Check for the network connection
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    public static boolean hasSubscription(Context context) {
        // Looks up the three product ids from resources and returns true as soon as one is
        // reported purchased, checking monthly, yearly, then one-time.
        BillingHelper helper = BillingHelper.getInstance(context).init();

        if (helper.isPurchased(context.getResources().getString(StringResources.monthly_subs)) ||
                helper.isPurchased(context.getResources().getString(StringResources.yearly_subs)) ||
                helper.isPurchased(context.getResources().getString(StringResources.onetime_sku)))
            return true;
        return false;
    }

    public static Bitmap decodeScaledFile(String filePath, int maxValue) {
        Bitmap bm = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFile(filePath, options);

            // Calculate inSampleSize
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // For 4000x3000 and maxValue 1500 this gives factor 2, so decoding produces 2000x1500;
            // an undecodable file gives null below.
            decodeOptions.inSampleSize = ImageUtils.calculateInSampleSize(options.outWidth, options.outHeight, maxValue);
            // Decode bitmap with inSampleSize set
            bm = BitmapFactory.decodeFile(filePath, decodeOptions);
            if (bm == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            // The matrix trims what sampling leaves. For 2000x1500 and 1500, the target is
            // 1500x1125, so both factors are 0.75. Images already within maxValue are not scaled.
            if (bm.getWidth() > maxValue || bm.getHeight() > maxValue) {
                BitmapFactory.Options scaledOptions = ImageUtils.calculateScaledOptions(bm.getWidth(), bm.getHeight(), maxValue);
                // calculate the scale
                float scaleWidth = ((float) scaledOptions.outWidth) / bm.getWidth();
                float scaleHeight = ((float) scaledOptions.outHeight) / bm.getHeight();
                // scale the bitmap
                matrix.postScale(scaleWidth, scaleHeight);
            }

            // Build.VERSION.SDK is a string and is parsed here; a parse failure reaches the catch
            // and returns null. Rotation is applied only above DONUT.
            Integer currentVersion = new Integer(Build.VERSION.SDK);
            if (currentVersion > Build.VERSION_CODES.DONUT) {
                int exifRotation = ExifOrientation.getExifRotation(filePath);
                if (exifRotation != 0) {
                    // postRotate takes degrees and applies after the scale, so the final image is
                    // scaled and then turned.
                    matrix.postRotate(exifRotation);
                }
            }
            // One filtered copy applies scale and rotation together; 90 or 270 degrees swaps the
            // result's width and height.
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }

        return bm;
    }

    public static Bitmap fitBitmap(Bitmap bm, int width, int height) {
        if (bm == null) {
            return null;
        }
        Bitmap scaleBitmap = bm;
        // On any Exception or Error, for example out of memory, the original bitmap is returned
        // unscaled.
        try {
            float newBitmapWidth = bm.getWidth();
            float newBitmapHeight = bm.getHeight();
            // newWidth is the height matching the full target width; newHeight is the width
            // matching the full target height.
            float ratio = (float) bm.getWidth() / bm.getHeight();
            float newWidth = width / ratio;
            float newHeight = height * ratio;

            // For example, 2000x1000 into 800x800 has ratio 2 and newWidth 400, so the result is
            // 800x400. 1000x2000 has newWidth 1600, so the else branch gives 400x800.
            if (width <= width && newWidth <= height) {
                newBitmapWidth = width;
                newBitmapHeight = (int) newWidth;
            } else if (newHeight <= width && height <= height) {
                newBitmapWidth = (int) newHeight;
                newBitmapHeight = height;
            }
            scaleBitmap = Bitmap.createScaledBitmap(bm, (int) newBitmapWidth, (int) newBitmapHeight, false);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return scaleBitmap;
    }

    public static byte[] readStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Reads to end of stream in 1024-byte chunks; the input stream is left open, and a read
        // IOException propagates.
        while ((len = in.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        byte[] result = outputStream.toByteArray();
        outputStream.flush();
        outputStream.close();
        return result;
    }
}
