package app.filter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Hue filters for image stickers. A sticker's tint (STICKER_HUE) is a hue angle in degrees, 0 to
 * 360 on the sticker panel's slider; 0 means no tint.
 */
public class ColorFilters {

    // Luminance weights: a hue turn about the grey axis keeps each pixel's brightness.
    private static final float LUM_R = 0.213f;
    private static final float LUM_G = 0.715f;
    private static final float LUM_B = 0.072f;

    /** A hue turn by the given degrees; 0 leaves the colours as they are. */
    public static ColorFilter createFilter(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        ColorMatrix matrix = new ColorMatrix(new float[]{
                LUM_R + cos * (1 - LUM_R) - sin * LUM_R,
                LUM_G - cos * LUM_G - sin * LUM_G,
                LUM_B - cos * LUM_B + sin * (1 - LUM_B), 0, 0,
                LUM_R - cos * LUM_R + sin * 0.143f,
                LUM_G + cos * (1 - LUM_G) + sin * 0.140f,
                LUM_B - cos * LUM_B - sin * 0.283f, 0, 0,
                LUM_R - cos * LUM_R - sin * (1 - LUM_R),
                LUM_G - cos * LUM_G + sin * LUM_G,
                LUM_B + cos * (1 - LUM_B) + sin * LUM_B, 0, 0,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(matrix);
    }

    /** The sticker's tint: its hue angle in degrees. */
    public static ColorFilter createTintFilter(int tint) {
        return createFilter(tint);
    }
}
