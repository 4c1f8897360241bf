package com.BribeNor.postermaker.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.BribeNor.postermaker.R;

import click.ViewFinder;

public class MyDesignTemplateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDesignTemplateListAdapter.ViewHolder target;

  public MyDesignTemplateListAdapter$ViewHolder_ViewBinding(MyDesignTemplateListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ivPro is required, so the template_cat_adapter layout must contain R.id.ivPro.
    target.ivPro = ViewFinder.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

}
