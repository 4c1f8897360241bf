/*
 * Static helpers that load bitmaps from files, content URIs and bytes returned by native calls,
 * then shrink, rotate, crop or fit them, plus file-path, network and purchase checks. The loaders
 * share one pattern: decode, and when a side exceeds maxSize, ask createScaledOptions for a size
 * whose longer side equals maxSize and apply that ratio through a Matrix in Bitmap.createBitmap.
 * loadScaledBitmap also reads bounds first to pick an inSampleSize, and it adds the EXIF rotation.
 * The URI helpers query the ContentResolver and fall back when the query throws or returns no
 * cursor.
 */
package app.image;

import app.poster.ExifOrientation;
import billing.BillingHelper;
import app.resources.StringResources;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fennotro.buildlibrary.JniUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class ImageUtils {
    /**
     * Ignores null and swallows any Throwable from close, so it can run in finally blocks after
     * partial setup.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Adding 0.5 makes a later int cast round to the nearest value: 110 dp at density 3.0 gives
     * 330.5, which casts to 330.
     */
    public static float dpToPx(Context context, float dp) {
        return (dp * context.getResources().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Decodes the bytes from JniUtils.decryptResourceJNI and scales them down only when a side
     * exceeds maxSize. Returns null when the bytes do not decode as an image.
     */
    public static Bitmap loadDecryptedBitmap(Context context, String impBmpPath, int maxSize) {
        Bitmap srcBmp;
        byte[] decryptInputRes = JniUtils.decryptResourceJNI(context, impBmpPath);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(decryptInputRes, 0, decryptInputRes.length, opts);
        opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        Bitmap tempImp = BitmapFactory.decodeByteArray(decryptInputRes, 0, decryptInputRes.length, opts);
        if (tempImp == null) {
            return null;
        }
        int impWidth, impHeight;

        Matrix matrix = new Matrix();
        // Example: 2000x1000 with maxSize 1000 gets 1000x500 from createScaledOptions, so fsx and
        // fsy are both 0.5.
        if (tempImp.getWidth() > maxSize || tempImp.getHeight() > maxSize) {
            float fsx, fsy;
            BitmapFactory.Options opts_new = ImageUtils.createScaledOptions(tempImp.getWidth(), tempImp.getHeight(), maxSize);
            impWidth = opts_new.outWidth;
            impHeight = opts_new.outHeight;

            fsx = ((float) impWidth) / tempImp.getWidth();
            fsy = ((float) impHeight) / tempImp.getHeight();
            matrix.postScale(fsx, fsy);
        }
        // The filter flag asks for smoothed sampling whenever the matrix scales.
        srcBmp = Bitmap.createBitmap(tempImp, 0, 0, tempImp.getWidth(), tempImp.getHeight(), matrix, true);
        return srcBmp;
    }

    /**
     * Reads the whole file, passes its bytes through JniUtils.encodeBytesArrayJNI, then decodes
     * and scales the result like loadDecryptedBitmap. An IOException is printed and gives null.
     */
    public static Bitmap loadEncodedFileBitmap(Context context, String impBmpPath, int maxSize) {

        try {
            Bitmap srcBmp = null;
            File file = new File(impBmpPath);
            FileInputStream fis = new FileInputStream(file);
            byte[] input = readStream(fis);
            fis.close();
            byte[] output = JniUtils.encodeBytesArrayJNI(input);

            BitmapFactory.Options opts = new BitmapFactory.Options();


            // Decodes at full resolution with no sample size, so memory use follows the image's
            // full pixel count before any scaling.
            Bitmap tempImp = BitmapFactory.decodeByteArray(output,
                    0, output.length, opts);
            if (tempImp == null) {
                return null;
            }
            int impWidth, impHeight;

            Matrix matrix = new Matrix();
            if (tempImp.getWidth() > maxSize || tempImp.getHeight() > maxSize) {
                float fsx, fsy;
                BitmapFactory.Options opts_new = ImageUtils.createScaledOptions(tempImp.getWidth(), tempImp.getHeight(), maxSize);
                impWidth = opts_new.outWidth;
                impHeight = opts_new.outHeight;

                fsx = ((float) impWidth) / tempImp.getWidth();
                fsy = ((float) impHeight) / tempImp.getHeight();
                matrix.postScale(fsx, fsy);
            }
            srcBmp = Bitmap.createBitmap(tempImp, 0, 0, tempImp.getWidth(), tempImp.getHeight(), matrix, true);
            return srcBmp;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the largest whole n for which n * targetWidth is no greater than the longer of the
     * first two arguments. It counts up from 1 until the product passes that side, then steps back
     * one. For 4000 and 3000 with a target of 1590: 2 * 1590 = 3180 fits and 3 * 1590 = 4770
     * passes, so the result is 2. A side shorter than the target yields 0, which is raised to 1.
     */
    public static int calculateInSampleSize(int maxSideDimension, int shortSideDimension, int targetWidth) {
        int size = 1;
        int maxSideDim = Math.max(maxSideDimension, shortSideDimension);
        while (true) {
            // With a target of 0 or less, the product never passes a positive side, so only this
            // bound ends the loop, after counting up to Integer.MAX_VALUE.
            if (size >= Integer.MAX_VALUE)
                break;
            if (size * targetWidth > maxSideDim) {
                size--;
                break;
            }
            size++;
        }
        return (size > 0 ? size : 1);
    }

    /**
     * cropInfo holds "path:x:y:w:h" split on colons. x, y, w and h are fractions of the loaded bitmap's
     * size, e.g. w 0.5 on a 1000 pixel wide image gives 500 pixels. context must be an Activity.
     */
    public static Bitmap cropBitmap(Context context, String cropInfo) {
        // Fewer than five parts throw ArrayIndexOutOfBoundsException, and a non-numeric fraction
        // throws NumberFormatException; neither is caught here.
        String[] data = cropInfo.split(":");
        String filePath = data[0];
        float x = Float.parseFloat(data[1]);
        float y = Float.parseFloat(data[2]);
        float w = Float.parseFloat(data[3]);
        float h = Float.parseFloat(data[4]);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        Uri uri = Uri.parse(filePath);
        // The size limit is the larger of the screen width and the screen height minus 110 dp;
        // e.g. 1080x1920 at density 3 gives max(1080, 1920 - 330) = 1590.
        int maxWidth = Math.max(metrics.widthPixels,
                metrics.heightPixels - (int) ImageUtils.dpToPx(context, 110));
        // The fractions apply to this scaled and EXIF-rotated bitmap, not to the file's own pixel
        // size.
        Bitmap srcPhotoBmp = loadScaledBitmapFromUri(uri, context, maxWidth);
        if (srcPhotoBmp == null) {
            return null;
        }
        // Fractions become pixels by truncation, e.g. x 0.25 on a bitmap 1590 wide gives 397.
        // createBitmap throws IllegalArgumentException if the region runs past the bitmap's edge.
        int width = (int) (w * srcPhotoBmp.getWidth());
        int height = (int) (h * srcPhotoBmp.getHeight());
        int startX = (int) (x * srcPhotoBmp.getWidth());
        int startY = (int) (y * srcPhotoBmp.getHeight());
        Bitmap cropBmp = Bitmap.createBitmap(srcPhotoBmp, startX, startY, width,
                height);
        return cropBmp;
    }

    /**
     * Files are grouped by last-modified time, so several files sharing a timestamp are all kept.
     * The result runs newest first, and the folder is created if missing.
     */
    public static ArrayList<String> listStickerFiles(
            Context mContext) {
        ArrayList<String> list = new ArrayList<String>();
        // The suffix checks are case-sensitive, so only these six spellings match; a name ending
        // in .Jpg is skipped.
        String extention[] = {".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG"};
        HashMap<Long, ArrayList<String>> fileMap = new HashMap<Long, ArrayList<String>>();


        String directory = mContext.getFilesDir().toString() + "/Stickers";
        File stickerFolder = new File(directory);
        // A failed mkdirs is not checked here; the isDirectory test then skips the listing, and
        // the result is empty.
        stickerFolder.mkdirs();
        if (stickerFolder.isDirectory()) {
            File files[] = stickerFolder.listFiles();

            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.isDirectory()) {
                        // A name ends with at most one of these suffixes, so each file is added
                        // only once.
                        for (int x = 0; x < 6; x++) {
                            if (file.getAbsolutePath().endsWith(extention[x])) {
                                if (!fileMap.containsKey(file.lastModified()))
                                    fileMap.put(file.lastModified(), new ArrayList<String>());
                                fileMap.get(file.lastModified()).add(file.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        }
        List<Long> keys = new ArrayList<Long>(fileMap.keySet());
        Collections.sort(keys);
        // Walking the ascending keys backwards puts the newest first, and files that share a
        // timestamp keep the order listFiles returned.
        for (int x = keys.size() - 1; x >= 0; x--)
            list.addAll(fileMap.get(keys.get(x)));
        return list;
    }

    /**
     * Builds a new, modifiable list of mask_1 through mask_69 in numeric order on every call.
     */
    public static ArrayList<String> listMaskNames() {
        ArrayList<String> assetsList = new ArrayList<String>();
        assetsList.add("mask_1");
        assetsList.add("mask_2");
        assetsList.add("mask_3");
        assetsList.add("mask_4");
        assetsList.add("mask_5");
        assetsList.add("mask_6");
        assetsList.add("mask_7");
        assetsList.add("mask_8");
        assetsList.add("mask_9");
        assetsList.add("mask_10");
        assetsList.add("mask_11");
        assetsList.add("mask_12");
        assetsList.add("mask_13");
        assetsList.add("mask_14");
        assetsList.add("mask_15");
        assetsList.add("mask_16");
        assetsList.add("mask_17");
        assetsList.add("mask_18");
        assetsList.add("mask_19");
        assetsList.add("mask_20");
        assetsList.add("mask_21");
        assetsList.add("mask_22");
        assetsList.add("mask_23");
        assetsList.add("mask_24");
        assetsList.add("mask_25");
        assetsList.add("mask_26");
        assetsList.add("mask_27");
        assetsList.add("mask_28");
        assetsList.add("mask_29");
        assetsList.add("mask_30");
        assetsList.add("mask_31");
        assetsList.add("mask_32");
        assetsList.add("mask_33");
        assetsList.add("mask_34");
        assetsList.add("mask_35");
        assetsList.add("mask_36");
        assetsList.add("mask_37");
        assetsList.add("mask_38");
        assetsList.add("mask_39");
        assetsList.add("mask_40");
        assetsList.add("mask_41");
        assetsList.add("mask_42");
        assetsList.add("mask_43");
        assetsList.add("mask_44");
        assetsList.add("mask_45");
        assetsList.add("mask_46");
        assetsList.add("mask_47");
        assetsList.add("mask_48");
        assetsList.add("mask_49");
        assetsList.add("mask_50");
        assetsList.add("mask_51");
        assetsList.add("mask_52");
        assetsList.add("mask_53");
        assetsList.add("mask_54");
        assetsList.add("mask_55");
        assetsList.add("mask_56");
        assetsList.add("mask_57");
        assetsList.add("mask_58");
        assetsList.add("mask_59");
        assetsList.add("mask_60");
        assetsList.add("mask_61");
        assetsList.add("mask_62");
        assetsList.add("mask_63");
        assetsList.add("mask_64");
        assetsList.add("mask_65");
        assetsList.add("mask_66");
        assetsList.add("mask_67");
        assetsList.add("mask_68");
        assetsList.add("mask_69");

        return assetsList;

    }

    /**
     * Reads the MIME_TYPE column of the first row. With no cursor, or when the query or the read
     * throws, it asks ContentResolver.getType instead, which may itself return null.
     */
    public static String getMimeType(Uri uri, Context context) {
        String mimeType = null;
        try {

            String[] filePathColumn = {MediaStore.MediaColumns.MIME_TYPE
            };

            /**
             * get the Cursor of the selected file
             */
            Cursor cursor = context.getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            if (cursor == null) {
                mimeType = context.getContentResolver().getType(uri);
            } else {

                try {
                    /** move to first row */
                    cursor.moveToFirst();

                    // An empty cursor or a missing column (index -1) makes getString throw, and
                    // the outer catch turns that into the getType fallback.
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    mimeType = cursor.getString(columnIndex);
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

    /**
     * Copies the content behind uri into a new file from createTempImageFile and returns that
     * file's path. Returns null when uri is null, when no temp file can be made, or when reading
     * or writing throws IOException. The file extension comes from the MIME subtype, with png when
     * the type is unknown.
     */
    public static String copyUriToTempFile(Activity mActivity, Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        String tempFile = null;
        if (uri == null) {
            return null;
        }
        try {

            parcelFileDescriptor = mActivity.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            inputStream = new FileInputStream(fileDescriptor);

            String fileExt = getMimeType(uri, mActivity);

            if (fileExt != null) {
                // Keeps the subtype after the last slash, e.g. image/jpeg gives jpeg; a type
                // without a slash is used whole, since lastIndexOf returns -1.
                fileExt = fileExt.substring(fileExt.lastIndexOf("/") + 1);
            } else {
                fileExt = "png";
            }

            tempFile = ImageUtils.createTempImageFile(mActivity, fileExt);
            if (tempFile == null) {
                return null;
            }


            outputStream = new FileOutputStream(tempFile);

            // Copies in 4 KB chunks until read returns -1, writing only the number of bytes
            // actually read.
            byte[] buffer = new byte[4096];

            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {

            tempFile = null;
        } finally {
            // Runs on success, on failure and on the early null return alike; closeSilently skips
            // any stream that was never opened.
            ImageUtils.closeSilently(inputStream);
            ImageUtils.closeSilently(outputStream);
            ImageUtils.closeSilently(parcelFileDescriptor);
        }
        return tempFile;
    }

    /**
     * Reads the DATA column of the first row as a file path. With no cursor it returns
     * uri.getPath(). If the query or the read throws, including for an empty cursor or a missing
     * column, it returns the whole URI string instead.
     */
    public static String getRealPathFromUri(Uri contentUri, Context context) {
        String filePath = null;
        try {

            String[] filePathColumn = {MediaStore.MediaColumns.DATA};

            /**
             * get the Cursor of the selected file
             */
            Cursor cursor = context.getContentResolver().query(contentUri,
                    filePathColumn, null, null, null);
            if (cursor == null) {
                filePath = contentUri.getPath();
            } else {

                try {
                    /** move to first row */
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            filePath = contentUri.toString();
        }
        return filePath;
    }

    /**
     * Resolves uri to a path with getRealPathFromUri, then loads it scaled to maxWidth; any
     * failure is printed and gives null.
     */
    public static Bitmap loadScaledBitmapFromUri(Uri uri, Context context, int maxWidth) {
        Bitmap bitmap = null;
        String real_filePath = getRealPathFromUri(uri, context);
        try {
            bitmap = loadScaledBitmap(real_filePath, maxWidth);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Decodes in two passes: bounds only, then a subsampled decode. It then applies an exact scale
     * to maxSize plus the EXIF rotation in one createBitmap call. Any exception gives null.
     */
    public static Bitmap loadScaledBitmap(String imagePath, int maxSize) {

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;


            // With inJustDecodeBounds set, no pixels are allocated. An unreadable file leaves
            // outWidth and outHeight at -1, which calculateInSampleSize turns into 1 for a
            // positive maxSize, and the next decode then returns null.
            BitmapFactory.decodeFile(imagePath, opts);


            BitmapFactory.Options opts_new = new BitmapFactory.Options();
            // Example: a 4000x3000 file with maxSize 1590 gets 2 and decodes at about 2000x1500.
            // The decoder rounds inSampleSize down to a power of two, so a result of 3 acts as 2.
            opts_new.inSampleSize = ImageUtils.calculateInSampleSize(opts.outWidth, opts.outHeight, maxSize);
            Bitmap srcBitmap = BitmapFactory.decodeFile(imagePath, opts_new);

            if (srcBitmap == null) {

                return null;
            }
            int sw, sh;

            Matrix matrix = new Matrix();
            // Subsampling is coarse, so an exact scale follows: with maxSize 1590, 2000x1500
            // becomes 1590x1193.
            if (srcBitmap.getWidth() > maxSize || srcBitmap.getHeight() > maxSize) {
                float fsx, fsy;
                BitmapFactory.Options opts_new1 = ImageUtils.createScaledOptions(srcBitmap.getWidth(), srcBitmap.getHeight(), maxSize);
                sw = opts_new1.outWidth;
                sh = opts_new1.outHeight;


                fsx = ((float) sw) / srcBitmap.getWidth();
                fsy = ((float) sh) / srcBitmap.getHeight();
                matrix.postScale(fsx, fsy);
            }
            // Build.VERSION.SDK holds the API level as a string. The rotation is appended after
            // the scale, so a 90 degree turn swaps the output's width and height.
            int sdkVersion = new Integer(Build.VERSION.SDK);
            if (sdkVersion > 4) {
                int rotation = ExifOrientation.getExifRotation(imagePath);
                if (rotation != 0) {
                    matrix.postRotate(rotation);
                }
            }
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            return srcBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scales the bitmap to fill destwidth at its own aspect ratio when the resulting height fits
     * within destheight; otherwise it fills destheight. For 400x200 into 300x300, the width-fitted
     * height is 150, giving 300x150. For 200x400 that height would be 600, so the height-fitted
     * 150x300 is used instead. Scaling uses no filtering, and null input gives null.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int destwidth, int destheight) {
        if (bitmap == null) {
            return null;
        }
        Bitmap destBitmap = null;
        try {
            float fw = bitmap.getWidth(), fh = bitmap.getHeight();
            float aspectRatio = ((float) bitmap.getWidth()) / bitmap.getHeight();
            float maxWidth = destwidth;
            float widthFitHeight = maxWidth / aspectRatio;
            float maxHeight = destheight;
            float heightFitWidth = aspectRatio * maxHeight;
            int width = (int) fw;
            int height = (int) fh;
            if (maxWidth <= maxWidth && widthFitHeight <= maxHeight) {
                width = (int) maxWidth;
                height = (int) widthFitHeight;
            } else if (heightFitWidth <= maxWidth && maxHeight <= maxHeight) {
                width = (int) heightFitWidth;
                height = (int) maxHeight;
            }

            destBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        } catch (Exception | Error o) {
            o.printStackTrace();
            // Any failure, including OutOfMemoryError, returns the input bitmap unchanged.
            destBitmap = bitmap;
        }

        return destBitmap;
    }

    /**
     * Reads to the end of the stream into memory and returns every byte. The input stream is left
     * open for the caller to close, as loadEncodedFileBitmap does.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
        return data;
    }

    /**
     * Computes the same fitted size as fitBitmap without touching pixels, returned as {width,
     * height}. 1920x1080 into 1000x1000 gives an aspect of 1.78 and a fitted height of 562.5, so
     * the result is {1000, 562}. With a positive srcWidth, a srcHeight of 0 makes the aspect
     * infinite and the fitted height 0.
     */
    public static int[] computeFitSize(int srcWidth, int srcHeight, int destWidth, int destHeight) {
        int[] result = new int[]{destWidth, destHeight};
        float aspectRatio = ((float) srcWidth) / srcHeight;
        float fw = destWidth;
        float fitHeight = fw / aspectRatio;
        float fh = destHeight;
        float fitWidth = aspectRatio * fh;
        if (fw <= fw && fitHeight <= fh) {
            result[0] = (int) fw;
            result[1] = (int) fitHeight;
        } else if (fitWidth <= fw && fh <= fh) {
            result[0] = (int) fitWidth;
            result[1] = (int) fh;
        }
        return result;
    }

    /**
     * Uses BitmapFactory.Options only to carry a size in outWidth and outHeight; nothing is
     * decoded. The divisor is width when width is at least height, and height otherwise. The
     * longer side therefore becomes maxLength, and both sides round to the nearest pixel:
     * 3000x2000 with 1000 gives 1000x667. A maxLength above the longer side scales the size up.
     */
    public static BitmapFactory.Options createScaledOptions(int width, int height, int maxLength) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        float scala = ((float) maxLength) / ((width > height || height <= width) ? width : height);
        opts.outWidth = (int) (width * scala + 0.5f);
        opts.outHeight = (int) (height * scala + 0.5f);
        return opts;
    }

    /**
     * Returns a path for a new .mp4, named by the current milliseconds, in a fixed folder under
     * the public Movies directory. The file itself is not created, and a failed mkdirs is only
     * logged.
     */
    public static String createVideoFilePath() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File file = new File(path, "/" + "PosterMaker");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
            }
        }
        String name = "PosterMaker_" + System.currentTimeMillis() + ".mp4";

        return file.getPath() + File.separator + name;
    }

    /**
     * Creates an empty file named by the current milliseconds and fileExt, in a dot-prefixed
     * folder under the public DCIM directory, and returns its absolute path. If that name already
     * exists, the existing file is reused. Any Throwable gives null.
     */
    private static String createTempImageFile(Context mContext, String fileExt) {
        File file = null;
        String uriString = null;
        try {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            file = new File(path, "/.Poster Maker Stickers/Temp");
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                }
            }
            String name = "Image_" + System.currentTimeMillis() + "." + fileExt;
            uriString = file.getPath() + File.separator + name;
            File file1 = new File(uriString);
            if (!file1.exists())
                file1.createNewFile();
            uriString = file1.getAbsolutePath();

        } catch (Throwable t) {
            t.printStackTrace();
            uriString = null;
        }
        return uriString;
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * True if any of the monthly, yearly or one-time product IDs, read from string resources, is
     * purchased; the checks stop at the first match.
     */
    public static boolean hasActiveSubscription(Context mContext) {
        BillingHelper helper = BillingHelper.from(mContext).get();
        if (helper.isPurchased(mContext.getResources().getString(StringResources.monthly_subs)) ||
                helper.isPurchased(mContext.getResources().getString(StringResources.yearly_subs))
                || helper.isPurchased(mContext.getResources().getString(StringResources.onetime_sku)))
            return true;
        return false;
    }

    /**
     * Ads show only when they can load (a network is up) and the user has not bought premium.
     */
    public static boolean shouldShowAds(Context context) {
        // isNetworkAvailable runs first, so with no network the purchase lookup is skipped and
        // false is returned.
        return isNetworkAvailable(context) && !hasActiveSubscription(context);
    }

    /**
     * The share, 0 to 100, of fully transparent pixels in the segmented foreground; original is
     * the image it was cut from. For example 9,500 clear pixels of 10,000 give 95.
     */
    public static int getTransparentPercentage(Bitmap original, Bitmap foreground) {
        int width = foreground.getWidth();
        int height = foreground.getHeight();
        // Copies every pixel at once, so the int array is as large as the foreground's pixel
        // count.
        int[] pixels = new int[width * height];
        foreground.getPixels(pixels, 0, width, 0, 0, width, height);
        int transparent = 0;
        for (int pixel : pixels) {
            // pixel >>> 24 is the alpha byte of the ARGB value. Only alpha 0 counts, so partly
            // transparent pixels count as opaque.
            if ((pixel >>> 24) == 0) {
                transparent++;
            }
        }
        // Integer division truncates, e.g. 9,999 of 10,000 gives 99; a bitmap with no pixels
        // reports 100.
        return pixels.length == 0 ? 100 : transparent * 100 / pixels.length;
    }
}
