/*
 * Shows each drawable name as a square image built in code, with no layout file, and remembers one
 * selected position. A tap records that position, redraws every row to move the highlight and then
 * reports the name to the optional SelectionListener given through setListener.
 */
package app.textstyle.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A strip of drawables of the text-style panel (the text textures, the background patterns), each
 * shown by its picture. A tap reports the drawable's name.
 */
public class ItemHolder extends RecyclerView.Adapter<ItemHolder.ImageHolder> {

    private final Context context;
    private final List<String> items;
    private SelectionListener listener;
    /**
     * -1 means nothing is chosen, so no row is framed until the first tap.
     */
    private int selected = -1;

    public ItemHolder(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // 56dp in pixels: at density 2 that is 112px, with 14px margins and 7px padding, the
        // padding leaving the dark frame visible around the picture.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(size / 16, size / 16, size / 16, size / 16);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        final String name = items.get(position);
        // The drawable id is looked up by name on each bind; a name with no matching drawable
        // gives id 0.
        holder.imageView.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        // The chosen item is framed in dark gray.
        holder.imageView.setBackgroundColor(position == selected ? Color.DKGRAY : Color.TRANSPARENT);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the bound one, which can be
                // stale after the list changes.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                // Without a listener the tap still moves the highlight.
                if (listener != null) {
                    listener.onSelected(name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
