/*
 * Binds an overlay row's pro badge view to ViewHolder.ivPro and clears it on unbind.
 */
package com.BribeNor.postermaker.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.postermaker.R;


public class OverlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OverlayAdapter.ViewHolder target;

  public OverlayAdapter$ViewHolder_ViewBinding(OverlayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the adapter_editor layout lacks this id.
    target.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

  @Override
  public void unbind() {
    OverlayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a repeated unbind throw.
    this.target = null;

    target.ivPro = null;
  }
}
