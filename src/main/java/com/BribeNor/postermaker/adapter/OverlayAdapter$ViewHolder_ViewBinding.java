package com.BribeNor.postermaker.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.BribeNor.postermaker.R;

import click.ViewFinder;

public class OverlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OverlayAdapter.ViewHolder target;

  public OverlayAdapter$ViewHolder_ViewBinding(OverlayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Binds only ivPro. The other holder fields come from findViewById.
    target.ivPro = ViewFinder.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

}
