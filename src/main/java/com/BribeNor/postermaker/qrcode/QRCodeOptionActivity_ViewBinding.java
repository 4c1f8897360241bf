/*
 * Binds the widgets of QRCodeOptionActivity's layout to the activity's fields through Butter
 * Knife, and releases them again. The constructor searches the given root view for each resource
 * id, casts the match to the requested widget class and stores it in the activity. unbind sets
 * each of those fields back to null. The binding is built once with a root view; unbind succeeds
 * once, and any later call throws.
 */
package com.BribeNor.postermaker.qrcode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.postermaker.R;

/**
 * Implementing Unbinder lets a caller release the bindings through that interface without knowing
 * the activity type.
 */
public class QRCodeOptionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a null value is what marks the bindings
     * as cleared.
     */
    private QRCodeOptionActivity target;

    /**
     * Every lookup runs against the passed view, which must be a root that contains each id below.
     * findRequiredViewAsType throws when an id is absent or its view is not of the requested
     * class, and the quoted description goes into the message. The assignments run in order, so a
     * failure partway leaves the earlier fields set and the later ones untouched.
     */
    public QRCodeOptionActivity_ViewBinding(QRCodeOptionActivity qRCodeOptionActivity, View view) {
        this.target = qRCodeOptionActivity;
        // The class argument must match the real widget in the layout, not just the field type.
        // The lay_ panels here are LinearLayouts, except lay_editMain, which is a ScrollView, and
        // lay_Output further down, which is a RelativeLayout.
        qRCodeOptionActivity.lay_mainQROption = Utils.findRequiredViewAsType(view, R.id.lay_mainQROption, "field 'lay_mainQROption'", LinearLayout.class);
        qRCodeOptionActivity.lay_editMain = Utils.findRequiredViewAsType(view, R.id.lay_editMain, "field 'lay_editMain'", ScrollView.class);
        qRCodeOptionActivity.lay_Website = Utils.findRequiredViewAsType(view, R.id.lay_Website, "field 'lay_Website'", LinearLayout.class);
        qRCodeOptionActivity.lay_Contact = Utils.findRequiredViewAsType(view, R.id.lay_Contact, "field 'lay_Contact'", LinearLayout.class);
        qRCodeOptionActivity.lay_Location = Utils.findRequiredViewAsType(view, R.id.lay_Location, "field 'lay_Location'", LinearLayout.class);
        qRCodeOptionActivity.lay_Phone = Utils.findRequiredViewAsType(view, R.id.lay_Phone, "field 'lay_Phone'", LinearLayout.class);
        qRCodeOptionActivity.lay_Whatsapp = Utils.findRequiredViewAsType(view, R.id.lay_Whatsapp, "field 'lay_Whatsapp'", LinearLayout.class);
        qRCodeOptionActivity.lay_Wifi = Utils.findRequiredViewAsType(view, R.id.lay_Wifi, "field 'lay_Wifi'", LinearLayout.class);
        qRCodeOptionActivity.lay_Event = Utils.findRequiredViewAsType(view, R.id.lay_Event, "field 'lay_Event'", LinearLayout.class);
        // Sixteen EditText fields follow, each looked up as EditText. Changing a widget's class in
        // the layout means changing the class argument here too.
        qRCodeOptionActivity.mEditTextWebsite = Utils.findRequiredViewAsType(view, R.id.mEditTextWebsite, "field 'mEditTextWebsite'", EditText.class);
        qRCodeOptionActivity.mEditTextFirstNameContact = Utils.findRequiredViewAsType(view, R.id.mEditTextFirstNameContact, "field 'mEditTextFirstNameContact'", EditText.class);
        qRCodeOptionActivity.mEditTextLastNameContact = Utils.findRequiredViewAsType(view, R.id.mEditTextLastNameContact, "field 'mEditTextLastNameContact'", EditText.class);
        qRCodeOptionActivity.mEditTextEmailContact = Utils.findRequiredViewAsType(view, R.id.mEditTextEmailContact, "field 'mEditTextEmailContact'", EditText.class);
        qRCodeOptionActivity.mEditTextPhoneContact = Utils.findRequiredViewAsType(view, R.id.mEditTextPhoneContact, "field 'mEditTextPhoneContact'", EditText.class);
        qRCodeOptionActivity.mEditTextWebsiteContact = Utils.findRequiredViewAsType(view, R.id.mEditTextWebsiteContact, "field 'mEditTextWebsiteContact'", EditText.class);
        qRCodeOptionActivity.mEditTextAddressContact = Utils.findRequiredViewAsType(view, R.id.mEditTextAddressContact, "field 'mEditTextAddressContact'", EditText.class);
        qRCodeOptionActivity.mEditTextLocationLat = Utils.findRequiredViewAsType(view, R.id.mEditTextLocationLat, "field 'mEditTextLocationLat'", EditText.class);
        qRCodeOptionActivity.mEditTextLocationLong = Utils.findRequiredViewAsType(view, R.id.mEditTextLocationLong, "field 'mEditTextLocationLong'", EditText.class);
        qRCodeOptionActivity.mEditTextPhone = Utils.findRequiredViewAsType(view, R.id.mEditTextPhone, "field 'mEditTextPhone'", EditText.class);
        qRCodeOptionActivity.mEditTextWhatsappPhone = Utils.findRequiredViewAsType(view, R.id.mEditTextWhatsappPhone, "field 'mEditTextWhatsappPhone'", EditText.class);
        qRCodeOptionActivity.mEditTextWifiName = Utils.findRequiredViewAsType(view, R.id.mEditTextWifiName, "field 'mEditTextWifiName'", EditText.class);
        qRCodeOptionActivity.mEditTextWifiPassword = Utils.findRequiredViewAsType(view, R.id.mEditTextWifiPassword, "field 'mEditTextWifiPassword'", EditText.class);
        qRCodeOptionActivity.mEditTextEventDescription = Utils.findRequiredViewAsType(view, R.id.mEditTextEventDescription, "field 'mEditTextEventDescription'", EditText.class);
        qRCodeOptionActivity.mEditTextEventStartDate = Utils.findRequiredViewAsType(view, R.id.mEditTextEventStartDate, "field 'mEditTextEventStartDate'", EditText.class);
        qRCodeOptionActivity.mEditTextEventEndDate = Utils.findRequiredViewAsType(view, R.id.mEditTextEventEndDate, "field 'mEditTextEventEndDate'", EditText.class);
        qRCodeOptionActivity.img_QRCode = Utils.findRequiredViewAsType(view, R.id.img_QRCode, "field 'img_QRCode'", ImageView.class);
        qRCodeOptionActivity.lay_Output = Utils.findRequiredViewAsType(view, R.id.lay_Output, "field 'lay_Output'", RelativeLayout.class);
        // The three background buttons are bound as ImageView, and btn_add as a RelativeLayout, so
        // none of these btn_ fields is a Button.
        qRCodeOptionActivity.btn_bgWhite = Utils.findRequiredViewAsType(view, R.id.btn_bgWhite, "field 'btn_bgWhite'", ImageView.class);
        qRCodeOptionActivity.btn_bgBlack = Utils.findRequiredViewAsType(view, R.id.btn_bgBlack, "field 'btn_bgBlack'", ImageView.class);
        qRCodeOptionActivity.btn_bgGray = Utils.findRequiredViewAsType(view, R.id.btn_bgGray, "field 'btn_bgGray'", ImageView.class);
        qRCodeOptionActivity.txt_add = Utils.findRequiredViewAsType(view, R.id.txt_add, "field 'txt_add'", TextView.class);
        qRCodeOptionActivity.btn_add = Utils.findRequiredViewAsType(view, R.id.btn_add, "field 'btn_add'", RelativeLayout.class);
    }

    /**
     * Copies target to a local and empties the field, then nulls all thirty-two view fields so the
     * activity stops holding the views. A second call finds target already null and throws
     * instead.
     */
    public void unbind() {
        QRCodeOptionActivity qRCodeOptionActivity = this.target;
        if (qRCodeOptionActivity != null) {
            // Emptying target before the fields means any later unbind reaches the throw below.
            this.target = null;
            qRCodeOptionActivity.lay_mainQROption = null;
            qRCodeOptionActivity.lay_editMain = null;
            qRCodeOptionActivity.lay_Website = null;
            qRCodeOptionActivity.lay_Contact = null;
            qRCodeOptionActivity.lay_Location = null;
            qRCodeOptionActivity.lay_Phone = null;
            qRCodeOptionActivity.lay_Whatsapp = null;
            qRCodeOptionActivity.lay_Wifi = null;
            qRCodeOptionActivity.lay_Event = null;
            qRCodeOptionActivity.mEditTextWebsite = null;
            qRCodeOptionActivity.mEditTextFirstNameContact = null;
            qRCodeOptionActivity.mEditTextLastNameContact = null;
            qRCodeOptionActivity.mEditTextEmailContact = null;
            qRCodeOptionActivity.mEditTextPhoneContact = null;
            qRCodeOptionActivity.mEditTextWebsiteContact = null;
            qRCodeOptionActivity.mEditTextAddressContact = null;
            qRCodeOptionActivity.mEditTextLocationLat = null;
            qRCodeOptionActivity.mEditTextLocationLong = null;
            qRCodeOptionActivity.mEditTextPhone = null;
            qRCodeOptionActivity.mEditTextWhatsappPhone = null;
            qRCodeOptionActivity.mEditTextWifiName = null;
            qRCodeOptionActivity.mEditTextWifiPassword = null;
            qRCodeOptionActivity.mEditTextEventDescription = null;
            qRCodeOptionActivity.mEditTextEventStartDate = null;
            qRCodeOptionActivity.mEditTextEventEndDate = null;
            qRCodeOptionActivity.img_QRCode = null;
            qRCodeOptionActivity.lay_Output = null;
            qRCodeOptionActivity.btn_bgWhite = null;
            qRCodeOptionActivity.btn_bgBlack = null;
            qRCodeOptionActivity.btn_bgGray = null;
            qRCodeOptionActivity.txt_add = null;
            qRCodeOptionActivity.btn_add = null;
            return;
        }
        // Reached only after an earlier unbind; a repeated unbind is treated as a usage error
        // rather than ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
