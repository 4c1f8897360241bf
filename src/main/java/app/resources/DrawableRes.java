package app.resources;

import com.BribeNor.postermaker.R;

/**
 * Drawable ids of the masking StickerView's icons.
 */
public abstract class DrawableRes {
    public static final int sticker_cross = R.drawable.sticker_cross;
    public static final int sticker_expand = R.drawable.sticker_expand;
}
