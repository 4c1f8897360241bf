package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;

import java.util.ArrayList;

/**
 * Solid colours from hex strings, for the remove-bg colour list. Each item view is tagged with its position for the click listener; the item at
 * selectedPosition is marked.
 */
public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.ViewHolder> {

    public int selectedPosition = -1;
    private final Context context;
    private final ArrayList<String> items;
    private View.OnClickListener itemClickListener;

    public GradientAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_remove_bg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.image.setBackgroundColor(Color.parseColor(items.get(position)));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgColor);
        }
    }
}
