/*
 * Connects the share screen's layout to ShareActivity: it looks up each required view by id and
 * stores it in the activity's fields, and it routes clicks on nine controls to the activity's two
 * handlers. The constructor does all the lookups and must run after the activity's content view
 * exists, because each lookup fails if its id is missing from the source view. The toolbar-style
 * controls (back, done, premium, share, more apps) call onClickAction. The rating row and the bad,
 * good and excellent choices call onClick. unbind undoes both the field assignments and the click
 * listeners, and it may be called only once per binding.
 */
package com.BribeNor.postermaker.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.BribeNor.postermaker.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import ui.click.SafeClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the bound activity until unbind, so a second unbind can be detected through the null
 * check.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Each clickable view is held here, apart from the activity's own field, so unbind can remove
   * its listener even when the activity has no field for it (bad, good, excellent).
   */
  private View fabBackView;

  private View fabDoneView;

  private View premiumView;

  private View shareView;

  private View moreAppsView;

  private View rateClickView;

  private View badView;

  private View goodView;

  private View excellentView;

  /**
   * The lookups run top to bottom. The first id missing from source stops the constructor with an
   * exception whose message includes the quoted description string.
   */
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SubsamplingScaleImageView.class);
    target.pdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", ImageView.class);
    target.tvAskTitle = Utils.findRequiredViewAsType(source, R.id.tvAskTitle, "field 'tvAskTitle'", TextView.class);
    // findRequiredView returns a plain View. castView then checks it against the field's type, so
    // the same view object can be both stored and given a listener.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClickAction'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    // Each listener is an anonymous object that captures target. It stays reachable from the view
    // until unbind clears it.
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClickAction'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium, "field 'premium' and method 'onClickAction'");
    target.premium = Utils.castView(view, R.id.premium, "field 'premium'", ImageView.class);
    premiumView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClickAction'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        target.onClickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_apps, "field 'more_apps' and method 'onClickAction'");
    target.more_apps = Utils.castView(view, R.id.more_apps, "field 'more_apps'", ImageView.class);
    moreAppsView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        target.onClickAction(v);
      }
    });
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
    target.badImage = Utils.findRequiredViewAsType(source, R.id.badImage, "field 'badImage'", ImageView.class);
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", ImageView.class);
    target.excellentImage = Utils.findRequiredViewAsType(source, R.id.excellentImage, "field 'excellentImage'", ImageView.class);
    target.badText = Utils.findRequiredViewAsType(source, R.id.badText, "field 'badText'", TextView.class);
    target.goodText = Utils.findRequiredViewAsType(source, R.id.goodText, "field 'goodText'", TextView.class);
    target.excellentText = Utils.findRequiredViewAsType(source, R.id.excellentText, "field 'excellentText'", TextView.class);
    target.information1 = Utils.findRequiredViewAsType(source, R.id.information1, "field 'information1'", TextView.class);
    target.information2 = Utils.findRequiredViewAsType(source, R.id.information2, "field 'information2'", TextView.class);
    target.rateImage = Utils.findRequiredViewAsType(source, R.id.rateimage, "field 'rateImage'", ImageView.class);
    target.rateText = Utils.findRequiredViewAsType(source, R.id.rateText, "field 'rateText'", TextView.class);
    // The id is rateClick, but the activity field is rateclick. The listener goes to onClick
    // rather than onClickAction, like the three rating choices below.
    view = Utils.findRequiredView(source, R.id.rateClick, "field 'rateclick' and method 'onClick'");
    target.rateclick = Utils.castView(view, R.id.rateClick, "field 'rateclick'", LinearLayout.class);
    rateClickView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        target.onClick(v);
      }
    });
    target.moreAppsLayout = Utils.findRequiredViewAsType(source, R.id.moreAppsLayout, "field 'moreAppsLayout'", RelativeLayout.class);
    target.lay_bottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'lay_bottom'", LinearLayoutCompat.class);
    target.layout_video_view = Utils.findRequiredViewAsType(source, R.id.layout_video_view, "field 'layout_video_view'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'mVideoView'", VideoView.class);
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.icon_video_play, "field 'mPlayView'", ImageView.class);
    target.lay_RemoveWatermark = Utils.findRequiredViewAsType(source, R.id.lay_RemoveWatermark, "field 'lay_RemoveWatermark'", RelativeLayout.class);
    target.txt_imageDetails = Utils.findRequiredViewAsType(source, R.id.txt_imageDetails, "field 'txt_imageDetails'", TextView.class);
    // These three views have no field in the activity. They exist here only to forward clicks, so
    // the activity tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.bad, "method 'onClick'");
    badView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.good, "method 'onClick'");
    goodView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.excellent, "method 'onClick'");
    excellentView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Copies target to a local and nulls the member before clearing, so any later unbind call fails
   * the check below.
   */
  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.pdfview = null;
    target.tvAskTitle = null;
    target.fabBack = null;
    target.fabDone = null;
    target.premium = null;
    target.share = null;
    target.more_apps = null;
    target.feedbackLayout = null;
    target.badImage = null;
    target.goodImage = null;
    target.excellentImage = null;
    target.badText = null;
    target.goodText = null;
    target.excellentText = null;
    target.information1 = null;
    target.information2 = null;
    target.rateImage = null;
    target.rateText = null;
    target.rateclick = null;
    target.moreAppsLayout = null;
    target.lay_bottom = null;
    target.layout_video_view = null;
    target.mVideoView = null;
    target.mPlayView = null;
    target.lay_RemoveWatermark = null;
    target.txt_imageDetails = null;

    // Removing the listeners drops their captured reference to the activity. The view fields are
    // then nulled so this binding holds no views either.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    premiumView.setOnClickListener(null);
    premiumView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    moreAppsView.setOnClickListener(null);
    moreAppsView = null;
    rateClickView.setOnClickListener(null);
    rateClickView = null;
    badView.setOnClickListener(null);
    badView = null;
    goodView.setOnClickListener(null);
    goodView = null;
    excellentView.setOnClickListener(null);
    excellentView = null;
  }
}
