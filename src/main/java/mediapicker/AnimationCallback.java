/*
 * Exposes the media picker's string resource ids under constant names, each equal to the R.string
 * id of the same name, so picker code can pass them anywhere a string resource id is expected,
 * such as getString or a Toast. The class is abstract and holds nothing but these constants.
 */
package mediapicker;

import com.BribeNor.postermaker.R;

/**
 * String ids of the media picker.
 */
public abstract class AnimationCallback {
    public static final int alert_ok_button = R.string.alert_ok_button;
    public static final int alert_title_failure = R.string.alert_title_failure;
    public static final int choose = R.string.choose;
    public static final int fileNotFound = R.string.fileNotFound;
    public static final int image = R.string.image;
    public static final int maxSelected = R.string.maxSelected;
    public static final int no_sdcard = R.string.no_sdcard;
    public static final int sdcard_readonly = R.string.sdcard_readonly;
    public static final int sdcard_shared = R.string.sdcard_shared;
    public static final int selectMoreImage = R.string.selectMoreImage;
    public static final int selected = R.string.selected;
    public static final int video = R.string.video;
}
