/*
 * Gathers the sticker screens' layout ids and the masking StickerView's attribute array in one
 * abstract holder; the styleable entries are meant to be used together when reading the view's XML
 * attributes.
 */
package app.resources;

import com.BribeNor.postermaker.R;

/**
 * Layout ids of the sticker gallery and masking screens, and the masking StickerView's styleable.
 */
public abstract class LayoutRes {
    /**
     * Layout ids for activities, dialogs, fragments and list rows, kept in alphabetical order.
     */
    public static final int activity_crop_sticker = R.layout.activity_crop_sticker;
    public static final int activity_mask_sticker = R.layout.activity_mask_sticker;
    public static final int activity_sticker_gallery = R.layout.activity_sticker_gallery;
    public static final int dialog_category_search = R.layout.dialog_category_search;
    public static final int frag_sticker_category_list = R.layout.frag_sticker_category_list;
    public static final int frag_sticker_list = R.layout.frag_sticker_list;
    public static final int row_shape = R.layout.row_shape;
    public static final int row_sticker = R.layout.row_sticker;
    public static final int row_sticker2 = R.layout.row_sticker2;
    public static final int row_sticker_category = R.layout.row_sticker_category;
    public static final int sticker_edit_dialog = R.layout.sticker_edit_dialog;
    public static final int template_category_row = R.layout.template_category_row;

    /**
     * The StickerView styleable array is the set passed to obtainStyledAttributes; the four index
     * constants below give each attribute's position inside it, so they are only valid against
     * this array.
     */
    public static final int[] StickerView = R.styleable.StickerView;
    /**
     * Index of borderAlpha inside the StickerView array, not a resource id of its own.
     */
    public static final int StickerView_borderAlpha = R.styleable.StickerView_borderAlpha;
    public static final int StickerView_bringToFrontCurrentSticker = R.styleable.StickerView_bringToFrontCurrentSticker;
    public static final int StickerView_showBorder = R.styleable.StickerView_showBorder;
    public static final int StickerView_showIcons = R.styleable.StickerView_showIcons;
}
