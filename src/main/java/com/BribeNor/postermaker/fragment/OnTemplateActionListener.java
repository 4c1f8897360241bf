/*
 * Callbacks for picking a tool by name, or a template by id, name and types.
 */
package com.BribeNor.postermaker.fragment;

public interface OnTemplateActionListener {
    void onToolSelected(String activityName);
    void onTemplateSelected(int templateId, String templateName, String templateType, String galleryTemplate);
}
