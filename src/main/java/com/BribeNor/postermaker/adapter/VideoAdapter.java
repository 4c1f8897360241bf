/*
 * Lists video files as thumbnails in a RecyclerView and sends each row's tap and delete actions,
 * with the row position, to an ItemActionListener. Glide loads each thumbnail from the Uri's path.
 * There is no per-row state beyond the views held by ViewHolder.
 */
package com.BribeNor.postermaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.postermaker.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import listener.ItemActionListener;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private ArrayList<Uri> uris;
    private Context context;
    private ItemActionListener listener;

    public VideoAdapter(Context context, ArrayList<Uri> imageModel, ItemActionListener listener) {
        this.uris = imageModel;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return uris.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Loads from the file path, not the Uri itself, so the Uris must have one. override(300,
        // 300) bounds the decoded size, and DiskCacheStrategy.NONE skips Glide's disk cache for
        // these thumbnails.
        Glide
                .with(context)
                .load(uris.get(position).getPath())
                .apply(new RequestOptions().override(300, 300).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.imageView);

        // The position reported is the one this row was bound with. The listener must be non-null,
        // or the tap throws NullPointerException.
        holder.cont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });


        // Unlike PDFAdapter, this adapter leaves the delete control's visibility unchanged, so
        // whatever row_gallery sets is what shows.
        holder.lay_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onItemDelete(position);
            }
        });
    }


    /**
     * Every row inflates the same row_gallery layout; there is a single view type.
     */
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(itemView);
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView imageView;
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.lay_delete)
        RelativeLayout lay_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
