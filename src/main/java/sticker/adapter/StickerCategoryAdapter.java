/*
 * Lists sticker categories as rows, each with a title, a View All button and its own horizontal
 * strip driven by a StickerAdapter built for that category. A sticker chosen in any strip goes to
 * the CategorySelectListener with its position, its path or name, and a source label. View All
 * passes the category's name, premium flag and sticker list. setListener must be called before the
 * user taps, because both callbacks read the listener field.
 */
package sticker.adapter;

import app.image.StickerCategory;
import app.listener.CategorySelectListener;
import app.listener.StickerListListener;
import app.resources.LayoutRes;
import app.resources.ResId;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.CategoryRowHolder> {

    private Context context;
    public ArrayList<StickerCategory> categories;
    private CategorySelectListener listener;
    StickerAdapter stickerAdapter;

    public StickerCategoryAdapter(Context context, ArrayList<StickerCategory> categories){
        this.context = context;
        this.categories = categories;
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryRowHolder holder, final int position) {
        final StickerCategory category = categories.get(position);

        holder.title.setText(category.name);

        // A new StickerAdapter is made on every bind, so a recycled row never keeps the previous
        // category's stickers. The field only holds the adapter from the latest bind.
        stickerAdapter = new StickerAdapter(context, category.stickers ,category.name ,category.premium, new StickerListListener() {
            @Override
            public void onStickerSelected(int stickerPosition, String currentPath) {
                // This follows the same rule as StickerAdapter. A premium category's positions 0
                // to 4 are "Local", and any other position or any non-premium sticker is "Server".
                // Empty results from failed downloads are dropped, so the listener only gets
                // usable paths or names.
                String fromWhere = (category.premium && stickerPosition > 4) || !category.premium ? "Server" : "Local";
                if (!currentPath.equals("")) {
                    listener.onStickerSelected(stickerPosition, currentPath, fromWhere);
                }
            }
        });

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        holder.stickerRecycler.setLayoutManager(horizontalLayoutManagaer);
        holder.stickerRecycler.setAdapter(stickerAdapter);

        holder.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewAllClick(category.name, category.premium, category.stickers);
            }
        });
    }

    @Override
    public CategoryRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.row_sticker_category, parent, false);
        return new CategoryRowHolder(view);
    }

    protected class CategoryRowHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        RecyclerView stickerRecycler;
        RelativeLayout viewAllButton;

        public CategoryRowHolder(View itemView) {
            super(itemView);

            icon = (ImageView)itemView.findViewById(ResId.ivColorifyCatIcon);
            title = (TextView)itemView.findViewById(ResId.tvColorifyCatTitle);
            stickerRecycler = (RecyclerView)itemView.findViewById(ResId.rvColorifyCat);
            viewAllButton = (RelativeLayout)itemView.findViewById(ResId.tvViewAll);
        }

    }
}
