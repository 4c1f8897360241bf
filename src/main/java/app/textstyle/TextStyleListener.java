/*
 * Callback contract for a text-style list. Three bind methods fill a header, item or footer
 * holder, given the RecyclerView layout manager. Three setters receive progress values for
 * background opacity, text opacity and shadow, the shadow value as a float.
 */
package app.textstyle;

import androidx.recyclerview.widget.RecyclerView;

import app.textstyle.holder.ItemHolder;
import app.textstyle.holder.SectionHolder;

public interface TextStyleListener {
    void bindHeader(SectionHolder holder, RecyclerView.LayoutManager state);

    void bindItem(ItemHolder holder, RecyclerView.LayoutManager state);

    void bindFooter(ItemHolder holder, RecyclerView.LayoutManager state);

    void setTextBgOpacity(int progress);

    void setTextOpacity(int progress);

    void setTextShadow(float progress);
}
