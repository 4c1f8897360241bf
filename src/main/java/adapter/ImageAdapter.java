package adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Gradient images, drawables looked up by name, for the remove-bg gradient list: the same list as
 * ColorAdapter's.
 */
public class ImageAdapter extends ColorAdapter {

    public ImageAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }
}
