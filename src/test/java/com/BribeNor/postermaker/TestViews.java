/*
 * Searches a view tree depth first for a TextView whose text has the same characters as the given
 * string, and reports whether that view is shown.
 */
package com.BribeNor.postermaker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Looks through a view tree the way a person reads a screen. */
public final class TestViews {

    private TestViews() {
    }

    public static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // A hidden match returns false here, but the parent's loop keeps looking through later
            // siblings.
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
