/*
 * Gives the media picker's view ids short names in its own package. Each field copies the matching
 * generated R.id value, so picker code looks views up through Ids rather than through the app's R
 * class.
 */
package mediapicker;

import com.BribeNor.postermaker.R;

/**
 * View ids of the media picker.
 */
public abstract class Ids {
    public static final int bottom_toolbar = R.id.bottom_toolbar;
    public static final int button_apply = R.id.button_apply;
    public static final int button_selected_count = R.id.button_selected_count;
    public static final int folderName_recycler = R.id.folderName_recycler;
    public static final int media_recycler = R.id.media_recycler;
    public static final int progressBar = R.id.progressBar;
    public static final int rvSelectedImages = R.id.rvSelectedImages;
    public static final int toolbar = R.id.toolbar;
    public static final int ivThumb = R.id.ivThumb;
    public static final int tvFolderName = R.id.tvFolderName;
    public static final int ivSelected = R.id.ivSelected;
    public static final int ivRemove = R.id.ivRemove;
}
