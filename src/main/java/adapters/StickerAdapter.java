/*
 * Binds shape names to a grid. Each name is turned into image data by JniUtils, and Glide loads
 * the result. The pro badge depends on the position and on ImageUtils' subscription check, made at
 * bind time. Because that check runs only when a row binds, refresh must be called for the badges
 * to change.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennotro.buildlibrary.JniUtils;

import app.image.ImageUtils;
import app.listener.StickerListListener;
import app.resources.LayoutRes;
import app.resources.ResId;

import java.util.ArrayList;

/**
 * Grid of the bundled mask shapes (raw resources read through JniUtils). Shapes after the sixth
 * show the pro badge while there is no subscription. A tap reports the position and shape name.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ShapeHolder> {

    private final Context context;
    private final ArrayList<String> shapes;
    /**
     * Required and final; receives the position and name of a tapped shape.
     */
    private final StickerListListener listener;

    public StickerAdapter(Context context, ArrayList<String> shapes, StickerListListener listener) {
        this.context = context;
        this.shapes = shapes;
        this.listener = listener;
    }

    /**
     * Rebinds every row, e.g. after a purchase changes the badges.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_shape, parent, false);
        return new ShapeHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShapeHolder holder, final int position) {
        final String name = shapes.get(position);
        // Each bind asks JniUtils for the data again and hands whatever it returns to Glide.
        Glide.with(context).load(JniUtils.decryptResourceJNI(context, name)).into(holder.image);
        // Positions 0 to 5 are always free; from 6 on, the badge shows unless a subscription is
        // active. For example, position 5 never shows it, and position 6 shows it for a user
        // without a subscription.
        holder.proIcon.setVisibility(position > 5 && !ImageUtils.hasActiveSubscription(context) ? View.VISIBLE : View.GONE);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position this holder was bound at, together with the shape name.
                listener.onStickerSelected(position, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shapes.size();
    }

    public class ShapeHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView proIcon;

        public ShapeHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResId.ivImage);
            proIcon = itemView.findViewById(ResId.img_proversion);
        }
    }
}
