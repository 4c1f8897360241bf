package app.resources;

import com.BribeNor.postermaker.R;

/**
 * Dimension ids of the masking screen.
 */
public abstract class DimenRes {
    public static final int drawable_sticker_width = R.dimen.drawable_sticker_width;
    public static final int one_dp = R.dimen.one_dp;
}
