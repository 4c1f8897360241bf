/*
 * Lists image categories by name. Tapping a row passes that category's name and image list to a
 * CategoryListener. setCategories swaps in a whole new list and redraws every row.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listener.CategoryListener;
import app.poster.ImageCategory;
import com.BribeNor.postermaker.R;
import app.res.ViewIds;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private Context context;
    /**
     * The list is kept as passed in and read on every bind, so outside changes need setCategories
     * or a notify call.
     */
    public ArrayList<ImageCategory> categories;
    private CategoryListener listener;
    private int selectedPosition = 0;
    public CategoryAdapter(Context context, ArrayList<ImageCategory> categories, CategoryListener listener) {
        this.context = context;
        this.listener = listener;
        this.categories=categories;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_category_row, parent, false);
        return new CategoryHolder(view);
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The list is replaced rather than merged. notifyDataSetChanged rebinds all rows because no
     * finer change information is available.
     */
    public void setCategories(ArrayList<ImageCategory> categories){
        this.categories=categories;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        ImageCategory category = categories.get(position);
        holder.name.setText(category.name);
        // The tap target is the ripple view. category is captured per bind, so each row reports
        // its own entry.
        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCategorySelected(category.name,category.images);
            }
        });
    }

    protected class CategoryHolder extends RecyclerView.ViewHolder {

        TextView name, type;
        View ripple;

        public CategoryHolder(View itemView) {
            super(itemView);
            this.ripple = itemView.findViewById(ViewIds.rippleView);
            this.name = itemView.findViewById(ViewIds.tv_categoryName);
            this.type = itemView.findViewById(ViewIds.tv_categoryType);
        }
    }
}
