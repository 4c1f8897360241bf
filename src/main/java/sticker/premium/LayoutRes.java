package sticker.premium;

import com.BribeNor.postermaker.R;

/** The sticker panel's layout. */
final class LayoutRes {
    static final int layout_sticker = R.layout.layout_sticker;
}
