/*
 * Callback that reports a chosen name and its position in a list.
 */
package com.BribeNor.postermaker.fragment;

public interface NameSelectListener {
    void onNameSelected(int position, String name);
}
