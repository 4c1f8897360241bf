package adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Solid colours from hex strings, for the remove-bg colour list; otherwise as ColorAdapter.
 */
public class GradientAdapter extends ColorAdapter {

    public GradientAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }

    @Override
    protected void showItem(ImageView image, String item) {
        image.setBackgroundColor(Color.parseColor(item));
    }
}
