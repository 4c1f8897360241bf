package app.poster;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads the rotation that a photo's EXIF orientation asks for.
 */
public abstract class ExifOrientation {

    /** Degrees (0, 90, 180 or 270) to rotate the image at path; 0 when it has no EXIF data. */
    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
