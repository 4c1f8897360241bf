/*
 * Supplies fixed, ordered lists of strings for pickers: background resource names, filter names
 * and hex color codes. Each call builds a new ArrayList, so callers may modify the result without
 * affecting later calls. Entries come back in the order added, which is not numeric order.
 */
package image.util;

import java.util.ArrayList;

public abstract class PresetLists {
    /**
     * Returns the background resource names.
     */
    public static ArrayList<String> getBackgroundNames() {
        // Twelve names: rm_bg6 to rm_bg12 first, then rm_bg1 to rm_bg5.
        ArrayList<String> list = new ArrayList<>();
        list.add("rm_bg6");
        list.add("rm_bg7");
        list.add("rm_bg8");
        list.add("rm_bg9");
        list.add("rm_bg10");
        list.add("rm_bg11");
        list.add("rm_bg12");
        list.add("rm_bg1");
        list.add("rm_bg2");
        list.add("rm_bg3");
        list.add("rm_bg4");
        list.add("rm_bg5");
        return list;
    }

    public static ArrayList<String> getFilterNames() {

        // Eleven entries. filters_61 appears fourth and last, so index-based lookups find the same
        // name at positions 3 and 10.
        ArrayList<String> list = new ArrayList<>();
        list.add("filters_58");
        list.add("filters_59");
        list.add("filters_60");
        list.add("filters_61");
        list.add("filters_52");
        list.add("filters_53");
        list.add("filters_54");
        list.add("filters_55");
        list.add("filters_56");
        list.add("filters_57");
        list.add("filters_61");
        return list;
    }

    public static ArrayList<String> getColorHexes() {

        // Fifty-six #RRGGBB strings in which many colors recur, so list positions are not unique
        // colors. A lookup by value returns the first position, e.g. #46b7bd at index 0.
        ArrayList<String> list = new ArrayList<>();
        list.add("#46b7bd");
        list.add("#E297CB");
        list.add("#F7EB8A");
        list.add("#F7B68A");
        list.add("#DFBA70");
        list.add("#DF7070");
        list.add("#DFC370");
        list.add("#E297CB");
        list.add("#F7EB8A");
        list.add("#F7B68A");
        list.add("#DFBA70");
        list.add("#DF7070");
        list.add("#46b7bd");
        list.add("#DF70CD");
        list.add("#DF70A9");
        list.add("#DF7093");
        list.add("#F7EB8A");
        list.add("#F7B68A");
        list.add("#DFBA70");
        list.add("#DF7070");
        list.add("#DFC370");
        list.add("#B8DF70");
        list.add("#70DFBC");
        list.add("#70CEDF");
        list.add("#CB70DF");
        list.add("#DF70CD");
        list.add("#DF70A9");
        list.add("#DF7093");
        list.add("#46b7bd");
        list.add("#E297CB");
        list.add("#F7EB8A");
        list.add("#F7B68A");
        list.add("#CB70DF");
        list.add("#DF70CD");
        list.add("#DF70A9");
        list.add("#DF7093");
        list.add("#CB70DF");
        list.add("#B8DF70");
        list.add("#70CEDF");
        list.add("#F7B68A");
        list.add("#DFC370");
        list.add("#B8DF70");
        list.add("#70DFBC");
        list.add("#70CEDF");
        list.add("#CB70DF");
        list.add("#DF70CD");
        list.add("#DF70A9");
        list.add("#DF7093");
        list.add("#46b7bd");
        list.add("#E297CB");
        list.add("#DFBA70");
        list.add("#DF7070");
        list.add("#DFC370");
        list.add("#B8DF70");
        list.add("#70DFBC");
        list.add("#70CEDF");
        return list;
    }
}
