/*
 * Shows one row per image category, each with a title, a horizontal BackgroundAdapter strip of
 * that category's images, and a view-all control. A pick in a strip reaches the
 * NestedCategoryListener as onBackgroundSelected, and empty paths from failed downloads are
 * dropped. View-all passes the category name and full image list to onViewAll. setListener must be
 * called before the user can tap anything, since both paths call the listener directly.
 */
package app.gallery;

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

import com.BribeNor.postermaker.fragment.NameSelectListener;
import app.listener.NestedCategoryListener;
import app.poster.ImageCategory;
import com.BribeNor.postermaker.R;
import app.res.ViewIds;

public class NestedCategoryAdapter extends RecyclerView.Adapter<NestedCategoryAdapter.NestedCategoryHolder> {

    private Context context;
    /**
     * Refers only to the strip adapter made by the latest bind; each row's RecyclerView keeps its
     * own adapter.
     */
    BackgroundAdapter backgroundAdapter;
    public ArrayList<ImageCategory> categories;
    private NestedCategoryListener listener;
    public NestedCategoryAdapter(Context context, ArrayList<ImageCategory> categories) {
        this.context = context;
        this.categories = categories;
    }
    public void setListener(NestedCategoryListener listener){
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(NestedCategoryHolder holder, int position) {
        ImageCategory category = this.categories.get(position);
        holder.title.setText(category.name);
        // A fresh BackgroundAdapter and layout manager are made on every bind, so a recycled row
        // never keeps the previous category's images.
        backgroundAdapter= new BackgroundAdapter(context, category.images, new NameSelectListener() {
            @Override
            public void onNameSelected(int position, String path) {
                // BackgroundAdapter reports "" for failed downloads, so only real names or file
                // paths are passed on.
                if (!path.equals("")){
                    listener.onBackgroundSelected(position, path);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.list.setLayoutManager(layoutManager);
        holder.list.setAdapter(backgroundAdapter);

        holder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewAll(category.name, category.images);
            }
        });
    }

    @Override
    public NestedCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_background_category, parent, false);
        return new NestedCategoryHolder(view);
    }

    protected class NestedCategoryHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        RecyclerView list;
        RelativeLayout viewAll;

        public NestedCategoryHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(ViewIds.ivColorifyCatIcon);
            this.title = itemView.findViewById(ViewIds.tvColorifyCatTitle);
            this.list = itemView.findViewById(ViewIds.rvColorifyCat);
            this.viewAll = itemView.findViewById(ViewIds.tvViewAll);
        }
    }
}
