/*
 * Binds a PDF row's preview view, its container and its delete layout to the ViewHolder fields,
 * and clears them on unbind.
 */
package com.BribeNor.postermaker.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.utility.DynamicPdfView;

import butterknife.internal.Utils;

public class PDFAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PDFAdapter.ViewHolder target;

  public PDFAdapter$ViewHolder_ViewBinding(PDFAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType checks that the view is a DynamicPdfView, so a layout with a
    // different view type under this id fails here.
    target.pdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", DynamicPdfView.class);
    target.cont = Utils.findRequiredViewAsType(source, R.id.cont, "field 'cont'", FrameLayout.class);
    target.lay_delete = Utils.findRequiredViewAsType(source, R.id.lay_delete, "field 'lay_delete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PDFAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a second unbind throw.
    this.target = null;

    target.pdfview = null;
    target.cont = null;
    target.lay_delete = null;
  }
}
