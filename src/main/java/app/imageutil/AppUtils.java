/*
 * Static helpers and fixed data for a poster editor: an ordered list of filter names, link
 * presets, a process-wide background choice, slide animations, lookup of resources by name and the
 * path of a saved poster. The only mutable shared state is the public filterNames array and
 * backgroundType, and any caller can change either one. Each list builder makes a new ArrayList on
 * every call, so callers can edit the result without affecting later calls. getSelectLinks and
 * getLinkTemplates use the same small set of URI prefixes, so the two lists stay consistent only
 * if they are edited together.
 */
package app.imageutil;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.BribeNor.postermaker.R;

import java.io.File;
import java.util.ArrayList;

import model.LinkTemplate;
import model.SelectLink;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly and is
 * used only through its static members.
 */
public abstract class AppUtils {

    /**
     * Index 0 is "none" and the other entries are names that can be passed to getResourceId. The
     * order comes from the array, not from the number suffix. Entries 1–20 are filters_21 to
     * filters_40, entries 21–25 are filters_42, 44, 49, 50 and 51, and entries 26–45 are filters_1
     * to filters_20, 46 entries in all. The array is public and not final, so any code can replace
     * or reorder it.
     */
    public static String[] filterNames = new String[]{
            "none",
            "filters_21",
            "filters_22",
            "filters_23",
            "filters_24",
            "filters_25",
            "filters_26",
            "filters_27",
            "filters_28",
            "filters_29",
            "filters_30",
            "filters_31",
            "filters_32",
            "filters_33",
            "filters_34",
            "filters_35",
            "filters_36",
            "filters_37",
            "filters_38",
            "filters_39",
            "filters_40",
            "filters_42",
            "filters_44",
            "filters_49",
            "filters_50",
            "filters_51",
            "filters_1",
            "filters_2",
            "filters_3",
            "filters_4",
            "filters_5",
            "filters_6",
            "filters_7",
            "filters_8",
            "filters_9",
            "filters_10",
            "filters_11",
            "filters_12",
            "filters_13",
            "filters_14",
            "filters_15",
            "filters_16",
            "filters_17",
            "filters_18",
            "filters_19",
            "filters_20"
    };
    /**
     * Shared by the whole process and starts as INSIDE_IMAGE. A value set by one screen stays
     * visible to every other reader until something assigns it again, even after that screen is
     * gone.
     */
    public static BackgroundType backgroundType = BackgroundType.INSIDE_IMAGE;

    /**
     * Each call only requests finalization and collection. The runtime may defer or skip the work,
     * so nothing guarantees that memory is freed when this returns.
     */
    public static void collectGarbage() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * AnimationUtils inflates the slide_down resource again on each call, so every caller gets its
     * own Animation object instead of a shared one.
     */
    public static Animation loadSlideDownAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_down);
    }

    /**
     * Works like loadSlideDownAnimation but with slide_up. The activity is used only as a Context
     * for loading the resource.
     */
    public static Animation loadSlideUpAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.slide_up);
    }

    /**
     * Always holds exactly one entry. A new list is built on each call, so callers can add to it
     * freely.
     */
    public static ArrayList<String> getDesignNames() {
        ArrayList<String> designNames = new ArrayList<>();
        designNames.add("My Design");
        return designNames;
    }

    /**
     * Builds 80 entries named selectlink1 to selectlink80, each paired with a prefix from the set
     * used by getLinkTemplates. Entries 1–4 get the plain web prefix, 5–10 the maps prefix, 11–14
     * tel, 15–21 mailto and 22–26 the messaging prefix. Entries 27–51 cover the four social sites
     * in template order, then 52–61 are web, 62–67 are tel and 68–80 are web. The number in each
     * name is 1-based while list indices are 0-based, so selectlink1 sits at index 0.
     */
    public static ArrayList<SelectLink> getSelectLinks() {
        ArrayList<SelectLink> selectLinkNames = new ArrayList<>();
        selectLinkNames.add(new SelectLink("selectlink1", "https://"));
        selectLinkNames.add(new SelectLink("selectlink2", "https://"));
        selectLinkNames.add(new SelectLink("selectlink3", "https://"));
        selectLinkNames.add(new SelectLink("selectlink4", "https://"));
        selectLinkNames.add(new SelectLink("selectlink5", "https://maps.app.goo.gl/"));
        selectLinkNames.add(new SelectLink("selectlink6", "https://maps.app.goo.gl/"));
        selectLinkNames.add(new SelectLink("selectlink7", "https://maps.app.goo.gl/"));
        selectLinkNames.add(new SelectLink("selectlink8", "https://maps.app.goo.gl/"));
        selectLinkNames.add(new SelectLink("selectlink9", "https://maps.app.goo.gl/"));
        selectLinkNames.add(new SelectLink("selectlink10", "https://maps.app.goo.gl/"));
        selectLinkNames.add(new SelectLink("selectlink11", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink12", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink13", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink14", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink15", "mailto:"));
        selectLinkNames.add(new SelectLink("selectlink16", "mailto:"));
        selectLinkNames.add(new SelectLink("selectlink17", "mailto:"));
        selectLinkNames.add(new SelectLink("selectlink18", "mailto:"));
        selectLinkNames.add(new SelectLink("selectlink19", "mailto:"));
        selectLinkNames.add(new SelectLink("selectlink20", "mailto:"));
        selectLinkNames.add(new SelectLink("selectlink21", "mailto:"));
        selectLinkNames.add(new SelectLink("selectlink22", "https://wa.me/"));
        selectLinkNames.add(new SelectLink("selectlink23", "https://wa.me/"));
        selectLinkNames.add(new SelectLink("selectlink24", "https://wa.me/"));
        selectLinkNames.add(new SelectLink("selectlink25", "https://wa.me/"));
        selectLinkNames.add(new SelectLink("selectlink26", "https://wa.me/"));
        selectLinkNames.add(new SelectLink("selectlink27", "https:www.facebook.com/"));
        selectLinkNames.add(new SelectLink("selectlink28", "https:www.facebook.com/"));
        selectLinkNames.add(new SelectLink("selectlink29", "https:www.facebook.com/"));
        selectLinkNames.add(new SelectLink("selectlink30", "https:www.facebook.com/"));
        selectLinkNames.add(new SelectLink("selectlink31", "https:www.facebook.com/"));
        selectLinkNames.add(new SelectLink("selectlink32", "https:www.facebook.com/"));
        selectLinkNames.add(new SelectLink("selectlink33", "https:www.instagram.com/"));
        selectLinkNames.add(new SelectLink("selectlink34", "https:www.instagram.com/"));
        selectLinkNames.add(new SelectLink("selectlink35", "https:www.instagram.com/"));
        selectLinkNames.add(new SelectLink("selectlink36", "https:www.instagram.com/"));
        selectLinkNames.add(new SelectLink("selectlink37", "https:www.instagram.com/"));
        selectLinkNames.add(new SelectLink("selectlink38", "https:www.instagram.com/"));
        selectLinkNames.add(new SelectLink("selectlink39", "https://youtube.com/"));
        selectLinkNames.add(new SelectLink("selectlink40", "https://youtube.com/"));
        selectLinkNames.add(new SelectLink("selectlink41", "https://youtube.com/"));
        selectLinkNames.add(new SelectLink("selectlink42", "https://youtube.com/"));
        selectLinkNames.add(new SelectLink("selectlink43", "https://youtube.com/"));
        selectLinkNames.add(new SelectLink("selectlink44", "https://youtube.com/"));
        selectLinkNames.add(new SelectLink("selectlink45", "https://youtube.com/"));
        selectLinkNames.add(new SelectLink("selectlink46", "https://twitter.com/"));
        selectLinkNames.add(new SelectLink("selectlink47", "https://twitter.com/"));
        selectLinkNames.add(new SelectLink("selectlink48", "https://twitter.com/"));
        selectLinkNames.add(new SelectLink("selectlink49", "https://twitter.com/"));
        selectLinkNames.add(new SelectLink("selectlink50", "https://twitter.com/"));
        selectLinkNames.add(new SelectLink("selectlink51", "https://twitter.com/"));
        selectLinkNames.add(new SelectLink("selectlink52", "https://"));
        selectLinkNames.add(new SelectLink("selectlink53", "https://"));
        selectLinkNames.add(new SelectLink("selectlink54", "https://"));
        selectLinkNames.add(new SelectLink("selectlink55", "https://"));
        selectLinkNames.add(new SelectLink("selectlink56", "https://"));
        selectLinkNames.add(new SelectLink("selectlink57", "https://"));
        selectLinkNames.add(new SelectLink("selectlink58", "https://"));
        selectLinkNames.add(new SelectLink("selectlink59", "https://"));
        selectLinkNames.add(new SelectLink("selectlink60", "https://"));
        selectLinkNames.add(new SelectLink("selectlink61", "https://"));
        selectLinkNames.add(new SelectLink("selectlink62", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink63", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink64", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink65", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink66", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink67", "tel://"));
        selectLinkNames.add(new SelectLink("selectlink68", "https://"));
        selectLinkNames.add(new SelectLink("selectlink69", "https://"));
        selectLinkNames.add(new SelectLink("selectlink70", "https://"));
        selectLinkNames.add(new SelectLink("selectlink71", "https://"));
        selectLinkNames.add(new SelectLink("selectlink72", "https://"));
        selectLinkNames.add(new SelectLink("selectlink73", "https://"));
        selectLinkNames.add(new SelectLink("selectlink74", "https://"));
        selectLinkNames.add(new SelectLink("selectlink75", "https://"));
        selectLinkNames.add(new SelectLink("selectlink76", "https://"));
        selectLinkNames.add(new SelectLink("selectlink77", "https://"));
        selectLinkNames.add(new SelectLink("selectlink78", "https://"));
        selectLinkNames.add(new SelectLink("selectlink79", "https://"));
        selectLinkNames.add(new SelectLink("selectlink80", "https://"));



        // The list always holds exactly 80 entries, so code that indexes into it must stay below
        // 80.
        return selectLinkNames;
    }

    /**
     * Four background sources, and INSIDE_IMAGE is the starting value of backgroundType. Ordinals
     * follow the order of declaration, so inserting a value in the middle shifts the ordinals of
     * every value after it.
     */
    public enum BackgroundType {
        INSIDE_IMAGE,
        COLOR,
        GRADIENT,
        USER_IMAGE
    }

    /**
     * Note the order: type comes before name, so they swap when passed to
     * getIdentifier. For example, getResourceId(ctx, "drawable", "filters_21") looks up
     * drawable/filters_21. It returns 0 when nothing matches.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The parameter is named activity, but any Context works. The method resolves the app-specific
     * external files folder for the music type and places photoPath inside a dot-prefixed
     * subfolder of it. For example, "a.png" becomes that folder plus the subfolder plus "/a.png".
     * Nothing is created on disk, so the caller must create the parent directories before writing.
     * If getExternalFilesDir returns null because storage is unavailable, the File constructor
     * treats the joined path as a relative one.
     */
    public static File getPosterFile(Context activity, String photoPath) {
        File directory = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        return new File(directory, ".Poster Maker/" + photoPath);
    }

    /**
     * Returns ten label and prefix pairs in a fixed order, in a new list on each call. The first
     * and last entries share the plain web prefix, so a prefix alone does not identify a template.
     */
    public static ArrayList<LinkTemplate> getLinkTemplates() {
        ArrayList<LinkTemplate> list = new ArrayList<>();
        list.add(new LinkTemplate("Visit Our Website", "https://"));
        list.add(new LinkTemplate("Tap Here To Find Location", "https://maps.app.goo.gl/"));
        list.add(new LinkTemplate("Tap To Call Us", "tel://"));
        list.add(new LinkTemplate("Tap Here To Send E-mail", "mailto:"));
        list.add(new LinkTemplate("Tap Here To WhatsApp Me!", "https://wa.me/"));
        list.add(new LinkTemplate("Find Us On Facebook", "https:www.facebook.com/"));
        list.add(new LinkTemplate("Follow Me On Instagram", "https:www.instagram.com/"));
        list.add(new LinkTemplate("Tap Here To See My Youtube Video", "https://youtube.com/"));
        list.add(new LinkTemplate("Follow Me On Twitter", "https://twitter.com/"));
        list.add(new LinkTemplate("Tap Here To Set Reminder", "https://"));
        return list;
    }


}
