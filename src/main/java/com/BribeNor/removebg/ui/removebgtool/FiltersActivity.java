/*
 * Loads the cropped image named by the "imagePath" extra, shows it large and lists each filter as
 * a thumbnail tinted with its ColorMatrix; if the image cannot be loaded, the screen finishes at
 * once. Tapping a row stores its index in selectedFilter and tints the main view, but the bitmap
 * itself is unchanged until done is pressed. Saving draws originalBitmap once through the same
 * matrix into a new bitmap, writes it with BitmapUtils and passes the saved path to ShareActivity.
 * FILTER_NAMES and the cases in filterMatrix are indexed by the same position, so their orders
 * must stay in step.
 */
package com.BribeNor.removebg.ui.removebgtool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.activity.ShareActivity;

import app.editor.resources.IdRes;
import app.editor.resources.StringResources;
import app.image.ImageUtils;
import app.imageutil.BitmapUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Filter screen of the Filters tool. It shows the cropped image from "imagePath" (the path with
 * the crop fractions left:top:width:height appended) above a row of colour filters; done saves the
 * image with the chosen filter and opens the share screen.
 */
public class FiltersActivity extends AppCompatActivity {

    /** Filter names (string ids) and their colour matrices, in the order of the row. */
    private static final int[] FILTER_NAMES = {R.string.filter_normal, R.string.filter_mono,
            R.string.filter_sepia, R.string.filter_vivid, R.string.filter_warm, R.string.filter_cool,
            R.string.filter_fade, R.string.filter_invert};

    /**
     * This stays null only when loading fails, and in that case onCreate finishes before anything
     * reads it.
     */
    Bitmap originalBitmap;
    ImageView mainImage;
    /**
     * This is the index into FILTER_NAMES and filterMatrix, where 0 is the unfiltered image.
     */
    int selectedFilter = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        mainImage = findViewById(IdRes.ivMain);

        String imagePath = getIntent().getStringExtra("imagePath");
        try {
            // Exceptions are caught so that a bad path or crop ends in the null check below rather
            // than a crash.
            originalBitmap = ImageUtils.cropBitmap(this, imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (originalBitmap == null) {
            Toast.makeText(this, getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mainImage.setImageBitmap(originalBitmap);

        RecyclerView filterList = findViewById(IdRes.rvFilters);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The thumbnail keeps the aspect ratio at 120 px wide, so a 1200x900 image gives 120x90,
        // and Math.max keeps the height at least 1 for very wide images; all rows share this one
        // scaled bitmap.
        filterList.setAdapter(new FilterAdapter(Bitmap.createScaledBitmap(originalBitmap, 120,
                Math.max(1, 120 * originalBitmap.getHeight() / originalBitmap.getWidth()), true)));

        findViewById(IdRes.back).setOnClickListener(view -> onBackPressed());
        findViewById(IdRes.done).setOnClickListener(view -> saveImage());
    }

    /** The colour matrix of filter number index. */
    static ColorMatrix filterMatrix(int index) {
        // A new ColorMatrix is the identity, so index 0 and any unknown index leave the colours
        // unchanged.
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 1:
                matrix.setSaturation(0f);
                break;
            case 2:
                // For sepia, postConcat applies the channel scales after the greyscale, which
                // tints the grey image.
                matrix.setSaturation(0f);
                ColorMatrix tone = new ColorMatrix();
                tone.setScale(1.07f, 0.89f, 0.66f, 1f);
                matrix.postConcat(tone);
                break;
            case 3:
                // A saturation above 1 pushes colours away from grey.
                matrix.setSaturation(1.8f);
                break;
            case 4:
                matrix.setScale(1.15f, 1.0f, 0.8f, 1f);
                break;
            case 5:
                matrix.setScale(0.8f, 1.0f, 1.2f, 1f);
                break;
            case 6:
                // For fade, each colour channel is cut to 70% and raised by 60, so 0 becomes 60
                // and 255 becomes 238.5, which narrows the range; alpha is unchanged.
                matrix.set(new float[]{0.7f, 0, 0, 0, 60, 0, 0.7f, 0, 0, 60, 0, 0, 0.7f, 0, 60, 0, 0, 0, 1, 0});
                break;
            case 7:
                // For invert, each colour channel c becomes 255 - c, while the alpha row stays the
                // identity.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            default:
                break;
        }
        return matrix;
    }

    private void selectFilter(int index) {
        selectedFilter = index;
        // Only the view is tinted and originalBitmap is left untouched, so switching filters never
        // stacks one filter on another.
        mainImage.setColorFilter(new ColorMatrixColorFilter(filterMatrix(index)));
    }

    /** Draws the full image through the chosen filter, saves it as JPEG and opens the share screen. */
    private void saveImage() {
        // The new bitmap has the original's size, so the saved image keeps full resolution.
        Bitmap filtered = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filterMatrix(selectedFilter)));
        new Canvas(filtered).drawBitmap(originalBitmap, 0, 0, paint);

        // A null path means the save failed; the screen stays open so the user can try again.
        String savedPath = BitmapUtils.saveImage(this, filtered, "JPEG");
        if (savedPath == null) {
            Toast.makeText(this, getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getString(StringResources.save_image_success), Toast.LENGTH_SHORT).show();
        Intent shareIntent = new Intent(this, ShareActivity.class);
        shareIntent.putExtra("Path", savedPath);
        shareIntent.putExtra("is_video", false);
        shareIntent.putExtra("saveType", "JPEG");
        shareIntent.putExtra("pathWithoutWatermark", "");
        startActivity(shareIntent);
    }

    private class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
        private final Bitmap thumbnail;

        FilterAdapter(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Every row shows the same thumbnail, and only its colour filter differs.
            holder.image.setImageBitmap(thumbnail);
            holder.image.setColorFilter(new ColorMatrixColorFilter(filterMatrix(position)));
            holder.name.setText(FILTER_NAMES[position]);
            // The selection mark shows on the row that matches selectedFilter as read at bind
            // time.
            holder.selected.setVisibility(position == selectedFilter ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(view -> {
                // The position is read when the row is clicked rather than taken from the
                // bind-time value, which may be stale for a recycled holder.
                selectFilter(holder.getAdapterPosition());
                // Rebinding every row moves the selection mark from the old row to the new one.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes from FILTER_NAMES, so a new filter needs both a name here and a
            // case in filterMatrix.
            return FILTER_NAMES.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;
            final View selected;

            ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(IdRes.filter_thumb_image);
                name = itemView.findViewById(IdRes.filter_thumb_name);
                selected = itemView.findViewById(IdRes.filter_thumb_selected);
            }
        }
    }
}
