/*
 * Shows each LinkTemplate's title in a TextView that is built in code and styled with the editor's
 * colors. Every row shares one click listener, which reads the row position from the view's tag.
 * Call setClickListener before rows are bound, because onBindViewHolder attaches whatever listener
 * is stored at that moment.
 */
package com.BribeNor.postermaker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;

import java.util.ArrayList;

import model.LinkTemplate;

/**
 * Lists the ready-made link texts of the editor's link sheet by their titles.
 */
public class LinkTemplateAdapter extends RecyclerView.Adapter<LinkTemplateAdapter.ViewHolder> {
    /**
     * The list is kept by reference, so changes made to it outside show up only after the adapter
     * is notified.
     */
    ArrayList<LinkTemplate> templates;
    Context context;
    private View.OnClickListener clickListener;

    public LinkTemplateAdapter(Context context, ArrayList<LinkTemplate> templates) {
        this.context = context;
        this.templates = templates;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(templates.get(position).getTitle());
        // The tag carries the position, so the one shared clickListener can tell which item was
        // tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        // Converts 8 dp to pixels. At density 2.0 this gives 16 px of padding and, halved below, 8
        // px margins.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
        title.setLayoutParams(params);
        title.setPadding(padding, padding, padding, padding);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(context, R.color.white));
        title.setBackgroundColor(ContextCompat.getColor(context, R.color.editor_tool));
        return new ViewHolder(title);
    }

    /**
     * Rows that are already bound keep their earlier listener until they are bound again.
     */
    public void setClickListener(View.OnClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        /**
         * Takes a TextView, so title and itemView are the same view.
         */
        public ViewHolder(TextView itemView) {
            super(itemView);
            this.title = itemView;
        }
    }
}
