/*
 * Loads each Media item's file into its thumbnail with Glide and shows a mark for items whose
 * selected flag is set. The flag lives in the Media object, so whoever changes it must notify the
 * adapter before the mark updates. Taps go to the optional OnItemClickListener.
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
import models.Media;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of image or video thumbnails; a chosen item shows the selection mark. A tap reports the
 * file's path and position.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private final Context context;
    private final ArrayList<Media> mediaList;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemClickListener listener;

    public MediaAdapter(Context context, ArrayList<Media> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    public interface OnItemClickListener {
        void onItemClick(String path, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.picker_media_item, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, int position) {
        final Media media = mediaList.get(position);
        // Loaded from the local file path. Glide cancels any earlier load into the same ImageView,
        // so a recycled holder does not end up with the old item's picture.
        Glide.with(context).load(new File(media.getFilePath())).centerCrop().into(holder.thumb);
        // Set both ways, since holders are reused between selected and unselected items.
        holder.selectedMark.setVisibility(media.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the file path captured at bind time and the holder's position at tap
                // time, which is -1 if the row is being removed.
                if (listener != null)
                    listener.onItemClick(media.getFilePath(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumb;
        private final ImageView selectedMark;

        private MediaViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(Ids.ivThumb);
            selectedMark = itemView.findViewById(Ids.ivSelected);
        }
    }
}
