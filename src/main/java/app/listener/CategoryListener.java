package app.listener;

import java.util.ArrayList;

/**
 * Reports a category chosen in the search dialog's list, with its image names.
 */
public interface CategoryListener {
    void onCategorySelected(String categoryName, ArrayList<String> content);
}
