/*
 * Lets the user pick a crop rectangle on one image and returns it to the caller. onCreate reads
 * the path, the ratio string and the source flag from the intent extras, then decodes the image by
 * one of three routes into sourceBitmap. It locks the crop frame to the first non-zero ratio and
 * shows the bitmap in the CropImageView. The done button turns the crop rectangle into fractions
 * of sourceBitmap's size, appends them to imagePath and sets that as the result. onDestroy
 * releases the bitmap after detaching it from the view.
 */
package com.fennotro.backgroundGallery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;
import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileInputStream;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.BribeNor.postermaker.R;
import app.res.ViewIds;
import app.poster.ImageUtils;

public class CropActivity extends AppCompatActivity {

    RelativeLayout headerLayout, footerLayout;

    CropImageView cropImageView;

    ImageButton doneButton;
    Button customButton, squareButton,
            ratioButton1, ratioButton2, ratioButton3, ratioButton4, ratioButton5, ratioButton6,
            ratioButton7, ratioButton8, ratioButton9, ratioButton10, ratioButton11, ratioButton12,
            ratioButton13, ratioButton14, ratioButton15;
    TextView headerText;

    /**
     * imagePath comes from the "Image_Path" extra; the done button appends the crop fractions to
     * it and returns it. ratio holds the "Ratio" extra.
     */
    String imagePath = "", ratio;
    /**
     * Chooses the decode route in onCreate and is sent back unchanged in the result.
     */
    boolean userImageIs;

    /**
     * Decoded once in onCreate, then read by the done handler as the divisor for the crop
     * fractions and recycled in onDestroy.
     */
    Bitmap sourceBitmap = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so views inflated by this activity go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is measured without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        getSupportActionBar().hide();

        headerLayout = findViewById(ViewIds.header);
        footerLayout = findViewById(ViewIds.footer);

        cropImageView = findViewById(ViewIds.cropimage);

        doneButton = findViewById(ViewIds.done);
        customButton = findViewById(ViewIds.cutom);
        squareButton = findViewById(ViewIds.square);
        ratioButton1 = findViewById(ViewIds.ratio1);
        ratioButton2 = findViewById(ViewIds.ratio2);
        ratioButton3 = findViewById(ViewIds.ratio3);
        ratioButton4 = findViewById(ViewIds.ratio4);
        ratioButton5 = findViewById(ViewIds.ratio5);
        ratioButton6 = findViewById(ViewIds.ratio6);
        ratioButton7 = findViewById(ViewIds.ratio7);
        ratioButton8 = findViewById(ViewIds.ratio8);
        ratioButton9 = findViewById(ViewIds.ratio9);
        ratioButton10 = findViewById(ViewIds.ratio10);
        ratioButton11 = findViewById(ViewIds.ratio11);
        ratioButton12 = findViewById(ViewIds.ratio12);
        ratioButton13 = findViewById(ViewIds.ratio13);
        ratioButton14 = findViewById(ViewIds.ratio14);
        ratioButton15 = findViewById(ViewIds.ratio15);

        headerText = findViewById(ViewIds.headertext);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int maxWidth = metrics.widthPixels;
        // The crop area gets the full screen width and the screen height less the pixel value
        // ImageUtils.dpToPx gives for 50 dp; both limits are used below for sampling and fitting.
        int maxHeight = metrics.heightPixels - (int) ImageUtils.dpToPx(this, 50.0F);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imagePath = extras.getString("Image_Path");
                ratio = extras.getString("Ratio");
                userImageIs = extras.getBoolean("UserImageIs");
                Log.i("imagePath", imagePath + " , " + ratio + " , " + userImageIs);

                // ratio has the form "w:h-w:h"; the first part is used unless it is "0:0"
                String[] r = ratio.split("-");

                // Example: "0:0-4:5" splits into ["0:0", "4:5"]; the first part is "0:0", so the
                // else branch splits "4:5" and sets x = 4, y = 5. A value with no "-" or no ":"
                // throws, and the catch below closes the screen.
                String[] cuts;

                int x = 0, y = 0;

                if (!r[0].equals("0:0")) {
                    cuts = r[0].split(":");
                    x = Integer.parseInt(cuts[0]);
                    y = Integer.parseInt(cuts[1]);
                } else {
                    cuts = r[1].split(":");
                    x = Integer.parseInt(cuts[0]);
                    y = Integer.parseInt(cuts[1]);
                }

                // The frame starts locked to the parsed ratio; the buttons below can change or
                // unlock it later.
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(x, y);

                // User images are decoded from a content or file Uri with the larger screen side
                // as the size limit.
                if (userImageIs) {
                    int maxSize = Math.max(maxWidth, maxHeight);
                    sourceBitmap = ImageUtils.decodeSampledBitmapFromUri(Uri.parse(imagePath), this, maxSize);
                } else {
                    // Paths containing "wall", "color" or "texture" are read through
                    // JniUtils.decryptResourceJNI as a byte array; every other path is read from
                    // disk.
                    if (imagePath.contains("wall") || imagePath.contains("color") || imagePath.contains("texture")) {
                        byte[] data = JniUtils.decryptResourceJNI(this, imagePath);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass only fills outWidth and outHeight, so the sample size
                        // can be worked out before any pixels are allocated.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length, options);

                        BitmapFactory.Options options1 = new BitmapFactory.Options();
                        // This route uses the smaller screen side as the limit, unlike the
                        // user-image route, which uses the larger.
                        int maxSize = maxWidth < maxHeight ? maxWidth : maxHeight;
                        options1.inSampleSize = ImageUtils.calculateInSampleSize(options.outWidth, options.outHeight, maxSize);
                        options.inJustDecodeBounds = false;
                        // The pixels are decoded with options1, which carries only the sample
                        // size.
                        sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options1);
                    } else {
                        // With a null or empty path sourceBitmap stays null, so the size check
                        // below throws and the catch ends the activity.
                        if (imagePath != null && !imagePath.equals("")) {
                            File file = new File(imagePath);
                            FileInputStream fileInputStream = new FileInputStream(file);
                            byte[] data = ImageUtils.readStreamToBytes(fileInputStream);
                            fileInputStream.close();
                            // The file bytes pass through JniUtils.encodeBytesArrayJNI and are
                            // decoded at full size with default options, without sampling.
                            byte[] decryptedImage = JniUtils.encodeBytesArrayJNI(data);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            sourceBitmap = BitmapFactory.decodeByteArray(decryptedImage, 0, decryptedImage.length, options);
                        }
                    }
                }

                // Only a bitmap smaller than the crop area in both dimensions goes through
                // ImageUtils.fitBitmap; a bitmap that reaches either limit is shown as decoded.
                if (sourceBitmap.getWidth() < maxWidth && sourceBitmap.getHeight() < maxHeight) {
                    sourceBitmap = ImageUtils.fitBitmap(sourceBitmap, maxWidth, maxHeight);
                }

                cropImageView.setImageBitmap(sourceBitmap);
            } catch (Exception | Error e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        // Back closes without a result, which the caller sees as RESULT_CANCELED.
        findViewById(ViewIds.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // crop rectangle relative to the bitmap size, appended to the path
                RectF cropRect = cropImageView.getActualCropRect();
                // Example: bitmap 1000x800, rect left 100, top 200, width 500, height 400 gives
                // 0.1, 0.25, 0.5, 0.5, and imagePath ends in ":0.1:0.25:0.5:0.5". The last two
                // values are width and height fractions, not end coordinates.
                float sx = cropRect.left / sourceBitmap.getWidth();
                float sy = cropRect.top / sourceBitmap.getHeight();
                float ex = cropRect.width() / sourceBitmap.getWidth();
                float ey = cropRect.height() / sourceBitmap.getHeight();
                imagePath += ":" + sx + ":" + sy + ":" + ex + ":" + ey;
                // The result carries the extended path and the original source flag so the caller
                // can reload the image the same way.
                Intent passwordIntent = new Intent();
                passwordIntent.putExtra("imagePath", imagePath);
                passwordIntent.putExtra("userImageIs", userImageIs);

                setResult(Activity.RESULT_OK, passwordIntent);
                finish();
            }
        });

        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the frame; the ratio last set stays stored but is not enforced.
                cropImageView.setFixedAspectRatio(false);
            }
        });
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
            }
        });
        // Each ratio button locks the frame and sets its own fixed width:height pair; the fifteen
        // pairs run 1:2, 2:1, 2:3, 3:2, 3:4, 3:5, 4:3, 4:5, 4:7, 5:3, 5:4, 5:6, 5:7, 9:16 and
        // 16:9.
        ratioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 2);
            }
        });
        ratioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 1);
            }
        });
        ratioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 3);
            }
        });
        ratioButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
            }
        });
        ratioButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
            }
        });
        ratioButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 5);
            }
        });
        ratioButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            }
        });
        ratioButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 5);
            }
        });
        ratioButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 7);
            }
        });
        ratioButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 3);
            }
        });
        ratioButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 4);
            }
        });
        ratioButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);
            }
        });
        ratioButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 7);
            }
        });
        ratioButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9, 16);
            }
        });
        ratioButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view's bitmap is cleared before recycle so the view never holds a recycled bitmap.
        if (cropImageView != null) {
            cropImageView.setImageBitmap(null);
            cropImageView = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        headerLayout = null;
        headerText = null;

        // Requests finalization and garbage collection after the bitmap references are dropped.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
