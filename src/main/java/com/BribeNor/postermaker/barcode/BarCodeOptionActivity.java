/*
 * Lets the user type text, pick one of three linear barcode formats from a spinner, and render it
 * with ZXing into a black-and-white bitmap shown in the output panel. Generating switches the
 * screen from the input layout to the output layout, and cancelling or a failed encode switches it
 * back. Adding the barcode saves the bitmap as a local sticker on a background task, then returns
 * the sticker name to the caller and finishes. Non-premium users are sent to the purchase screen
 * first, and the save resumes in onActivityResult if they come back as premium.
 */
package com.BribeNor.postermaker.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import app.imageutil.BitmapUtils;
import image.util.BitmapHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BarCodeOptionActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.btn_add)
    RelativeLayout btn_add;

    @BindView(R.id.img_barCode)
    ImageView img_barCode;

    @BindView(R.id.lay_Main)
    LinearLayout lay_Main;

    @BindView(R.id.lay_Output)
    RelativeLayout lay_Output;

    @BindView(R.id.mEditTextInput)
    EditText mEditTextInput;

    @BindView(R.id.txt_add)
    TextView txt_add;

    @BindView(R.id.type_spinner)
    Spinner type_spinner;

    /**
     * Written by the spinner listener and read by createBarcodeBitmap, so each string here must
     * match one of the case labels there.
     */
    private String barcodeType = "";
    /**
     * Requested size in pixels for the encoder, 660 by 264, a 5:2 ratio.
     */
    private int barcodeWidth = 660;
    private int barcodeHeight = 264;
    /**
     * Last successfully generated barcode; reset to null when encoding fails, and read by both the
     * add button and the purchase-return path before saving.
     */
    Bitmap barcodeBitmap;

    /**
     * Runs the sticker save off the UI thread and delivers the result back on it.
     */
    private class SaveStickerTask extends AsyncTask<Void, Void, String> {
        private Bitmap bitmap;

        SaveStickerTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(Void... params) {
            // An empty string stands for "nothing saved", which onPostExecute treats as a signal
            // to stay on this screen.
            return this.bitmap != null ? BarCodeOptionActivity.this.saveBitmapAsSticker(this.bitmap) : "";
        }

        protected void onPostExecute(String stickerName) {
            super.onPostExecute(stickerName);
            // Only a non-empty name sends the sticker extras back to the caller and closes the
            // activity; otherwise the screen stays open with no result set.
            if (!stickerName.equals("")) {
                Intent intent = new Intent();
                intent.putExtra("stickerName", stickerName);
                intent.putExtra("stickerType", "Local");
                intent.putExtra("type", "STICKER");
                intent.putExtra("svgPath", "");
                intent.putExtra("field3", "editImage");
                BarCodeOptionActivity.this.setResult(RESULT_OK, intent);
                BarCodeOptionActivity.this.finish();
            }
        }
    }

    private String saveBitmapAsSticker(Bitmap bmp) {
        return BitmapHelper.getInstance().saveSticker(BarCodeOptionActivity.this, bmp);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so ViewPump's inflation interceptors apply to every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    AdView adView;

    /**
     * Encodes the contents in the chosen format, then copies the bit matrix into an ARGB pixel
     * array, with set bits black and clear bits white.
     */
    public Bitmap createBarcodeBitmap(String contents, String barcodeType) throws WriterException {
        BitMatrix bitmapMatrix = null;

        switch (barcodeType) {
            case "Barcode":
                bitmapMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, barcodeWidth, barcodeHeight);
                break;
            case "Barcode-39":
                bitmapMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_39, barcodeWidth, barcodeHeight);
                break;
            case "Barcode-93":
                bitmapMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_93, barcodeWidth, barcodeHeight);
                break;
        }
        // The size is read back from the matrix rather than assumed to be the requested 660 by
        // 264.
        int width = bitmapMatrix.getWidth();
        int height = bitmapMatrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            // Row-major indexing: with a width of 660, the pixel at x=5, y=2 lands at index
            // 2*660+5 = 1325.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (bitmapMatrix.get(x, y))
                    pixels[offset + x] = Color.BLACK;
                else
                    pixels[offset + x] = Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        // A stride equal to the width means the rows in the array are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Forces the soft keyboard hidden for the window, then also dismisses it from the focused
     * view's window token; any failure, including a context that is not an Activity, is printed
     * and ignored.
     */
    void hideKeyboard(Context context) {
        try {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // only hide when a view has focus:
            if (((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the banner only while a network connection is available; it is called only for
     * non-premium users in onCreate.
     */
    public void updateAdVisibility() {
        if (BitmapUtils.isNetworkAvailable(this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1923 is the request code used when launching the purchase screen from the add button, so
        // a return from that screen as a premium user hides the ad and carries on with the pending
        // save.
        if (requestCode == 1923 && BitmapUtils.isPremiumUser(this)) {
            adView.setVisibility(View.GONE);
            if (barcodeBitmap != null) {
                new SaveStickerTask(barcodeBitmap).execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_generate) {
            hideKeyboard(this);
            String input = mEditTextInput.getText().toString().trim();
            // Whitespace-only input trims to empty and leaves the user on the input layout.
            if (input.length() > 0) {
                lay_Main.setVisibility(View.GONE);
                lay_Output.setVisibility(View.VISIBLE);
                try {
                    // Creates the barcode from the trimmed text. If the encoder rejects the text
                    // for the chosen format, the catch below clears the image and restores the
                    // input layout.
                    barcodeBitmap = createBarcodeBitmap(input, barcodeType);
                    img_barCode.setImageBitmap(barcodeBitmap);
                } catch (WriterException | IllegalArgumentException e) {
                    e.printStackTrace();
                    barcodeBitmap = null;
                    img_barCode.setImageBitmap(null);
                    lay_Main.setVisibility(View.VISIBLE);
                    lay_Output.setVisibility(View.GONE);
                }
            } else {
                lay_Main.setVisibility(View.VISIBLE);
                lay_Output.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.btn_cancel1) {
            lay_Main.setVisibility(View.VISIBLE);
            lay_Output.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_add) {
            // Premium users save straight away; everyone else goes through the purchase screen,
            // and the save is retried in onActivityResult.
            if (BitmapUtils.isPremiumUser(BarCodeOptionActivity.this)) {
                if (barcodeBitmap != null) {
                    new SaveStickerTask(barcodeBitmap).execute();
                }
            } else {
                Intent intent = new Intent(this, PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(intent, 1923);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_option);
        ButterKnife.bind(this);
        // The caller's "Type" extra only changes the action button's label; the button does the
        // same thing in both cases.
        if (getIntent().getStringExtra("Type").equals("save")) {
            txt_add.setText(getResources().getString(R.string.save));
        } else {
            txt_add.setText(getResources().getString(R.string.txt_add));
        }
        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(this);
        RelativeLayout Btngenerate = findViewById(R.id.btn_generate);
        Btngenerate.setOnClickListener(this);

        RelativeLayout BtnCancel = findViewById(R.id.btn_cancel1);
        BtnCancel.setOnClickListener(this);


        RelativeLayout BtnAdd = findViewById(R.id.btn_add);
        BtnAdd.setOnClickListener(this);


        adView = (AdView) findViewById(R.id.adView);
        // Ads are requested and shown only for non-premium users, so premium users never load an
        // ad.
        if (!BitmapUtils.isPremiumUser(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            updateAdVisibility();
        }

        type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Spinner positions 0, 1 and 2 map to Code 128, Code 39 and Code 93, which are the
                // strings createBarcodeBitmap switches on.
                switch (position) {
                    case 0:
                        barcodeType = "Barcode";
                        break;
                    case 1:
                        barcodeType = "Barcode-39";
                        break;
                    case 2:
                        barcodeType = "Barcode-93";
                        break;
                }
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection and a finalization pass after the activity is torn down.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }
}
