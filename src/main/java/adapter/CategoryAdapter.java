/*
 * Binds a replaceable list of TemplateCategory rows to a RecyclerView, showing each name. setItems
 * swaps the whole list and rebinds it. The click handler on each bound row forwards that row's
 * category to the OnCategorySelectedListener given at construction.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.fragment.OnCategorySelectedListener;
import com.BribeNor.postermaker.fragment.TemplateCategory;

import java.util.ArrayList;

/**
 * Flat list of template category names (the search dialog's). A tap hands the category's name,
 * template ids and thumbnail names to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    /**
     * Not final, because setItems replaces it by reference. The caller's list is held as is, so
     * the adapter and the caller share it.
     */
    private ArrayList<TemplateCategory> categories;
    private final OnCategorySelectedListener listener;

    public CategoryAdapter(Context context, ArrayList<TemplateCategory> categories, OnCategorySelectedListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    /**
     * Swaps the whole list and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setItems(ArrayList<TemplateCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.template_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // Captured final so the click sends the values this row was bound with, not whatever sits
        // at that position later.
        final TemplateCategory category = categories.get(position);
        holder.name.setText(category.categoryName);
        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the category's own id and thumbnail lists. The listener is final and set
                // only at construction, so it must be non-null by the time of a tap.
                listener.onCategorySelected(category.categoryName, category.templateIds, category.thumbNames);
            }
        });
    }

    protected class CategoryHolder extends RecyclerView.ViewHolder {
        TextView name;
        View ripple;

        public CategoryHolder(View itemView) {
            super(itemView);
            ripple = itemView.findViewById(R.id.rippleView);
            name = itemView.findViewById(R.id.tv_categoryName);
        }
    }
}
