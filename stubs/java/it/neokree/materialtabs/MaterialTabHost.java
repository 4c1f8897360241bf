// Stand-in for MaterialTabHost of the it.neokree MaterialTabs library (not served by any registry):
// a scrolling row of text tabs; a tap selects a tab and tells its listener.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tabs.MaterialTab;
import tabs.MaterialTabListener;

public class MaterialTabHost extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private MaterialTab selected;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF3F51B5);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addTab(MaterialTab tab) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
    }

    /** Shows the tabs added so far; the first one starts selected. */
    public void notifyDataSetChanged() {
        row.removeAllViews();
        for (final MaterialTab tab : tabs) {
            tab.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(tab);
                }
            });
            row.addView(tab.getView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (selected == null && !tabs.isEmpty()) {
            setSelectedNavigationItem(0);
        }
    }

    /** Marks the tab at position as selected and scrolls it into view. */
    public void setSelectedNavigationItem(int position) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = tabs.get(position);
        selected.setSelected(true);
        final View view = selected.getView();
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
            }
        });
    }

    private void onTabClick(MaterialTab tab) {
        MaterialTabListener listener = tab.getTabListener();
        if (tab == selected) {
            listener.onTabReselected(tab);
            return;
        }
        MaterialTab old = selected;
        setSelectedNavigationItem(tab.getPosition());
        if (old != null) {
            old.getTabListener().onTabUnselected(old);
        }
        listener.onTabSelected(tab);
    }
}
