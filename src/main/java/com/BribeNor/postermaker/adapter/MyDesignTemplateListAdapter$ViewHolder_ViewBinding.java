/*
 * Binds a template row's pro badge view to ViewHolder.ivPro and clears it again on unbind.
 */
package com.BribeNor.postermaker.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.BribeNor.postermaker.R;

import butterknife.internal.Utils;

public class MyDesignTemplateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDesignTemplateListAdapter.ViewHolder target;

  public MyDesignTemplateListAdapter$ViewHolder_ViewBinding(MyDesignTemplateListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id.
    target.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

  @Override
  public void unbind() {
    MyDesignTemplateListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPro = null;
  }

}
