/*
 * Fills FolderActivity's eight bound fields from the given root view, requiring each id to exist
 * with the expected view type, and clears them again in unbind. ButterKnife.bind in onCreate runs
 * this constructor, so the fields are set before onCreate wires its click listeners.
 */
package com.BribeNor.postermaker.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.postermaker.R;

public class FolderActivity_ViewBinding implements Unbinder {
    private FolderActivity target;

    public FolderActivity_ViewBinding(FolderActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or its view
        // has a different type.
        target.lay_video = Utils.findRequiredViewAsType(source, R.id.lay_video, "field 'lay_video'",
                RelativeLayout.class);
        target.lay_image = Utils.findRequiredViewAsType(source, R.id.lay_image, "field 'lay_image'",
                RelativeLayout.class);
        target.lay_pdf = Utils.findRequiredViewAsType(source, R.id.lay_pdf, "field 'lay_pdf'",
                RelativeLayout.class);
        target.txt_Video = Utils.findRequiredViewAsType(source, R.id.txt_Video, "field 'txt_Video'",
                TextView.class);
        target.txt_pdf = Utils.findRequiredViewAsType(source, R.id.txt_pdf, "field 'txt_pdf'",
                TextView.class);
        target.txt_Image = Utils.findRequiredViewAsType(source, R.id.txt_Image, "field 'txt_Image'",
                TextView.class);
        target.recycler_view_video = Utils.findRequiredViewAsType(source, R.id.recycler_view_video,
                "field 'recycler_view_video'", RecyclerView.class);
        target.recycler_view_pdf = Utils.findRequiredViewAsType(source, R.id.recycler_view_pdf,
                "field 'recycler_view_pdf'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FolderActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is dropped first so this binding no longer keeps the activity reachable.
        this.target = null;

        target.lay_video = null;
        target.lay_image = null;
        target.lay_pdf = null;
        target.txt_Video = null;
        target.txt_pdf = null;
        target.txt_Image = null;
        target.recycler_view_video = null;
        target.recycler_view_pdf = null;
    }
}
