package app.listener;

import java.util.ArrayList;

/**
 * Reports a background picked in a category row, or the row's "view all" with its image names.
 */
public interface NestedCategoryListener {
    void onBackgroundSelected(int position, String path);

    void onViewAll(String categoryName, ArrayList<String> images);
}
