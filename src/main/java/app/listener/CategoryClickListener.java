package app.listener;

import java.util.ArrayList;

/**
 * A category was chosen in the search list.
 */
public interface CategoryClickListener {
    void onCategoryClick(String name, boolean premium, ArrayList<String> stickers);
}
