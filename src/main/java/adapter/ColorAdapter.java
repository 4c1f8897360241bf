package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;

import java.util.ArrayList;

/**
 * Background images, drawables looked up by name, for the remove-bg image list. Each item view is tagged with its position for the click listener; the item at
 * selectedPosition is marked.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    public int selectedPosition = -1;
    private final Context context;
    private final ArrayList<String> items;
    private View.OnClickListener itemClickListener;

    public ColorAdapter(Context context, ArrayList<String> items) {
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
        showItem(holder.image, items.get(position));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    /** Shows one item: here a drawable looked up by name. */
    protected void showItem(ImageView image, String item) {
        image.setImageResource(context.getResources().getIdentifier(item, "drawable", context.getPackageName()));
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
