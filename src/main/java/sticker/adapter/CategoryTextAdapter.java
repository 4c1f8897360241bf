/*
 * Shows sticker categories as text rows and passes a tap on a row to a CategoryClickListener with
 * that category's name, premium flag and sticker list. The list given to the constructor or to
 * setCategories is held by reference and read by getItemCount and onBindViewHolder, so changes to
 * it need a notify call before the RecyclerView sees them.
 */
package sticker.adapter;

import app.image.StickerCategory;
import app.listener.CategoryClickListener;
import app.resources.LayoutRes;
import app.resources.ResId;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CategoryTextAdapter extends RecyclerView.Adapter<CategoryTextAdapter.TextHolder> {

    private Context context;
    public ArrayList<StickerCategory> categories;
    private int position = 0;
    private CategoryClickListener clickListener;

    public CategoryTextAdapter(Context context, ArrayList<StickerCategory> categories, CategoryClickListener categoryClickListener){
        this.context = context;
        this.clickListener = categoryClickListener;
        this.categories = categories;
    }
    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.template_category_row, parent, false);
        return new TextHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Replaces the backing list and rebinds every row. Passing back the same list object after
     * editing it also works, because notifyDataSetChanged rebinds all positions.
     */
    public void setCategories(ArrayList<StickerCategory> categories){
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final TextHolder holder, int position) {
       // The category is captured at bind time, so a recycled holder gets a new click listener on
       // each bind and never reports the row it showed before.
       final StickerCategory category = categories.get(position);
       holder.nameText.setText(category.name);
       holder.rippleView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               clickListener.onCategoryClick(category.name, category.premium, category.stickers);
           }
       });
    }

    protected class TextHolder extends RecyclerView.ViewHolder {

        View rippleView;
        TextView nameText;
        TextView typeText;

        public TextHolder(View itemView) {
            super(itemView);

            rippleView = itemView.findViewById(ResId.rippleView);
            nameText = (TextView)itemView.findViewById(ResId.tv_categoryName);
            typeText = (TextView)itemView.findViewById(ResId.tv_categoryType);
        }

    }
}
