/*
 * Callback for taps and long presses on a saved design, with its grid position.
 */
package com.BribeNor.postermaker.fragment;

import app.template.TemplateInfo;

public interface MyDesignClickListener {
    void onTemplateClick(int position, TemplateInfo template);

    void onTemplateLongClick(int position, TemplateInfo template);
}
