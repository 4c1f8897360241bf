/*
 * Binds a list of MediaFolder entries, showing each name. A tap is forwarded to the optional
 * OnItemClickListener with the folder's name and its current adapter position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaFolder;
import mediapicker.Ids;
import mediapicker.Layouts;

import java.util.ArrayList;

/**
 * One tile per media folder; a tap reports the folder's name and position.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private final Context context;
    private final ArrayList<MediaFolder> folders;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public FolderAdapter(Context context, ArrayList<MediaFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    /**
     * Receives the tapped folder's name and its position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(String folderName, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.picker_folder_item, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        // Captured final so the click reports the name bound to this holder.
        final MediaFolder folder = folders.get(position);
        holder.folderName.setText(folder.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than taken from the bind, so it stays
                // right after list changes. It is RecyclerView.NO_POSITION (-1) while the holder
                // is being removed or a data refresh is pending.
                if (listener != null)
                    listener.onItemClick(folder.getName(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        private final TextView folderName;

        private FolderViewHolder(View itemView) {
            super(itemView);
            folderName = itemView.findViewById(Ids.tvFolderName);
        }
    }
}
