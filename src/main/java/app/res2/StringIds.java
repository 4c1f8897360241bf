/*
 * Collects the music picker's string resource ids as static fields of an abstract class, which is
 * not instantiated directly, so code outside R's package reads them from here.
 */
package app.res2;

import com.BribeNor.postermaker.R;

/**
 * String ids of the music picker: messages and the category tab titles.
 */
public abstract class StringIds
{
	/**
	 * Fields stay in alphabetical order; each one must match an existing R.string entry or the
	 * class no longer compiles.
	 */
	public static final int
			anniversary                                = R.string.anniversary,
			baby_shower                                = R.string.baby_shower,
			birthday                                   = R.string.birthday,
			check_internet                             = R.string.check_internet,
			fileNotFound                               = R.string.fileNotFound,
			kitty_party                                = R.string.kitty_party,
			local_music                                = R.string.local_music,
			mix                                        = R.string.mix,
			plzwait                                    = R.string.plzwait,
			wedding                                    = R.string.wedding;
}
