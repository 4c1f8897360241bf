package app.res2;

import com.BribeNor.postermaker.R;

/**
 * Drawable ids of the music picker's preview button.
 */
public abstract class DrawableIds
{
	public static final int
			ic_pause                                   = R.drawable.ic_pause,
			ic_play                                    = R.drawable.ic_play;
}
