/*
 * Shows the picture named by the "Image_Path" extra in a crop view and lets the user drag a
 * free-form crop box or lock it to one of sixteen aspect ratios. On the done button, the crop
 * rectangle is turned into fractions of the loaded bitmap and appended to the path, and a dialog
 * is opened offering "Use", "Edit" and "Mask". Choosing one finishes the activity with that
 * encoded string and the choice as extras. The bitmap field is shared by onCreate, the done
 * handler and onDestroy, which recycles it. The options dialog is built lazily on the first done
 * tap and reused after that.
 */
package com.fennotro.stickergallery.activity;

import app.image.ImageUtils;
import app.resources.LayoutRes;
import app.resources.ResId;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Started for a result; the caller reads the "imagePath" and "openType" extras from the result
 * intent, and only the options dialog ever sets RESULT_OK.
 */
public class CropActivity extends AppCompatActivity {
    // UI view
    CropImageView cropImageView;  // Crop image view.
    RelativeLayout headerLayout; // Header Layout.
    RelativeLayout footerLayout; // Footer Layout.

    ImageButton doneButton; // Done Button.
    Button customRatioButton; // Custom Ratio Button.
    Button squareRatioButton; // Square Ratio Button.

    /**
     * In onCreate, each ratioN button locks the crop box to the width:height pair in its trailing
     * comment, passed in that order to setAspectRatio.
     */
    Button ratio1Button; // 1:2 Ratio Button.
    Button ratio2Button; // 2:1 Ratio  Button.
    Button ratio3Button; // 2:3 Ratio  Button.
    Button ratio4Button; // 3:2 Ratio  Button.
    Button ratio5Button; // 3:4 Ratio  Button.
    Button ratio6Button; // 3:5 Ratio  Button.
    Button ratio7Button; // 4:3 Ratio  Button.
    Button ratio8Button; // 4:5 Ratio  Button.
    Button ratio9Button; // 4:7 Ratio  Button.
    Button ratio10Button; // 5:3 Ratio  Button.
    Button ratio11Button; // 5:4 Ratio  Button.
    Button ratio12Button; // 5:6 Ratio  Button.
    Button ratio13Button; // 5:7 Ratio  Button.
    Button ratio14Button; // 9:16 Ratio  Button.
    Button ratio15Button; // 16:9 Ratio  Button.

    TextView headerText;  // Header Text.

    // Variables
    Bitmap bitmap=null; // bitmap variable.
    /**
     * Holds the raw picture path after onCreate, then is overwritten with the encoded crop string
     * on every done tap, so finishWithResult sends whatever the latest tap produced.
     */
    String imagePath=""; // local image path variable.

    /**
     * Stays null until the first done tap, then one instance is built and shown again on later
     * taps.
     */
    AlertDialog optionsDialog=null; // options Dialog Of Cropped image.
    /**
     * Puts the current imagePath and the chosen open type into the result as RESULT_OK and closes
     * the activity; the caller routes on the openType value.
     */
    private void finishWithResult(String openType) {
        Intent intent = new Intent();
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("openType", openType);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Dialog For Show use and edit and Mask Options of Cropped Image.
    public void createOptionsDialog(){
        // Builds the dialog but does not show it, so every caller must call show on optionsDialog
        // afterward; back-button cancelling is off, so only the close icon or an option can
        // dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);// the dialog cannot be cancelled with the back button.
        View dialogView = View.inflate(this,LayoutRes.sticker_edit_dialog,null);
        builder.setView(dialogView);  // set dialog view

        TextView useText=dialogView.findViewById(ResId.txt_use);
        TextView editText=dialogView.findViewById(ResId.txt_edit);
        TextView maskText=dialogView.findViewById(ResId.txt_mask);
        ImageView closeImg=dialogView.findViewById(ResId.img_close);

        useText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listeners read the optionsDialog field, which is set at the end of this
                // method, before the dialog can ever be shown and clicked.
                optionsDialog.dismiss();
                finishWithResult("Use");
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionsDialog.dismiss();
                    finishWithResult("Edit");
            }
        });
        maskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionsDialog.dismiss();
                finishWithResult("Mask");
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Closing only hides the dialog and the activity stays open, so the user can move
              // the crop box and tap done again, which rebuilds imagePath.
              optionsDialog.dismiss();
            }
        });
        optionsDialog = builder.create();  // create Dialog.
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources looked up by this activity come from the context returned by ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // ---------------------onCreate called for Crop Activity---------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before setContentView, and all view lookups follow
        // setContentView because findViewById needs the inflated layout.
        super.onCreate(savedInstanceState);
        // Make Fullscreen mode.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutRes.activity_crop_sticker);
        getSupportActionBar().hide();

         headerLayout=(RelativeLayout) findViewById(ResId.header);
         footerLayout=(RelativeLayout) findViewById(ResId.footer);
         cropImageView = (CropImageView) findViewById(ResId.cropimage);
         doneButton = (ImageButton) findViewById(ResId.done);
         customRatioButton = (Button) findViewById(ResId.cutom);
         squareRatioButton = (Button) findViewById(ResId.square);

         ratio1Button = (Button) findViewById(ResId.ratio1);
         ratio2Button = (Button) findViewById(ResId.ratio2);
         ratio3Button = (Button) findViewById(ResId.ratio3);
         ratio4Button = (Button) findViewById(ResId.ratio4);
         ratio5Button = (Button) findViewById(ResId.ratio5);
         ratio6Button = (Button) findViewById(ResId.ratio6);
         ratio7Button = (Button) findViewById(ResId.ratio7);
         ratio8Button = (Button) findViewById(ResId.ratio8);
         ratio9Button = (Button) findViewById(ResId.ratio9);
         ratio10Button = (Button) findViewById(ResId.ratio10);
         ratio11Button = (Button) findViewById(ResId.ratio11);
         ratio12Button = (Button) findViewById(ResId.ratio12);
         ratio13Button = (Button) findViewById(ResId.ratio13);
         ratio14Button = (Button) findViewById(ResId.ratio14);
         ratio15Button = (Button) findViewById(ResId.ratio15);

         headerText=(TextView) findViewById(ResId.headertext);

        // calculate widthPixels and heightPixels for crop image view.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The display size is the fit target for the picture; 110 dp is taken off the height, e.g.
        // if dpToPx gives 330 px on a 1080x2340 display, heightPixel is 2010.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int widthPixel=displaymetrics.widthPixels;
        int heightPixel=displaymetrics.heightPixels-(int)ImageUtils.dpToPx(CropActivity.this,110);

          // Catching Error as well as Exception also covers an OutOfMemoryError while decoding; on
          // any failure the activity finishes and returns before any click listener is attached.
          try {
                Bundle b = getIntent().getExtras();

                // With no extras, nothing is loaded and bitmap stays null while the listeners are
                // still attached.
                if (b != null) {
                    imagePath = b.getString("Image_Path");
                    // The crop box starts free-form, the same state the custom button sets.
                    cropImageView.setFixedAspectRatio(false);
                    // The larger of the two fit dimensions is passed as the size argument, e.g.
                    // max(1080, 2010) = 2010.
                    int scaleSize=Math.max(widthPixel,heightPixel);
                    bitmap= ImageUtils.loadScaledBitmapFromUri(Uri.parse(imagePath),CropActivity.this,scaleSize);
                    // Only a bitmap smaller than the fit area in both dimensions goes through
                    // fitBitmap: 500x400 against 1080x2010 does, while 1200x800 does not, because
                    // its width is not smaller.
                    if(bitmap.getWidth()<widthPixel && bitmap.getHeight()<heightPixel)
                       bitmap=  ImageUtils.fitBitmap(bitmap,widthPixel,heightPixel);
                    cropImageView.setImageBitmap(bitmap);
                }
            } catch (Exception|Error e) {
                e.printStackTrace();
                finish();
                return;
            }
          // Finishing without setResult leaves the default RESULT_CANCELED, which the caller
          // ignores.
          findViewById(ResId.btn_bck).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  finish();
              }
          });

        // click listener for done button.
       doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dividing by the loaded bitmap's size turns the box into fractions, e.g. left 270
                // and width 540 on a 1080-wide bitmap give 0.25 and 0.5, so they can be applied to
                // the picture at another scale.
                RectF rectF = cropImageView.getActualCropRect();
                float l_float=rectF.left/bitmap.getWidth();
                float t_float=rectF.top/bitmap.getHeight();
                float w_float=rectF.width()/bitmap.getWidth();
                float h_float=rectF.height()/bitmap.getHeight();

                // The format is path:left:top:width:height, e.g. "/a/b.png:0.25:0.1:0.5:0.5", made
                // from the picture's own path on every tap, as the receiver reads the first crop.
                imagePath=getIntent().getStringExtra("Image_Path")+":"+l_float+":"+t_float+":"+w_float+":"+h_float;
              // If the dialog is already showing nothing happens; if it is hidden it is shown
              // again; if it was never built it is created first.
              if(optionsDialog != null && !optionsDialog.isShowing())
                   optionsDialog.show();  // show options dialog.
               else if(optionsDialog == null) {
                   createOptionsDialog();
                   optionsDialog.show();
               }
            }
        });
        // Unlocks the ratio so the crop box can be dragged to any shape.
        customRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(false);
            }
        });

        // setAspectRatio takes width then height, so (1,1) gives a square box.
        squareRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1,1);
            }
        });
        // This and the buttons below repeat the square pattern with their own pair, e.g. (1,2)
        // gives a box twice as tall as it is wide.
        ratio1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1,2);
            }
        });
        ratio2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2,1);
            }
        });
        ratio3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2,3);
            }
        });
        ratio4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3,2);
            }
        });
        ratio5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3,4);
            }
        });
        ratio6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3,5);
            }
        });
        ratio7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4,3);
            }
        });
        ratio8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4,5);
            }
        });
        ratio9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4,7);
            }
        });
        ratio10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5,3);
            }
        });
        ratio11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5,4);
            }
        });
        ratio12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5,6);
            }
        });
        ratio13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5,7);
            }
        });
        ratio14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                // 9 wide by 16 high, a tall portrait box; ratio15 below is its landscape mirror.
                cropImageView.setAspectRatio(9,16);
            }
        });
        ratio15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16,9);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The view's bitmap is cleared before recycle, so the view never draws a recycled bitmap,
        // which would throw.
        super.onDestroy();
        if(cropImageView!=null){
            cropImageView.setImageBitmap(null);
            cropImageView=null;
        }
        // The bitmap can still be null if loading failed or no extras arrived, hence the check.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        headerLayout=null;
        headerText=null;
        // These calls only ask the runtime to finalize and collect; they do not force it.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
