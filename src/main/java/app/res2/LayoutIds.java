/*
 * Gathers the music picker's layout resource ids in one abstract holder class, so other packages
 * name these layouts through it instead of R.layout directly.
 */
package app.res2;

import com.BribeNor.postermaker.R;

/**
 * Layout ids of the music picker.
 */
public abstract class LayoutIds
{
	public static final int
			audio_folder_item_music                    = R.layout.audio_folder_item_music,
			audio_item_music                           = R.layout.audio_item_music,
			music_fragment                             = R.layout.music_fragment,
			music_item                                 = R.layout.music_item,
			music_layout                               = R.layout.music_layout;
}
