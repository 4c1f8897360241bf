/*
 * Holds one category's name with parallel lists of template ids and thumbnail names; the
 * constructor copies both lists, so callers can reuse or clear their own lists afterwards.
 */
package com.BribeNor.postermaker.fragment;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateCategory implements Serializable {
    public String categoryName;
    public ArrayList<String> templateIds;
    public ArrayList<String> thumbNames;

    public TemplateCategory(String categoryName, ArrayList<String> templateIds, ArrayList<String> thumbNames) {
        this.categoryName = categoryName;
        this.templateIds = new ArrayList<>();
        this.templateIds.addAll(templateIds);
        this.thumbNames = new ArrayList<>();
        this.thumbNames.addAll(thumbNames);
    }
}
