/*
 * Fixed menu data kept as three-entry arrays, so index i of each title array, the icon array and
 * the drawable array describe the same entry. The string arrays are read once through the
 * application context when the class first loads.
 */
package app.imageutil;

import com.BribeNor.postermaker.PosterMakerApplication;
import com.BribeNor.postermaker.R;

public abstract class MenuStrings {

    /**
     * These strings are resolved once, when the class first loads. getAppContext must therefore
     * already return a usable context by then, and a later change of language does not refresh
     * them.
     */
    public static String[] helpTitles = {PosterMakerApplication.getAppContext().getResources().getString(R.string.need_help), PosterMakerApplication.getAppContext().getResources().getString(R.string.give_suggestions), PosterMakerApplication.getAppContext().getResources().getString(R.string.thank_you)};
    public static String[] feedbackTitles = {PosterMakerApplication.getAppContext().getResources().getString(R.string.feedback), PosterMakerApplication.getAppContext().getResources().getString(R.string.feature), PosterMakerApplication.getAppContext().getResources().getString(R.string.fivestars)};
    public static String[] actionTitles = {PosterMakerApplication.getAppContext().getResources().getString(R.string.ask_for_help), PosterMakerApplication.getAppContext().getResources().getString(R.string.send), PosterMakerApplication.getAppContext().getResources().getString(R.string.give_five_stars)};
    /**
     * Holds three entries to match the three title arrays. Changing the count in one of the five
     * arrays means changing it in all of them.
     */
    public static int[] icons = {R.mipmap.info, R.mipmap.send, R.mipmap.star};
    public static int[] boxDrawables = {R.drawable.box1, R.drawable.box2, R.drawable.box3};
}
