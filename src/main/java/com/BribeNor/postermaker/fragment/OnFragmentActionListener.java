/*
 * Callbacks for picking a category with its lists, a template by id, name and types, or a tool by
 * name.
 */
package com.BribeNor.postermaker.fragment;

import java.util.ArrayList;

public interface OnFragmentActionListener {
    void onCategorySelected(String categoryName, ArrayList<String> category, ArrayList<String> updateDates);
    void onTemplateSelected(int templateId, String templateName, String templateType,String galleryTemplate);
    void onToolSelected(String activityName);
}
