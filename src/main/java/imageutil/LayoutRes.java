package imageutil;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures for sizing list cells.
 */
public class LayoutRes {

    /**
     * The width of the activity's display in pixels.
     */
    public int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
