/*
 * Fills a RecyclerView with one image cell per SelectLink in the list it is given, loading each
 * cell's bitmap through ImageUtils from the item's name. Every cell is tagged with its adapter
 * position and shares one click listener, so that listener reads the tag to learn which link was
 * tapped. setClickListener should be called before cells are bound, because a bound cell keeps
 * whatever listener it received at bind time until it is rebound.
 */
package com.BribeNor.postermaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;

import java.util.ArrayList;

import app.image.ImageUtils;
import model.SelectLink;

/**
 * Lists the link image stickers of the editor's link sheet, each drawn from its bundled picture.
 */
public class SelectLinkAdapter extends RecyclerView.Adapter<SelectLinkAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, not copied, so changes to it show only after the
     * adapter is notified.
     */
    ArrayList<SelectLink> links;
    Context context;
    private View.OnClickListener clickListener;

    public SelectLinkAdapter(Context context, ArrayList<SelectLink> links) {
        this.context = context;
        this.links = links;
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Bundled pictures go through the same decryption as the other bundled stickers.
        holder.linkImage.setImageBitmap(ImageUtils.loadDecryptedBitmap(context, links.get(position).getName(), 128));
        // The tag holds the position at bind time; after items move, a listener reading it sees
        // the old index until the cell is rebound.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_editor, parent, false);
        return new ViewHolder(itemView);
    }

    public void setClickListener(View.OnClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView linkImage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.linkImage = (ImageView) itemView.findViewById(R.id.iv_sticker);
            // FIT_CENTER scales the whole picture into the cell and keeps its aspect ratio, so
            // nothing is cropped.
            this.linkImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
