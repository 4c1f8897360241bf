package com.BribeNor.postermaker.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.utility.DynamicPdfView;

import click.ViewFinder;

public class PDFAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PDFAdapter.ViewHolder target;

  public PDFAdapter$ViewHolder_ViewBinding(PDFAdapter.ViewHolder target, View source) {
    this.target = target;

    // All three are required: row_pdf must contain pdfview, cont and lay_delete, and pdfview must
    // be a DynamicPdfView.
    target.pdfview = ViewFinder.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", DynamicPdfView.class);
    target.cont = ViewFinder.findRequiredViewAsType(source, R.id.cont, "field 'cont'", FrameLayout.class);
    target.lay_delete = ViewFinder.findRequiredViewAsType(source, R.id.lay_delete, "field 'lay_delete'", RelativeLayout.class);
  }

}
