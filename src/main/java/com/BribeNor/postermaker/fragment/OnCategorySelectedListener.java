/*
 * Callback reporting a chosen category name with its category and update-date lists.
 */
package com.BribeNor.postermaker.fragment;

import java.util.ArrayList;

public interface OnCategorySelectedListener {
    void onCategorySelected(String categoryName, ArrayList<String> categories, ArrayList<String> updateDates);
}
