/*
 * Lets the user pick one of seven kinds of QR content from a menu panel, fill in a form for that
 * kind, and render the QR image into an output panel that can then be saved and returned to the
 * caller as a sticker. Menu buttons in onClick set the static currentType and swap panels.
 * Generate and the colour swatches call generateFromInput, which checks the fields for currentType
 * and passes a string or a Bundle to renderQRCode. That method stores its result in qrBitmap. The
 * add button saves qrBitmap through SaveBitmapTask, first sending non-premium users to a purchase
 * screen whose result is handled in onActivityResult.
 */
package com.BribeNor.postermaker.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.imageutil.BitmapUtils;

import image.util.BitmapHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * One onClick handles every button registered in onCreate, except the back arrow, by comparing
 * view ids.
 */
public class QRCodeOptionActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Ads are requested only for non-premium users; onActivityResult hides this view once the user
     * has become premium.
     */
    AdView adView;

    /**
     * Output panel holding the QR preview: generate shows it, and cancel1 and back hide it again.
     */
    @BindView(R.id.lay_Output)
    RelativeLayout lay_Output;
    /**
     * Label of the add button, set in onCreate from the launching intent's "Type" extra.
     */
    @BindView(R.id.txt_add)
    TextView txt_add;
    @BindView(R.id.btn_add)
    RelativeLayout btn_add;

    /**
     * Menu panel. The screen moves between this menu, the edit container and the output panel by
     * toggling visibility.
     */
    @BindView(R.id.lay_mainQROption)
    LinearLayout lay_mainQROption;
    @BindView(R.id.lay_Website)
    LinearLayout lay_Website;
    @BindView(R.id.lay_Contact)
    LinearLayout lay_Contact;
    @BindView(R.id.lay_Location)
    LinearLayout lay_Location;
    @BindView(R.id.lay_Phone)
    LinearLayout lay_Phone;
    @BindView(R.id.lay_Whatsapp)
    LinearLayout lay_Whatsapp;
    @BindView(R.id.lay_Wifi)
    LinearLayout lay_Wifi;
    @BindView(R.id.lay_Event)
    LinearLayout lay_Event;

    /**
     * Scrolling form container. Each type branch in onClick shows it with only that type's section
     * visible and the other six hidden.
     */
    @BindView(R.id.lay_editMain)
    ScrollView lay_editMain;
    @BindView(R.id.mEditTextWebsite)
    EditText mEditTextWebsite;
    @BindView(R.id.mEditTextFirstNameContact)
    EditText mEditTextFirstNameContact;
    @BindView(R.id.mEditTextLastNameContact)
    EditText mEditTextLastNameContact;
    @BindView(R.id.mEditTextEmailContact)
    EditText mEditTextEmailContact;
    @BindView(R.id.mEditTextPhoneContact)
    EditText mEditTextPhoneContact;
    @BindView(R.id.mEditTextWebsiteContact)
    EditText mEditTextWebsiteContact;
    @BindView(R.id.mEditTextAddressContact)
    EditText mEditTextAddressContact;
    @BindView(R.id.mEditTextLocationLat)
    EditText mEditTextLocationLat;
    @BindView(R.id.mEditTextLocationLong)
    EditText mEditTextLocationLong;
    @BindView(R.id.mEditTextPhone)
    EditText mEditTextPhone;
    @BindView(R.id.mEditTextWhatsappPhone)
    EditText mEditTextWhatsappPhone;
    @BindView(R.id.mEditTextWifiName)
    EditText mEditTextWifiName;
    @BindView(R.id.mEditTextWifiPassword)
    EditText mEditTextWifiPassword;
    @BindView(R.id.mEditTextEventDescription)
    EditText mEditTextEventDescription;
    @BindView(R.id.mEditTextEventStartDate)
    EditText mEditTextEventStartDate;
    @BindView(R.id.mEditTextEventEndDate)
    EditText mEditTextEventEndDate;

    @BindView(R.id.img_QRCode)
    ImageView img_QRCode;

    /**
     * These swatch fields are bound here, but onCreate attaches their listeners through local
     * findViewById lookups of the same ids.
     */
    @BindView(R.id.btn_bgBlack)
    ImageView btn_bgBlack;
    @BindView(R.id.btn_bgGray)
    ImageView btn_bgGray;
    @BindView(R.id.btn_bgWhite)
    ImageView btn_bgWhite;

    /**
     * renderQRCode maps each constant to a type tag for the encoder, for example CALL_PHONE
     * becomes "PHONE_TYPE" and WEBSITE becomes "TEXT_TYPE".
     */
    public enum QRCodeType {
        WEBSITE, CONTACT, LOCATION, CALL_PHONE,WHATSAPP,WIFI_PASSWORD,EVENT
    }

    /**
     * Static, so every instance shares it and the last chosen kind survives when the activity is
     * recreated. It starts as WEBSITE, and generateFromInput reads it to decide which form fields
     * to use.
     */
    public static QRCodeType currentType = QRCodeType.WEBSITE;

    /**
     * Last successfully rendered image. It is null before any render and after a failed encode,
     * and both save paths act only when it is non-null.
     */
    Bitmap qrBitmap = null;
    /**
     * Current colours, opaque white background and opaque black foreground by default. Generate
     * resets them to these values, and the swatches change them.
     */
    int bgColor = Color.parseColor("#ffffff");
    int fgColor = Color.parseColor("#000000");
    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_option);

        // Must follow setContentView, so that the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);

        adView = findViewById(R.id.adView);
        // For premium users no ad is loaded and this code leaves the ad view's visibility
        // untouched.
        if (!BitmapUtils.isPremiumUser(this)) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Visibility is decided once, here, from the network state at creation; later changes
            // in connectivity are not tracked.
            updateAdVisibility();
        }
        TextView txt_barcodeText = findViewById(R.id.txt_contact);
        // Builds the label in the form "A (B/C)" from the contact string and the two card-format
        // strings.
        txt_barcodeText.setText(getResources().getString(R.string.txt_contact) + " (" + getResources().getString(R.string.txt_me_card) + "/" + getResources().getString(R.string.txt_vcard) + ")");

        TextView txt_locationText = findViewById(R.id.txt_location);
        txt_locationText.setText(getResources().getString(R.string.txt_location) + " (" + getResources().getString(R.string.txt_map) + ")");

        ImageView back = findViewById(R.id.back);
        // The back arrow goes through onBackPressed, so it steps back one panel at a time instead
        // of always closing the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LinearLayout btn_Website = findViewById(R.id.btn_Website);
        btn_Website.setOnClickListener(this);

        LinearLayout btn_Contact = findViewById(R.id.btn_Contact);
        btn_Contact.setOnClickListener(this);

        LinearLayout btn_Location = findViewById(R.id.btn_Location);
        btn_Location.setOnClickListener(this);

        LinearLayout btn_CallPhone = findViewById(R.id.btn_CallPhone);
        btn_CallPhone.setOnClickListener(this);

        LinearLayout btn_Whatsapp = findViewById(R.id.btn_Whatsapp);
        btn_Whatsapp.setOnClickListener(this);

        LinearLayout btn_Wifi = findViewById(R.id.btn_Wifi);
        btn_Wifi.setOnClickListener(this);

        LinearLayout btn_Event = findViewById(R.id.btn_Event);
        btn_Event.setOnClickListener(this);

        // Cancel on the form: returns to the menu and hides the keyboard. Cancel1 also hides the
        // output panel.
        RelativeLayout btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        RelativeLayout btn_generate = findViewById(R.id.btn_generate);
        btn_generate.setOnClickListener(this);

        RelativeLayout btn_cancel1 = findViewById(R.id.btn_cancel1);
        btn_cancel1.setOnClickListener(this);

        ImageView btn_bgWhite = findViewById(R.id.btn_bgWhite);
        btn_bgWhite.setOnClickListener(this);

        ImageView btn_bgBlack = findViewById(R.id.btn_bgBlack);
        btn_bgBlack.setOnClickListener(this);

        ImageView btn_bgGray = findViewById(R.id.btn_bgGray);
        btn_bgGray.setOnClickListener(this);

        RelativeLayout btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        // The launching intent is expected to carry a "Type" string extra. The value "save" labels
        // the add button with the save string, and any other value uses the add string.
        if(getIntent().getStringExtra("Type").equals("save")){
            txt_add.setText(getResources().getString(R.string.save));
        }
        else{
            txt_add.setText(getResources().getString(R.string.txt_add));
        }

    }
    /**
     * Forces the soft input mode to always-hidden for the window, then, if a focused view has a
     * window token, asks the input method manager to hide the keyboard for it. The context is cast
     * to Activity, and any exception, including a failed cast, is only logged.
     */
    void hideKeyboard(Context act) {
        try {
            ((Activity) act).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if(((Activity) act).getCurrentFocus() != null && ((Activity) act).getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) act).getCurrentFocus().getWindowToken(), 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called only from onCreate: it shows the banner when BitmapUtils reports a network, otherwise
     * removes it from the layout with GONE.
     */
    public void updateAdVisibility() {
        if (BitmapUtils.isNetworkAvailable(this)) {

            adView.setVisibility(View.VISIBLE);
        } else {

            adView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_Website) {
            // Each type branch follows the same pattern: record the type, then switch from the
            // menu to the form, showing only that type's section.
            currentType = QRCodeType.WEBSITE;
            lay_mainQROption.setVisibility(View.GONE);
            lay_editMain.setVisibility(View.VISIBLE);
            lay_Website.setVisibility(View.VISIBLE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_Contact) {
            currentType = QRCodeType.CONTACT;
            lay_mainQROption.setVisibility(View.GONE);
            lay_editMain.setVisibility(View.VISIBLE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.VISIBLE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_Location) {
            currentType = QRCodeType.LOCATION;
            lay_mainQROption.setVisibility(View.GONE);
            lay_editMain.setVisibility(View.VISIBLE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.VISIBLE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_CallPhone) {
            currentType = QRCodeType.CALL_PHONE;
            lay_mainQROption.setVisibility(View.GONE);
            lay_editMain.setVisibility(View.VISIBLE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.VISIBLE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_Whatsapp) {
            currentType = QRCodeType.WHATSAPP;
            lay_mainQROption.setVisibility(View.GONE);
            lay_editMain.setVisibility(View.VISIBLE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.VISIBLE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_Wifi) {
            currentType = QRCodeType.WIFI_PASSWORD;
            lay_mainQROption.setVisibility(View.GONE);
            lay_editMain.setVisibility(View.VISIBLE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.VISIBLE);
            lay_Event.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_Event) {
            currentType = QRCodeType.EVENT;
            lay_mainQROption.setVisibility(View.GONE);
            lay_editMain.setVisibility(View.VISIBLE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.btn_cancel) {
            // Hides the keyboard before leaving the form. lay_Output is not changed here, unlike
            // in the cancel1 branch.
            hideKeyboard(QRCodeOptionActivity.this);
            lay_mainQROption.setVisibility(View.VISIBLE);
            lay_editMain.setVisibility(View.GONE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_cancel1) {
            // Leaves the output panel for the menu and hides all form sections. No keyboard hiding
            // is done, since the form is not shown.
            lay_mainQROption.setVisibility(View.VISIBLE);
            lay_editMain.setVisibility(View.GONE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.GONE);
            lay_Output.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_generate) {
            hideKeyboard(QRCodeOptionActivity.this);
            lay_mainQROption.setVisibility(View.GONE);
            lay_editMain.setVisibility(View.GONE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.GONE);
            lay_Output.setVisibility(View.VISIBLE);
            // Every new generation starts black on white, whichever swatch was picked for the
            // previous code.
            bgColor = Color.parseColor("#ffffff");
            fgColor = Color.parseColor("#000000");
            generateFromInput();
        }
        else if (view.getId() == R.id.btn_bgWhite) {
            // Swatches re-encode from the current form fields, not from qrBitmap. If a required
            // field is now empty, a toast is shown and the previous preview and qrBitmap stay,
            // although the colour fields have already changed.
            bgColor = Color.parseColor("#ffffff");
            fgColor = Color.parseColor("#000000");
            generateFromInput();
        } else if (view.getId() == R.id.btn_bgBlack) {
            bgColor = Color.parseColor("#000000");
            fgColor = Color.parseColor("#ffffff");
            generateFromInput();
        } else if (view.getId() == R.id.btn_bgGray) {
            bgColor = Color.parseColor("#808080");
            // This foreground is an eight-digit ARGB value with zero alpha, so it is transparent
            // black, unlike the opaque colours the other swatches use.
            fgColor = Color.parseColor("#00000000");
            generateFromInput();
        } else if (view.getId() == R.id.btn_add) {
            // Non-premium users are sent to the purchase screen with request code 1923, and the
            // save resumes in onActivityResult. A premium user with no rendered image gets no
            // action at all.
            if (!BitmapUtils.isPremiumUser(this)) {
                    Intent intent = new Intent(this, PurchasePremiumActivity.class);
                    intent.putExtra("fromActivity", "NoDialog");
                    startActivityForResult(intent, 1923);
            } else {
                if(qrBitmap != null) {
                    (new SaveBitmapTask(qrBitmap)).execute();
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; premium status is read again from BitmapUtils. If the
        // purchase succeeded, the ad is hidden and the pending image is saved, which finishes the
        // add.
        if (requestCode == 1923 && BitmapUtils.isPremiumUser(this)) {
            adView.setVisibility(View.GONE);
            if(qrBitmap != null) {
                (new QRCodeOptionActivity.SaveBitmapTask(qrBitmap)).execute();
            }
        }

    }
    /**
     * Back steps out one level: form to menu, output to menu. From the menu it closes the screen. If none
     * of these panels is visible, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (lay_editMain.getVisibility() == View.VISIBLE) {
            lay_editMain.setVisibility(View.GONE);
            lay_Website.setVisibility(View.GONE);
            lay_Contact.setVisibility(View.GONE);
            lay_Location.setVisibility(View.GONE);
            lay_Phone.setVisibility(View.GONE);
            lay_Whatsapp.setVisibility(View.GONE);
            lay_Wifi.setVisibility(View.GONE);
            lay_Event.setVisibility(View.GONE);
            lay_mainQROption.setVisibility(View.VISIBLE);
        } else if (lay_Output.getVisibility() == View.VISIBLE) {
            lay_Output.setVisibility(View.GONE);
            lay_mainQROption.setVisibility(View.VISIBLE);
        } else if (lay_mainQROption.getVisibility() == View.VISIBLE) {
            // Ends the activity, allowing any exit transition to run first.
            supportFinishAfterTransition();
        }
    }

    /**
     * Runs on the background thread of SaveBitmapTask and returns whatever name
     * BitmapHelper.saveSticker produces for the image.
     */
    private String saveBitmap(Bitmap fBitmap) {

        String imageName = BitmapHelper.getInstance().saveSticker(this, fBitmap);
        return imageName;
    }

    /**
     * Inner, non-static task, so it keeps a reference to the activity. It saves the bitmap off the
     * UI thread, and onPostExecute, on the UI thread, returns the result and finishes the
     * activity.
     */
    private class SaveBitmapTask extends AsyncTask<Void, Void, String> {
        private Bitmap bitmap;


        SaveBitmapTask(Bitmap qrBitmap) {
            bitmap = qrBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... voids) {
            // An empty string means nothing was saved. onPostExecute then sets no result and the
            // screen stays open.
            String path = "";
            if(bitmap != null) {
                 path  = saveBitmap(bitmap);
                return path;
            }
            else{

                return path;
            }

        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // A non-empty path becomes a RESULT_OK result describing a local sticker: the saved
            // name under "stickerName", "Local", "STICKER", an empty svgPath and "editImage". The
            // activity then closes.
            if(!path.equals("")) {
                Intent intent = new Intent();
                intent.putExtra("stickerName", path);
                intent.putExtra("stickerType", "Local");
                intent.putExtra("type", "STICKER");
                intent.putExtra("svgPath", "");
                intent.putExtra("field3", "editImage");
                setResult(RESULT_OK, intent);
                QRCodeOptionActivity.this.finish();
            }

        }
    }

    /**
     * Reads only the fields of currentType, trims them, and checks that the required ones are
     * filled; otherwise it shows the field-empty toast and does not render. Website, phone and
     * WhatsApp pass plain text with a null Bundle; the other types pass a Bundle with null text.
     */
    private void generateFromInput() {
        if (currentType == QRCodeType.WEBSITE) {
            String code = mEditTextWebsite.getText().toString().trim();

            if (code.length() > 0) {
                renderQRCode(code, null, currentType,bgColor,fgColor);

            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_field_empty), Toast.LENGTH_SHORT).show();
            }
        } else if (currentType == QRCodeType.CONTACT) {
            String firstname = mEditTextFirstNameContact.getText().toString().trim();
            String lastname = mEditTextLastNameContact.getText().toString().trim();
            String email = mEditTextEmailContact.getText().toString().trim();
            String phone = mEditTextPhoneContact.getText().toString().trim();
            String website = mEditTextWebsiteContact.getText().toString().trim();
            String address = mEditTextAddressContact.getText().toString().trim();
            // Contact needs both first and last name. Email, phone, website and address may be
            // empty and are still stored as empty strings. For example, "Ann" and "Lee" give the
            // name "Ann Lee", and the website goes under the "data" key.
            if (!firstname.isEmpty() && !lastname.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("name", firstname + " " + lastname);
                bundle.putString("postal", address);
                bundle.putString("phone", phone);
                bundle.putString("email", email);
                bundle.putString("data", website);
                renderQRCode(null, bundle, currentType,bgColor,fgColor);

            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_field_empty), Toast.LENGTH_SHORT).show();
            }
        } else if (currentType == QRCodeType.LOCATION) {
            String lat = mEditTextLocationLat.getText().toString().trim();
            String lng = mEditTextLocationLong.getText().toString().trim();

            if (lat.length() > 0 && lng.length() > 0) {
                Bundle bundle = new Bundle();
                // Only parsability is checked. Text such as "12.3x" raises NumberFormatException,
                // shows the same field-empty toast and returns before rendering.
                try {
                    bundle.putFloat("LAT", Float.parseFloat(lat));
                    bundle.putFloat("LONG", Float.parseFloat(lng));
                } catch (NumberFormatException e) {
                    Toast.makeText(this, getResources().getString(R.string.txt_field_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                renderQRCode(null, bundle, currentType,bgColor,fgColor);

            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_field_empty), Toast.LENGTH_SHORT).show();
            }
        } else if (currentType == QRCodeType.CALL_PHONE) {
            String code = mEditTextPhone.getText().toString().trim();

            if (code.length() > 0) {
                renderQRCode(code, null, currentType,bgColor,fgColor);

            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_field_empty), Toast.LENGTH_SHORT).show();
            }
        }
        else if (currentType == QRCodeType.WHATSAPP) {
            String code = mEditTextWhatsappPhone.getText().toString().trim();

            if (code.length() > 0) {
                renderQRCode(code, null, currentType,bgColor,fgColor);

            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_field_empty), Toast.LENGTH_SHORT).show();
            }
        }
        else if (currentType == QRCodeType.WIFI_PASSWORD) {
            String wifiName = mEditTextWifiName.getText().toString().trim();
            String wifiPassword = mEditTextWifiPassword.getText().toString().trim();

            // Wi-Fi needs both a network name and a password that are not empty after trimming.
            if (!wifiName.isEmpty() && !wifiPassword.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("WIFI_NAME", wifiName);
                bundle.putString("WIFI_PASSWORD", wifiPassword);
                renderQRCode(null, bundle, currentType,bgColor,fgColor);

            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_field_empty), Toast.LENGTH_SHORT).show();
            }
        }
        else if (currentType == QRCodeType.EVENT) {
            String eventName = mEditTextEventDescription.getText().toString().trim();
            String startDate = mEditTextEventStartDate.getText().toString().trim();
            String endDate = mEditTextEventEndDate.getText().toString().trim();

            // Event dates are passed on as trimmed text, without being parsed or checked for
            // format.
            if (!eventName.isEmpty() && !startDate.isEmpty() && !endDate.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("START_DATE", startDate);
                bundle.putString("END_DATE", endDate);
                renderQRCode(null, bundle, currentType,bgColor,fgColor);

            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_field_empty), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The bgColor and fgColor parameters shadow the fields of the same name. The QR side is three
     * quarters of the smaller display dimension. For example, 1080 by 2340 gives min 1080, then
     * 1080 * 3 / 4 = 810 pixels. Because it is integer arithmetic, the multiplication is done
     * before the division to keep the fraction.
     */
    private void renderQRCode(String code, Bundle bundle, QRCodeType type,int bgColor,int fgColor) {
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = Math.min(width, height);
        smallerDimension = smallerDimension * 3 / 4;
        // All seven enum values are matched below, so the builder stays null only for a null type,
        // in which case nothing is rendered and qrBitmap is left unchanged.
        QRCodeEncoder.QRCodeBuilder qrCodeBuilder = null;
        if (type == QRCodeType.WEBSITE) {
            // Website content is encoded with the plain text tag rather than a tag of its own.
            qrCodeBuilder = new QRCodeEncoder.QRCodeBuilder(code, bundle, "TEXT_TYPE", smallerDimension);
        } else if (type == QRCodeType.CONTACT) {
            qrCodeBuilder = new QRCodeEncoder.QRCodeBuilder(code, bundle, "CONTACT_TYPE", smallerDimension);
        } else if (type == QRCodeType.LOCATION) {
            qrCodeBuilder = new QRCodeEncoder.QRCodeBuilder(code, bundle, "LOCATION_TYPE", smallerDimension);
        } else if (type == QRCodeType.CALL_PHONE) {
            qrCodeBuilder = new QRCodeEncoder.QRCodeBuilder(code, bundle, "PHONE_TYPE", smallerDimension);
        }
        else if (type == QRCodeType.WHATSAPP) {
            qrCodeBuilder = new QRCodeEncoder.QRCodeBuilder(code, bundle, "WHATSAPP_TYPE", smallerDimension);
        }
        else if (type == QRCodeType.WIFI_PASSWORD) {
            qrCodeBuilder = new QRCodeEncoder.QRCodeBuilder(code, bundle, "WIFI_PASSWORD_TYPE", smallerDimension);
        } else if (type == QRCodeType.EVENT) {
            qrCodeBuilder = new QRCodeEncoder.QRCodeBuilder(code, bundle, "EVENT_TYPE", smallerDimension);
        }

        Bitmap bitmap = null;

        if (qrCodeBuilder != null) {
            // Colours must be set before encodeAsBitmap for the image to use them.
            qrCodeBuilder.setForegroundColor(fgColor);
            qrCodeBuilder.setBackgroundColor(bgColor);
            try {
                bitmap = qrCodeBuilder.encodeAsBitmap();
                // After a failure, both the preview and qrBitmap are cleared, so add saves nothing.
                qrBitmap = bitmap;
                img_QRCode.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                qrBitmap = null;
                img_QRCode.setImageBitmap(null);
            }
        }
    }
    /**
     * After normal teardown, requests garbage collection and finalization. These are only
     * requests, and the runtime decides whether and when they happen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }
}
