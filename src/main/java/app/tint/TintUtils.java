/*
 * Builds a color filter that tints a drawable with the tint list's color for the drawable's
 * current state, or returns null when no tint list or mode is given.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public abstract class TintUtils {

    public static PorterDuffColorFilter createColorFilter(Drawable drawable,
                                                          ColorStateList tintList,
                                                          PorterDuff.Mode tintMode) {
        if (tintList == null || tintMode == null) {
            return null;
        }
        // States the list doesn't cover fall back to transparent.
        final int color = tintList.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

}
