/*
 * Gives the picker's layout resources short names, each field copying the matching generated
 * R.layout value.
 */
package mediapicker;

import com.BribeNor.postermaker.R;

/**
 * Layout ids of the media picker.
 */
public abstract class Layouts {
    public static final int activity_gallery_new = R.layout.activity_gallery_new;
    public static final int picker_folder_item = R.layout.picker_folder_item;
    public static final int picker_media_item = R.layout.picker_media_item;
    public static final int picker_selected_item = R.layout.picker_selected_item;
}
