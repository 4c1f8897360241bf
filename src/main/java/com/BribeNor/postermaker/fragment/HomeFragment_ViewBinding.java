/*
 * Connects a HomeFragment to its inflated view: for each bound id it looks the view up and casts
 * it into the fragment's field, and for the nine clickable tiles it installs a debouncing listener
 * that forwards to HomeFragment.onClick. The clickable views are also kept in private fields so
 * unbind can later detach their listeners. unbind nulls every bound field in the fragment and may
 * run only once.
 */
package com.BribeNor.postermaker.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.BribeNor.postermaker.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings have already been released.
     */
    private HomeFragment target;

    /**
     * Each required lookup throws if the id is missing from source, and the description string
     * names the field and method in the error.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mCreatePoster, "field 'mCreatePoster' and method 'onClick'");
        target.mCreatePoster = Utils.castView(view, R.id.mCreatePoster, "field 'mCreatePoster'", LinearLayout.class);
        // Kept so unbind can remove this listener later.
        createPosterView = view;
        // The debouncing listener ignores rapid repeat clicks, so a fast double tap opens one
        // screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mDesignerPoster, "field 'mDesignerPoster' and method 'onClick'");
        target.mDesignerPoster = Utils.castView(view, R.id.mDesignerPoster, "field 'mDesignerPoster'", LinearLayout.class);
        designerPosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.mMyTemplates, "field 'mMyTemplates' and method 'onClick'");
        target.mMyTemplates = Utils.castView(view, R.id.mMyTemplates, "field 'mMyTemplates'", LinearLayout.class);
        myTemplatesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.mMyCreation, "field 'mMyCreation' and method 'onClick'");
        target.mMyCreation = Utils.castView(view, R.id.mMyCreation, "field 'mMyCreation'", LinearLayout.class);
        myCreationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mQRCode, "field 'mQRCode' and method 'onClick'");
        target.mQRCode = Utils.castView(view, R.id.mQRCode, "field 'mQRCode'", LinearLayout.class);
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBarCode, "field 'mBarCode' and method 'onClick'");
        target.mBarCode = Utils.castView(view, R.id.mBarCode, "field 'mBarCode'", LinearLayout.class);
        barCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_privacy, "field 'txt_privacy' and method 'onClick'");
        target.txt_privacy = Utils.castView(view, R.id.txt_privacy, "field 'txt_privacy'", TextView.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound without a listener; the fragment only sets its typeface.
        target.tvPosterMaker = Utils.findRequiredViewAsType(source, R.id.tvPosterMaker, "field 'tvPosterMaker'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mRateUs, "field 'mRateUs' and method 'onClick'");
        target.mRateUs = Utils.castView(view, R.id.mRateUs, "field 'mRateUs'", LinearLayout.class);
        rateUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.tvPrivacyOption, "field 'tvPrivacyOption' and method 'onClick'");
        target.tvPrivacyOption = Utils.castView(view, R.id.tvPrivacyOption, "field 'tvPrivacyOption'", TextView.class);
        privacyOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Both icons are bound for tinting only and get no click listener.
        target.imgQRCode = Utils.findRequiredViewAsType(source, R.id.imgQRCode, "field 'imgQRCode'", ImageView.class);
        target.imgBarCode = Utils.findRequiredViewAsType(source, R.id.imgBarCode, "field 'imgBarCode'", ImageView.class);

    }

    /**
     * Throws IllegalStateException on a second call. The fragment's fields are nulled first, then
     * each stored view loses its listener and its reference is dropped.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCreatePoster = null;
        target.mDesignerPoster = null;
        target.mMyTemplates = null;
        target.mMyCreation = null;
        target.mQRCode = null;
        target.mBarCode = null;
        target.txt_privacy = null;
        target.tvPosterMaker = null;
        target.mRateUs = null;
        target.tvPrivacyOption = null;
        target.imgQRCode = null;
        target.imgBarCode = null;

        // Removing the listeners means the views no longer hold callbacks into the fragment.
        createPosterView.setOnClickListener(null);
        createPosterView = null;
        designerPosterView.setOnClickListener(null);
        designerPosterView = null;
        myTemplatesView.setOnClickListener(null);
        myTemplatesView = null;
        myCreationView.setOnClickListener(null);
        myCreationView = null;
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        barCodeView.setOnClickListener(null);
        barCodeView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        rateUsView.setOnClickListener(null);
        rateUsView = null;
        privacyOptionView.setOnClickListener(null);
        privacyOptionView = null;
    }

    /**
     * The clickable views captured in the constructor, one per listener, all cleared in unbind.
     */
    private View createPosterView;
    private View designerPosterView;
    private View myTemplatesView;
    private View myCreationView;
    private View qrCodeView;
    private View barCodeView;
    private View privacyView;
    private View rateUsView;
    private View privacyOptionView;
}
