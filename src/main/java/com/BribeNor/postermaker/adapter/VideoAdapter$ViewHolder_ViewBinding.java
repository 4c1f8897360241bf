/*
 * Binds a video row's thumbnail, container and delete layout to the ViewHolder fields, and clears
 * them on unbind.
 */
package com.BribeNor.postermaker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.BribeNor.postermaker.R;

import butterknife.internal.Utils;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    // cont is looked up as a plain View, so any view type with this id is accepted.
    target.cont = Utils.findRequiredView(source, R.id.cont, "field 'cont'");
    target.lay_delete = Utils.findRequiredViewAsType(source, R.id.lay_delete, "field 'lay_delete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a repeated unbind throw.
    this.target = null;

    target.imageView = null;
    target.cont = null;
    target.lay_delete = null;
  }
}
