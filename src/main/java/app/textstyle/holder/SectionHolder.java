/*
 * Lists the font files under the assets' fonts folder once, at construction, and binds each to a
 * centred single-line cell that shows the file name without its extension, drawn in that font. A
 * tap records the cell's position as the selection, rebinds every cell so only that one is filled,
 * and passes the asset path to the listener given through setListener.
 */
package app.textstyle.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The font grid of the text-style panel: one cell per font file in the assets' fonts folder, its
 * name written in that font. A tap reports the font's asset path ("fonts/<file>").
 */
public class SectionHolder extends RecyclerView.Adapter<SectionHolder.FontHolder> {

    /**
     * Used to build the cells and to read the assets.
     */
    private final Context context;
    /**
     * Asset paths in the order AssetManager.list returned them; filled only in the constructor, so
     * the grid's contents do not change afterwards.
     */
    private final ArrayList<String> fonts = new ArrayList<>();
    private SelectionListener listener;
    /**
     * Adapter position of the tapped cell; -1 means no cell is highlighted until the first tap.
     */
    private int selected = -1;

    public SectionHolder(Context context) {
        this.context = context;
        try {
            String[] files = context.getAssets().list("fonts");
            if (files != null) {
                for (String file : files) {
                    fonts.add("fonts/" + file);
                }
            }
        } catch (IOException e) {
            // If listing fails, the list stays empty and the grid shows no cells.
            e.printStackTrace();
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 48 density-independent pixels in device pixels, e.g. 48 × 2.75 = 132 at that density.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextColor(Color.BLACK);
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(final FontHolder holder, int position) {
        final String font = fonts.get(position);
        // Takes the text after the last '/' and then cuts at the last '.': "fonts/Roboto-Bold.ttf"
        // gives "Roboto-Bold", and a name without a dot is shown whole.
        String name = font.substring(font.lastIndexOf('/') + 1);
        holder.nameText.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // The typeface is created from the asset on every bind, including the rebinds after a tap.
        holder.nameText.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        // The chosen font is marked with a light fill.
        holder.nameText.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it matches the
                // cell's current place; notifyDataSetChanged then rebinds all cells to move the
                // fill.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                // Taps before setListener only move the highlight.
                if (listener != null) {
                    listener.onSelected(font);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        FontHolder(TextView itemView) {
            super(itemView);
            nameText = itemView;
        }
    }
}
