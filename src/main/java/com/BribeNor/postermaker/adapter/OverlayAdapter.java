/*
 * Shows a grid or list of overlay images whose drawable resource names come from a string array,
 * and marks one selected item with a border. selectItem finds an item by name and redraws the
 * list. Each bind loads the drawable with Glide without disk caching and attaches the shared click
 * listener, and it tags the row with its position so the listener can tell which row was tapped.
 */
package com.BribeNor.postermaker.adapter;

import android.content.Context;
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

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.ViewHolder> {
    String[] images;
    /**
     * -1 means nothing is selected, because it matches no position.
     */
    public int selectedPosition = -1;
    Context context;
    private View.OnClickListener clickListener;
    public OverlayAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }
    /**
     * Selects the first name that matches. For example, with images {"a","b","b"} and "b", the
     * selection becomes 1. With no match, selectedPosition and the display stay as they were.
     */
    public void selectItem(String overlayName){
        for (int i =0;i<images.length;i++){
            if (images[i].equals(overlayName)){
                selectedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }
    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name = images[position];
        // Converts the name to a drawable resource id in this package. Android returns 0 when no
        // drawable has that name.
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        Glide
                .with(context)
                .load(resId)
                .centerCrop()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.stickerImage);

      if (selectedPosition == position){
          holder.okImage.setBackgroundResource(R.drawable.border_selection);
      }else{
          // Resource 0 removes the border, so a holder bound while selected loses it once the
          // selection moves.
          holder.okImage.setBackgroundResource(0);
      }
        // The shared listener has no position of its own, so it must read the row index from this
        // tag.
        holder.itemView.setTag(position);
        // setClickListener has to be called before rows bind; rows bound earlier keep the old or
        // null listener until rebound.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int id) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_editor, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
    }

    public void setClickListener( View.OnClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps each holder tied to a single position.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPro)
        View ivPro;
        View itemView;
        ImageView stickerImage, iconImage,okImage;
        RelativeLayout stickerLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView =itemView;
            this.stickerImage = (ImageView) itemView.findViewById(R.id.iv_sticker);
            this.iconImage = (ImageView) itemView.findViewById(R.id.icon);
            this.stickerLayout = (RelativeLayout) itemView.findViewById(R.id.ll_sticker);
            this.okImage = (ImageView) itemView.findViewById(R.id.iv_ok);
        }
    }

}
