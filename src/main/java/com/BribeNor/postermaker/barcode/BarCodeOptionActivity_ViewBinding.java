/*
 * Binds the barcode screen's views for ButterKnife: the constructor finds each required view by id
 * in the source view, checks its type, and stores it in the matching activity field. unbind clears
 * those same eight fields and drops the reference to the activity. It can run only once, because a
 * second call sees the cleared target and throws.
 */
package com.BribeNor.postermaker.barcode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.postermaker.R;

public class BarCodeOptionActivity_ViewBinding implements Unbinder {
    private BarCodeOptionActivity target;

    /**
     * Each lookup is a required one, so a view whose id is missing or whose class does not match
     * stops binding with an exception instead of leaving a field null.
     */
    public BarCodeOptionActivity_ViewBinding(BarCodeOptionActivity barCodeOptionActivity, View source) {
        this.target = barCodeOptionActivity;
        barCodeOptionActivity.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        barCodeOptionActivity.lay_Main = Utils.findRequiredViewAsType(source, R.id.lay_Main, "field 'lay_Main'", LinearLayout.class);
        barCodeOptionActivity.type_spinner = Utils.findRequiredViewAsType(source, R.id.type_spinner, "field 'type_spinner'", Spinner.class);
        barCodeOptionActivity.mEditTextInput = Utils.findRequiredViewAsType(source, R.id.mEditTextInput, "field 'mEditTextInput'", EditText.class);
        barCodeOptionActivity.img_barCode = Utils.findRequiredViewAsType(source, R.id.img_barCode, "field 'img_barCode'", ImageView.class);
        barCodeOptionActivity.lay_Output = Utils.findRequiredViewAsType(source, R.id.lay_Output, "field 'lay_Output'", RelativeLayout.class);
        barCodeOptionActivity.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", RelativeLayout.class);
        barCodeOptionActivity.txt_add = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txt_add'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        BarCodeOptionActivity barCodeOptionActivity = this.target;
        // A null target means unbind has already run, and calling it a second time is treated as
        // an illegal state.
        if (barCodeOptionActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that any later call fails on the check above.
        this.target = null;
        barCodeOptionActivity.back = null;
        barCodeOptionActivity.lay_Main = null;
        barCodeOptionActivity.type_spinner = null;
        barCodeOptionActivity.mEditTextInput = null;
        barCodeOptionActivity.img_barCode = null;
        barCodeOptionActivity.lay_Output = null;
        barCodeOptionActivity.btn_add = null;
        barCodeOptionActivity.txt_add = null;
    }
}
