/*
 * Callback for a tapped template, giving its position, id, category and thumbnail.
 */
package com.BribeNor.postermaker.fragment;

public interface TemplateSelectListener {
    void onItemSelected(int position, String templateId, String categoryName, String thumbName);
}
