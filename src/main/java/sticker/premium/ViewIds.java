/*
 * Copies resource ids from the generated R.id class into package-private constants, so code in
 * this package can use these short names. Each constant holds the same int as its R.id field.
 */
package sticker.premium;

import com.BribeNor.postermaker.R;

/** The sticker panel's view ids (layout_sticker). */
final class ViewIds {
    /**
     * Each constant is set from the R.id field of the same name. If an id is removed or renamed in
     * the resources, this class stops compiling until the matching line is changed as well.
     */
    static final int _3d_layout = R.id._3d_layout;
    static final int btnMoveDown = R.id.btnMoveDown;
    static final int btnMoveLeft = R.id.btnMoveLeft;
    static final int btnMoveRight = R.id.btnMoveRight;
    static final int btnMoveUp = R.id.btnMoveUp;
    static final int btn_dec_size = R.id.btn_dec_size;
    static final int btn_duplicate = R.id.btn_duplicate;
    static final int btn_inc_size = R.id.btn_inc_size;
    static final int btn_left_rotate = R.id.btn_left_rotate;
    static final int btn_right_rotate = R.id.btn_right_rotate;
    static final int cancel = R.id.cancel;
    static final int colorOpacity_layout = R.id.colorOpacity_layout;
    static final int colorPicker = R.id.colorPicker;
    static final int colorPicker_image = R.id.colorPicker_image;
    static final int controls_layout = R.id.controls_layout;
    static final int imageBtnStickerCenter = R.id.imageBtnStickerCenter;
    static final int lineColorPicker = R.id.lineColorPicker;
    static final int sb_sticker_horizontal = R.id.sb_sticker_horizontal;
    static final int sb_sticker_hue = R.id.sb_sticker_hue;
    static final int sb_sticker_opacity = R.id.sb_sticker_opacity;
    static final int sb_sticker_rotation = R.id.sb_sticker_rotation;
    static final int sb_sticker_vertical = R.id.sb_sticker_vertical;
    static final int tab_3d = R.id.tab_3d;
    static final int tab_Color_Opacity = R.id.tab_Color_Opacity;
    static final int tab_Controls = R.id.tab_Controls;
    static final int txt1 = R.id.txt1;
    static final int txt2 = R.id.txt2;
    static final int txt3 = R.id.txt3;
}
