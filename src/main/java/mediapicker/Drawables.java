package mediapicker;

import com.BribeNor.postermaker.R;

/**
 * Drawable ids of the media picker.
 */
public abstract class Drawables {
    public static final int ic_effect_back = R.drawable.ic_effect_back;
}
