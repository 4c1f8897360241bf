/*
 * Builds the built-in background catalogue: three categories of image names, titled with localized
 * wall, texture and watercolour strings. A lazily created singleton holds the list, which
 * getCategories fills on its first call and returns unchanged on every later call. One scratch
 * list is filled, wrapped in an ImageCategory, cleared and refilled for each group. This works
 * because ImageCategory copies the names it is given.
 */
package app.poster;

import android.content.Context;

import app.res.StringResources;

import java.util.ArrayList;

public class BackgroundRepository {
    /**
     * Created by the first getInstance call and reused by every later one.
     */
    private static BackgroundRepository instance;
    /**
     * Null until getCategories first runs; after that it is the cached result.
     */
    private ArrayList<ImageCategory> categories;

    private BackgroundRepository() {

    }

    public static BackgroundRepository getInstance() {
        if (instance == null) {
            instance = new BackgroundRepository();
        }

        return instance;
    }

    /**
     * The context is read only on the first call, to look up the three titles. Later calls return
     * the cached list whatever context they pass, so titles keep the locale of that first call.
     * The cached list object itself is returned, so a caller that modifies it changes what every
     * later caller sees.
     */
    public ArrayList<ImageCategory> getCategories(Context context) {
        if (categories != null) {
            return categories;
        }

        categories = new ArrayList<>();

        // Scratch list reused for all three groups. Each group gets 30 names, and the category
        // keeps them in the order they are added here.
        ArrayList<String> images = new ArrayList<>();

        images.add("wall_26");
        images.add("wall_27");
        images.add("wall_28");
        images.add("wall_29");
        images.add("wall_30");

        images.add("wall_16");
        images.add("wall_17");
        images.add("wall_18");
        images.add("wall_19");
        images.add("wall_20");

        images.add("wall_21");
        images.add("wall_22");
        images.add("wall_23");
        images.add("wall_24");
        images.add("wall_25");

        images.add("wall_11");
        images.add("wall_12");
        images.add("wall_13");

        images.add("wall_14");

        images.add("wall_15");

        images.add("wall_6");
        images.add("wall_7");
        images.add("wall_8");
        images.add("wall_9");
        images.add("wall_10");

        images.add("wall_1");
        images.add("wall_2");
        images.add("wall_3");
        images.add("wall_4");
        images.add("wall_5");
        // The wall category copies these 30 names, so the clear on the next line leaves it intact.
        categories.add(new ImageCategory(context.getResources().getString(StringResources.wall), images));
        images.clear();
        images.add("texture1");
        images.add("texture2");
        images.add("texture3");
        images.add("texture4");

        images.add("texture5");
        images.add("texture6");
        images.add("texture7");
        images.add("texture8");
        images.add("texture9");
        images.add("texture10");
        images.add("texture11");
        images.add("texture12");
        images.add("texture13");
        images.add("texture14");
        images.add("texture15");
        images.add("texture16");
        images.add("texture17");
        images.add("texture18");
        images.add("texture19");
        images.add("texture20");
        images.add("texture21");
        images.add("texture22");
        images.add("texture23");
        images.add("texture24");
        images.add("texture25");
        images.add("texture26");
        images.add("texture27");
        images.add("texture28");
        images.add("texture29");
        images.add("texture30");
        categories.add(new ImageCategory(context.getResources().getString(StringResources.texture), images));
        images.clear();

        images.add("color_16");
        images.add("color_17");
        images.add("color_18");
        images.add("color_19");
        images.add("color_20");
        images.add("color_26");
        images.add("color_27");
        images.add("color_28");
        images.add("color_29");
        images.add("color_30");
        images.add("color_21");
        images.add("color_22");
        images.add("color_23");
        images.add("color_24");
        images.add("color_25");
        images.add("color_11");
        images.add("color_12");
        images.add("color_13");
        images.add("color_14");
        images.add("color_15");
        images.add("color_6");
        images.add("color_7");
        images.add("color_8");
        images.add("color_9");
        images.add("color_10");
        images.add("color_1");
        images.add("color_2");
        images.add("color_3");
        images.add("color_4");
        images.add("color_5");


        // The watercolour title is paired with the color_ names; images.clear() below empties only
        // the scratch list, not any category.
        categories.add(new ImageCategory(context.getResources().getString(StringResources.watercolour), images));
        images.clear();
        return categories;
    }
}
