package sticker.premium;

import com.BribeNor.postermaker.R;

/** The colours of the sticker panel's tab labels. */
final class ColorRes {
    static final int white = R.color.white;
    static final int gray_color = R.color.gray_color;
}
