/*
 * Looks up every view the poster editor activity uses inside the given root view, stores each one
 * in the matching activity field, and for sixteen of them installs a SafeClickListener whose
 * onSafeClick hands the clicked view to the activity's single onClick method. The constructor must
 * run after the activity's layout exists, because each lookup is required and fails when its id is
 * absent. The binding keeps its own reference to every clickable view so that unbind can detach
 * the listeners later. unbind undoes the whole binding: it nulls the activity fields, removes each
 * listener and rejects a second call.
 */
package com.BribeNor.postermaker.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.postermaker.R;
import com.xiaopo.flying.sticker.StickerView;

import ui.click.SafeClickListener;

/* Binds the views of PosterMakerActivity and routes their clicks to its onClick. */
public class PosterMakerActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null and then treats null as the
     * sign that the bindings are already gone.
     */
    private PosterMakerActivity target;
    /**
     * This and the following View fields are held only so unbind can clear each click listener;
     * the activity never reads them, and a view bound with a listener must get a field here or its
     * listener can never be removed.
     */
    private View backView;
    private View gridLineView;
    private View saveView;
    private View backgroundView;
    private View addTextView;
    private View addStickerView;
    private View layoutBgBlurView;
    private View qrCodeView;
    private View barCodeView;
    private View addLinkView;
    private View layControlsView;
    private View upView;
    private View watermarkView;
    private View effectView;
    private View crossView;
    private View doneView;

    /**
     * Every lookup searches the root view passed in, not the activity's window, so the caller
     * decides which hierarchy is bound; the activity's fields are usable only once this
     * constructor has returned.
     */
    public PosterMakerActivity_ViewBinding(PosterMakerActivity posterMakerActivity, View view) {
        this.target = posterMakerActivity;
        // findRequiredView fails at once when the id is absent, and the description string is used
        // in that failure, naming both the field and the click method so a layout change points
        // straight at the broken binding.
        View findRequiredView = Utils.findRequiredView(view, R.id.mBack, "field 'mBack' and method 'onClick'");
        // castView checks the found view against ImageView, so a widget of another type under this
        // id fails here during binding rather than later at first use.
        posterMakerActivity.mBack = Utils.castView(findRequiredView, R.id.mBack, "field 'mBack'", ImageView.class);
        // Keeping the uncast view lets unbind remove the listener without going through the
        // activity field, which is nulled first.
        this.backView = findRequiredView;
        // Each listener passes the clicked view itself on to onClick, so the activity tells
        // sources apart by view id; the same pattern repeats for all sixteen clickable views
        // below.
        findRequiredView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btn_gridLine, "field 'btn_gridLine' and method 'onClick'");
        posterMakerActivity.btn_gridLine = Utils.castView(findRequiredView2, R.id.btn_gridLine, "field 'btn_gridLine'", ImageView.class);
        this.gridLineView = findRequiredView2;
        findRequiredView2.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one step; views bound this
        // way get no listener and so need no matching field in this class.
        posterMakerActivity.mMidView = Utils.findRequiredViewAsType(view, R.id.mMidView, "field 'mMidView'", RelativeLayout.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.mSave, "field 'mSave' and method 'onClick'");
        posterMakerActivity.mSave = Utils.castView(findRequiredView3, R.id.mSave, "field 'mSave'", ImageView.class);
        this.saveView = findRequiredView3;
        findRequiredView3.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        posterMakerActivity.bg_Image = Utils.findRequiredViewAsType(view, R.id.bg_Image, "field 'bg_Image'", ImageView.class);
        posterMakerActivity.background_blur = Utils.findRequiredViewAsType(view, R.id.background_blur, "field 'background_blur'", ImageView.class);
        posterMakerActivity.overlay_Image = Utils.findRequiredViewAsType(view, R.id.overlay_Image, "field 'overlay_Image'", ImageView.class);
        // The whole RelativeLayout is the click target, so a tap anywhere inside the container
        // reaches onClick with this container's id, not the id of a child.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.mBackground, "field 'mBackground' and method 'onClick'");
        posterMakerActivity.mBackground = Utils.castView(findRequiredView4, R.id.mBackground, "field 'mBackground'", RelativeLayout.class);
        this.backgroundView = findRequiredView4;
        findRequiredView4.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.mAddText, "field 'mAddText' and method 'onClick'");
        posterMakerActivity.mAddText = Utils.castView(findRequiredView5, R.id.mAddText, "field 'mAddText'", RelativeLayout.class);
        this.addTextView = findRequiredView5;
        findRequiredView5.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.mAddSticker, "field 'mAddSticker' and method 'onClick'");
        posterMakerActivity.mAddSticker = Utils.castView(findRequiredView6, R.id.mAddSticker, "field 'mAddSticker'", RelativeLayout.class);
        this.addStickerView = findRequiredView6;
        findRequiredView6.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.mLayoutBgBlur, "field 'mLayoutBgBlur' and method 'onClick'");
        posterMakerActivity.mLayoutBgBlur = Utils.castView(findRequiredView7, R.id.mLayoutBgBlur, "field 'mLayoutBgBlur'", RelativeLayout.class);
        this.layoutBgBlurView = findRequiredView7;
        findRequiredView7.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.mQRCode, "field 'mQRCode' and method 'onClick'");
        posterMakerActivity.mQRCode = Utils.castView(findRequiredView8, R.id.mQRCode, "field 'mQRCode'", RelativeLayout.class);
        this.qrCodeView = findRequiredView8;
        findRequiredView8.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.mBarCode, "field 'mBarCode' and method 'onClick'");
        posterMakerActivity.mBarCode = Utils.castView(findRequiredView9, R.id.mBarCode, "field 'mBarCode'", RelativeLayout.class);
        this.barCodeView = findRequiredView9;
        findRequiredView9.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        View findRequiredView10 = Utils.findRequiredView(view, R.id.mAddLink, "field 'mAddLink' and method 'onClick'");
        posterMakerActivity.mAddLink = Utils.castView(findRequiredView10, R.id.mAddLink, "field 'mAddLink'", RelativeLayout.class);
        this.addLinkView = findRequiredView10;
        findRequiredView10.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        // The id sticker_view maps to a field named stickerView; renaming either side means
        // changing both the id reference and the field name here.
        posterMakerActivity.stickerView = Utils.findRequiredViewAsType(view, R.id.sticker_view, "field 'stickerView'", StickerView.class);
        posterMakerActivity.mRecycleViewOverlay = Utils.findRequiredViewAsType(view, R.id.mRecycleViewOverlay, "field 'mRecycleViewOverlay'", RecyclerView.class);
        posterMakerActivity.recycler_textLink = Utils.findRequiredViewAsType(view, R.id.recycler_textLink, "field 'recycler_textLink'", RecyclerView.class);
        posterMakerActivity.recycler_imageLink = Utils.findRequiredViewAsType(view, R.id.recycler_imageLink, "field 'recycler_imageLink'", RecyclerView.class);
        // The link edit cross and done views are bound as fields only; no click listener is
        // attached to them in this class, so their clicks must be wired elsewhere.
        posterMakerActivity.link_edit_cross = Utils.findRequiredViewAsType(view, R.id.link_edit_cross, "field 'link_edit_cross'", ImageView.class);
        posterMakerActivity.link_edit_done = Utils.findRequiredViewAsType(view, R.id.link_edit_done, "field 'link_edit_done'", TextView.class);
        posterMakerActivity.cross_link = Utils.findRequiredViewAsType(view, R.id.cross_link, "field 'cross_link'", ImageView.class);
        posterMakerActivity.lay_link_Edit = Utils.findRequiredViewAsType(view, R.id.lay_link_Edit, "field 'lay_link_Edit'", LinearLayout.class);
        posterMakerActivity.mLink_editView = Utils.findRequiredViewAsType(view, R.id.mLink_editView, "field 'mLink_editView'", EditText.class);
        posterMakerActivity.text_base_link = Utils.findRequiredViewAsType(view, R.id.text_base_link, "field 'text_base_link'", TextView.class);
        posterMakerActivity.mTextEditLayout = Utils.findRequiredViewAsType(view, R.id.mTextEditLayout, "field 'mTextEditLayout'", LinearLayout.class);
        posterMakerActivity.mDrawableEditLayout = Utils.findRequiredViewAsType(view, R.id.mDrawableEditLayout, "field 'mDrawableEditLayout'", LinearLayout.class);
        posterMakerActivity.mOverlayLayout = Utils.findRequiredViewAsType(view, R.id.mOverlayLayout, "field 'mOverlayLayout'", LinearLayout.class);
        posterMakerActivity.mBgBlurLayout = Utils.findRequiredViewAsType(view, R.id.mBgBlurLayout, "field 'mBgBlurLayout'", LinearLayout.class);
        posterMakerActivity.mTextView = Utils.findRequiredViewAsType(view, R.id.mTextView, "field 'mTextView'", RelativeLayout.class);
        posterMakerActivity.mEditText = Utils.findRequiredViewAsType(view, R.id.mEditText, "field 'mEditText'", EditText.class);
        posterMakerActivity.mSetUpView = Utils.findRequiredViewAsType(view, R.id.mSetUpView, "field 'mSetUpView'", RelativeLayout.class);
        posterMakerActivity.ivBlurOpacity = Utils.findRequiredViewAsType(view, R.id.ivBlurOpacity, "field 'ivBlurOpacity'", ImageView.class);
        // Bound like the buttons above: ImageView field plus a forwarding listener kept in
        // layControlsView.
        View findRequiredView11 = Utils.findRequiredView(view, R.id.btn_layControls, "field 'btn_layControls' and method 'onClick'");
        posterMakerActivity.btn_layControls = Utils.castView(findRequiredView11, R.id.btn_layControls, "field 'btn_layControls'", ImageView.class);
        this.layControlsView = findRequiredView11;
        findRequiredView11.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        // CoordinatorLayout is imported for this field and lay_save; the layout must use that
        // exact class under these ids or castView fails.
        posterMakerActivity.lay_link = Utils.findRequiredViewAsType(view, R.id.lay_link, "field 'lay_link'", CoordinatorLayout.class);
        posterMakerActivity.bottom_sheet_behavior_id = Utils.findRequiredViewAsType(view, R.id.bottom_sheet_behavior_id, "field 'bottom_sheet_behavior_id'", LinearLayout.class);
        posterMakerActivity.mBottom = Utils.findRequiredViewAsType(view, R.id.mBottom, "field 'mBottom'", RelativeLayout.class);
        posterMakerActivity.mBottomViewLayout = Utils.findRequiredViewAsType(view, R.id.mBottomViewLayout, "field 'mBottomViewLayout'", RelativeLayout.class);
        View findRequiredView12 = Utils.findRequiredView(view, R.id.btn_Up, "field 'btn_Up' and method 'onClick'");
        // btn_Up is cast to ImageButton, unlike the other buttons, which are cast to ImageView or
        // RelativeLayout.
        posterMakerActivity.btn_Up = Utils.castView(findRequiredView12, R.id.btn_Up, "field 'btn_Up'", ImageButton.class);
        this.upView = findRequiredView12;
        findRequiredView12.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        posterMakerActivity.lay_main_imageFormat = Utils.findRequiredViewAsType(view, R.id.lay_main_imageFormat, "field 'lay_main_imageFormat'", LinearLayout.class);
        posterMakerActivity.lay_main_pdfFormat = Utils.findRequiredViewAsType(view, R.id.lay_main_pdfFormat, "field 'lay_main_pdfFormat'", LinearLayout.class);
        posterMakerActivity.lay_main_videoFormat = Utils.findRequiredViewAsType(view, R.id.lay_main_videoFormat, "field 'lay_main_videoFormat'", RelativeLayout.class);
        posterMakerActivity.txt_save = Utils.findRequiredViewAsType(view, R.id.txt_save, "field 'txt_save'", TextView.class);
        posterMakerActivity.lay_save = Utils.findRequiredViewAsType(view, R.id.lay_save, "field 'lay_save'", CoordinatorLayout.class);
        posterMakerActivity.bottom_sheet_save_id = Utils.findRequiredViewAsType(view, R.id.bottom_sheet_save_id, "field 'bottom_sheet_save_id'", LinearLayout.class);
        posterMakerActivity.cross_Save = Utils.findRequiredViewAsType(view, R.id.cross_Save, "field 'cross_Save'", ImageView.class);
        // checkBox is bound as a field only; any checked-change handling is not attached in this
        // class.
        posterMakerActivity.checkBox = Utils.findRequiredViewAsType(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        posterMakerActivity.txt_custom = Utils.findRequiredViewAsType(view, R.id.txt_custom, "field 'txt_custom'", TextView.class);
        posterMakerActivity.customEdit = Utils.findRequiredViewAsType(view, R.id.customEdit, "field 'customEdit'", ImageView.class);
        posterMakerActivity.imgLock1 = Utils.findRequiredViewAsType(view, R.id.imgLock1, "field 'imgLock1'", ImageView.class);
        posterMakerActivity.imgLock2 = Utils.findRequiredViewAsType(view, R.id.imgLock2, "field 'imgLock2'", ImageView.class);
        posterMakerActivity.imgLock3 = Utils.findRequiredViewAsType(view, R.id.imgLock3, "field 'imgLock3'", ImageView.class);
        // The view field is left as a plain View with no cast, so any widget type under this id is
        // accepted.
        posterMakerActivity.view = Utils.findRequiredView(view, R.id.view, "field 'view'");
        // watermark_rel is bound only for its click: no activity field receives it, which is why
        // the description names just the method.
        View findRequiredView13 = Utils.findRequiredView(view, R.id.watermark_rel, "method 'onClick'");
        this.watermarkView = findRequiredView13;
        findRequiredView13.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        // mEffect, mCross and mDone below follow the same click-only pattern as watermark_rel.
        View findRequiredView14 = Utils.findRequiredView(view, R.id.mEffect, "method 'onClick'");
        this.effectView = findRequiredView14;
        findRequiredView14.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        View findRequiredView15 = Utils.findRequiredView(view, R.id.mCross, "method 'onClick'");
        this.crossView = findRequiredView15;
        findRequiredView15.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
        View findRequiredView16 = Utils.findRequiredView(view, R.id.mDone, "method 'onClick'");
        this.doneView = findRequiredView16;
        findRequiredView16.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view2) {
                posterMakerActivity.onClick(view2);
            }
        });
    }

    /**
     * Clears everything the constructor set up; it may be called once per binding, and the
     * activity's view fields are null afterwards.
     */
    @Override
    public void unbind() {
        // The target is copied to a local first so the field can be nulled before the activity
        // fields are cleared through the copy.
        PosterMakerActivity posterMakerActivity = this.target;
        if (posterMakerActivity != null) {
            // Nulling target before anything else is what makes a second unbind reach the
            // exception at the end.
            this.target = null;
            // Nulling every bound field drops the activity's references to the views, so the
            // activity no longer holds the view hierarchy it was bound to.
            posterMakerActivity.mBack = null;
            posterMakerActivity.btn_gridLine = null;
            posterMakerActivity.mMidView = null;
            posterMakerActivity.mSave = null;
            posterMakerActivity.bg_Image = null;
            posterMakerActivity.background_blur = null;
            posterMakerActivity.overlay_Image = null;
            posterMakerActivity.mBackground = null;
            posterMakerActivity.mAddText = null;
            posterMakerActivity.mAddSticker = null;
            posterMakerActivity.mLayoutBgBlur = null;
            posterMakerActivity.mQRCode = null;
            posterMakerActivity.mBarCode = null;
            posterMakerActivity.mAddLink = null;
            posterMakerActivity.stickerView = null;
            posterMakerActivity.mRecycleViewOverlay = null;
            posterMakerActivity.recycler_textLink = null;
            posterMakerActivity.recycler_imageLink = null;
            posterMakerActivity.link_edit_cross = null;
            posterMakerActivity.link_edit_done = null;
            posterMakerActivity.cross_link = null;
            posterMakerActivity.lay_link_Edit = null;
            posterMakerActivity.mLink_editView = null;
            posterMakerActivity.text_base_link = null;
            posterMakerActivity.mTextEditLayout = null;
            posterMakerActivity.mDrawableEditLayout = null;
            posterMakerActivity.mOverlayLayout = null;
            posterMakerActivity.mBgBlurLayout = null;
            posterMakerActivity.mTextView = null;
            posterMakerActivity.mEditText = null;
            posterMakerActivity.mSetUpView = null;
            posterMakerActivity.ivBlurOpacity = null;
            posterMakerActivity.btn_layControls = null;
            posterMakerActivity.lay_link = null;
            posterMakerActivity.bottom_sheet_behavior_id = null;
            posterMakerActivity.mBottom = null;
            posterMakerActivity.mBottomViewLayout = null;
            posterMakerActivity.btn_Up = null;
            posterMakerActivity.lay_main_imageFormat = null;
            posterMakerActivity.lay_main_pdfFormat = null;
            posterMakerActivity.lay_main_videoFormat = null;
            posterMakerActivity.txt_save = null;
            posterMakerActivity.lay_save = null;
            posterMakerActivity.bottom_sheet_save_id = null;
            posterMakerActivity.cross_Save = null;
            posterMakerActivity.checkBox = null;
            posterMakerActivity.txt_custom = null;
            posterMakerActivity.customEdit = null;
            posterMakerActivity.imgLock1 = null;
            posterMakerActivity.imgLock2 = null;
            posterMakerActivity.imgLock3 = null;
            posterMakerActivity.view = null;
            // Removing each listener drops the anonymous SafeClickListener, which captures the
            // activity, so the views no longer hold a path back to it.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.gridLineView.setOnClickListener(null);
            this.gridLineView = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.backgroundView.setOnClickListener(null);
            this.backgroundView = null;
            this.addTextView.setOnClickListener(null);
            this.addTextView = null;
            this.addStickerView.setOnClickListener(null);
            this.addStickerView = null;
            this.layoutBgBlurView.setOnClickListener(null);
            this.layoutBgBlurView = null;
            this.qrCodeView.setOnClickListener(null);
            this.qrCodeView = null;
            this.barCodeView.setOnClickListener(null);
            this.barCodeView = null;
            this.addLinkView.setOnClickListener(null);
            this.addLinkView = null;
            this.layControlsView.setOnClickListener(null);
            this.layControlsView = null;
            this.upView.setOnClickListener(null);
            this.upView = null;
            this.watermarkView.setOnClickListener(null);
            this.watermarkView = null;
            this.effectView.setOnClickListener(null);
            this.effectView = null;
            this.crossView.setOnClickListener(null);
            this.crossView = null;
            this.doneView.setOnClickListener(null);
            this.doneView = null;
            // Return on the first call; only a call that finds target already null falls through
            // to the throw.
            return;
        }
        // A second unbind on the same binding always ends here with an IllegalStateException.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
