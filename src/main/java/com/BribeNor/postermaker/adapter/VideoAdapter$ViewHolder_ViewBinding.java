package com.BribeNor.postermaker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.BribeNor.postermaker.R;

import click.ViewFinder;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // imageView is bound from R.id.img. cont is taken as a plain View, so any view type in
    // row_gallery works.
    target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.cont = ViewFinder.findRequiredView(source, R.id.cont, "field 'cont'");
    target.lay_delete = ViewFinder.findRequiredViewAsType(source, R.id.lay_delete, "field 'lay_delete'", RelativeLayout.class);
  }

}
