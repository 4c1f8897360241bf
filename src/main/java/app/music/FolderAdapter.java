/*
 * Lists media folders by name in a RecyclerView and reports a tap on a row to the registered
 * listener with the folder's name and position. The displayed name has its first letter
 * upper-cased, while the listener receives the name unchanged.
 */
package app.music;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaFolder;
import app.res2.LayoutIds;
import app.res2.ViewIds;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private ArrayList<MediaFolder> folders;

    private OnFolderClickListener listener;

    private Activity activity;

    public FolderAdapter(Activity activity, ArrayList<MediaFolder> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    public void setListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public interface OnFolderClickListener {
        void onFolderClick(String folderName, int position);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.audio_folder_item_music, parent, false);

        return new FolderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, final int position) {

        final MediaFolder folder = folders.get(position);

        String folderName = folder.getName();
        // Needs a name of at least one character, since substring(0,1) reads the first one; e.g.
        // "music" is shown as "Music".
        folderName = folderName.substring(0,1).toUpperCase() + folderName.substring(1);
        holder.folderNameView.setText(folderName);

        // The whole row container takes the tap.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the original name, not the capitalized text; listener must be set through
                // setListener before any tap, as it is not null-checked.
                listener.onFolderClick(folder.getName(), position);
            }
        });

    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        private TextView folderNameView;
        private RelativeLayout container;

        private FolderViewHolder(View itemView) {
            super(itemView);

            folderNameView = (TextView) itemView.findViewById(ViewIds.folderName);
            // mView is the row's clickable container, bound to the listener in onBindViewHolder.
            container = (RelativeLayout) itemView.findViewById(ViewIds.mView);

        }
    }

}
