/*
 * Lists saved designs as square thumbnails in a RecyclerView and reports taps and long presses to
 * an optional MyDesignClickListener. Each bind sizes the tile from the screen width, loads the
 * thumbnail with Glide and shows a pro badge for paid designs when the user is not premium. Item
 * ids and view types are both the position.
 */
package com.BribeNor.postermaker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.fragment.MyDesignClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.imageutil.BitmapUtils;
import imageutil.LayoutRes;

import java.util.ArrayList;

import app.template.TemplateInfo;

public class MyDesignTemplateListAdapter extends RecyclerView.Adapter<MyDesignTemplateListAdapter.ViewHolder> {
    Activity activity;
    ArrayList<TemplateInfo> items;
    private MyDesignClickListener listener;
    public  MyDesignTemplateListAdapter (Activity activity,ArrayList<TemplateInfo> items){
        this.activity =activity;
        this.items = items;
    }

    /**
     * May be set at any time; clicks that happen while no listener is set are ignored.
     */
    public void setListener(MyDesignClickListener listener){
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TemplateInfo template = items.get(position);
        // The tile is half the screen width on each side. For example, a 1080 px wide screen gives
        // 540 by 540.
        int w = new LayoutRes().getScreenWidth(activity);
        int height = w / 2;
        holder.stickerLayout.getLayoutParams().width = w / 2;
        holder.stickerLayout.getLayoutParams().height = height;
        Glide
                .with(activity)
                .load(template.getThumbnail())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(holder.stickerImage);
        // The badge appears only for the exact design type "Paid Design" when the user is not
        // premium; premium users never see it.
        if (template.getDesignType().equals("Paid Design") && !BitmapUtils.isPremiumUser(activity)) {
            holder.ivPro.setVisibility(View.VISIBLE);
        } else {
            holder.ivPro.setVisibility(View.GONE);
        }
        // The position tag lets code that only has the item view recover the row index.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               if (listener!=null){
                   // Position and template are captured when the row is bound, so the listener
                   // receives the values from that bind.
                   listener.onTemplateClick(position,template);
               }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (listener!=null){
                    listener.onTemplateLongClick(position,template);
                }
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int id) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_cat_adapter, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Turns focus off on the RecyclerView itself each time a holder is created.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means a holder is only reused for the same
        // position, at the cost of creating one holder per distinct position.
        return position;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPro)
       View ivPro;
        View itemView;
        ImageView stickerImage, iconImage;
        LinearLayout stickerLayout;

        /**
         * ButterKnife.bind fills ivPro. The other views are looked up directly after it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            this.stickerImage = (ImageView) itemView.findViewById(R.id.iv_sticker);
            this.iconImage = (ImageView) itemView.findViewById(R.id.icon);
            this.stickerLayout = (LinearLayout) itemView.findViewById(R.id.ll_sticker);
        }
    }
}
