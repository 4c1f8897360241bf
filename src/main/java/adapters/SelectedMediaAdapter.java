/*
 * Binds each chosen Media to a centre-cropped Glide thumbnail and a remove button. The adapter
 * reads the list by index only and never alters it. onRemove passes the Media object itself rather
 * than a position, so the receiver must find that object in the list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import mediapicker.Ids;
import mediapicker.Layouts;
import mediapicker.OnRemoveListener;
import models.Media;

import java.io.File;
import java.util.ArrayList;

/**
 * The strip of chosen media. The list is the caller's own, so the caller notifies after changing
 * it; the remove button hands the item to the listener.
 */
public class SelectedMediaAdapter extends RecyclerView.Adapter<SelectedMediaAdapter.SelectedViewHolder> {

    private final Context context;
    /**
     * Held by reference, so the count and the binding always read the list's current contents.
     */
    private final ArrayList<Media> selectedItems;
    /**
     * Required: set once at construction and called directly on every remove tap.
     */
    private final OnRemoveListener removeListener;

    public SelectedMediaAdapter(Context context, ArrayList<Media> selectedItems, OnRemoveListener removeListener) {
        this.context = context;
        this.selectedItems = selectedItems;
        this.removeListener = removeListener;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.picker_selected_item, parent, false);
        return new SelectedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        final Media media = selectedItems.get(position);
        // Local-file load; Glide replaces any pending load into the recycled view.
        Glide.with(context).load(new File(media.getFilePath())).centerCrop().into(holder.thumb);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the Media captured at bind time; the receiver gets no position.
                removeListener.onRemove(media);
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedItems.size();
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumb;
        private final ImageView remove;

        private SelectedViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(Ids.ivThumb);
            remove = itemView.findViewById(Ids.ivRemove);
        }
    }
}
