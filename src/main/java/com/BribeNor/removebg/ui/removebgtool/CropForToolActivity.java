/*
 * Shows one image in a crop view, lets the user choose a free or fixed aspect ratio for the crop
 * box, and sends the chosen region back to the caller. The image path comes in the "Image_Path"
 * extra, and the bitmap is loaded and scaled to the screen area in onCreate. On Done, the crop
 * rectangle is divided by the bitmap's own width and height. The four fractions are appended to
 * the same path string, which is returned as the "imagePath" extra. onDestroy takes the bitmap out
 * of the view before recycling it.
 */
package com.BribeNor.removebg.ui.removebgtool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.postermaker.R;
import com.edmodo.cropper.CropImageView;

import app.editor.resources.IdRes;
import app.image.ImageUtils;

public class CropForToolActivity extends AppCompatActivity {
    /**
     * The bitmap both shown in cropImageView and used as the denominator for the crop fractions,
     * so the two must stay the same object; it stays null if the intent has no extras, and is
     * recycled in onDestroy.
     */
    Bitmap originalBitmap = null;
    Button ratio10Button;
    Button ratio11Button;
    Button ratio12Button;
    Button ratio13Button;
    Button ratio14Button;
    Button ratio15Button;
    Button ratio1Button;
    Button ratio2Button;
    Button ratio3Button;
    Button ratio4Button;
    Button ratio5Button;
    Button ratio6Button;
    Button ratio7Button;
    Button ratio8Button;
    Button ratio9Button;
    Button customButton;
    Button squareButton;
    /**
     * Holds the incoming path and is later extended in place by the Done handler, so after Done it
     * no longer holds a plain path.
     */
    String imagePath = "";
    CropImageView cropImageView;
    RelativeLayout headerLayout;
    Button doneButton;
    RelativeLayout footerLayout;
    TextView headerText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before setContentView so the layout is measured without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_tool);
        getSupportActionBar().hide();
        headerLayout = findViewById(IdRes.header);
        footerLayout = findViewById(IdRes.footer);
        footerLayout.setVisibility(View.VISIBLE);
        cropImageView = findViewById(IdRes.cropimage);
        doneButton = findViewById(IdRes.done);
        customButton = findViewById(IdRes.cutom);
        squareButton = findViewById(IdRes.square);
        ratio1Button = findViewById(IdRes.ratio1);
        ratio2Button = findViewById(IdRes.ratio2);
        ratio3Button = findViewById(IdRes.ratio3);
        ratio4Button = findViewById(IdRes.ratio4);
        ratio5Button = findViewById(IdRes.ratio5);
        ratio6Button = findViewById(IdRes.ratio6);
        ratio7Button = findViewById(IdRes.ratio7);
        ratio8Button = findViewById(IdRes.ratio8);
        ratio9Button = findViewById(IdRes.ratio9);
        ratio10Button = findViewById(IdRes.ratio10);
        ratio11Button = findViewById(IdRes.ratio11);
        ratio12Button = findViewById(IdRes.ratio12);
        ratio13Button = findViewById(IdRes.ratio13);
        ratio14Button = findViewById(IdRes.ratio14);
        ratio15Button = findViewById(IdRes.ratio15);
        headerText = findViewById(IdRes.headertext);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // 110 dp is taken off the screen height so the image is sized for the area left beside the
        // header and footer; on a 1080x2340 screen at density 3 this gives 2340 - 330 = 2010 px.
        int availableHeight = (displayMetrics.heightPixels - ((int) ImageUtils.dpToPx(this, 110.0f)));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                this.imagePath = extras.getString("Image_Path");
                // The larger of width and available height is passed as the size bound, 2010 in
                // the example above, so the loaded bitmap may still be wider or taller than the
                // view and is left for the crop view to fit.
                this.originalBitmap = ImageUtils.loadScaledBitmapFromUri(Uri.parse(this.imagePath), this, Math.max(screenWidth, availableHeight));
                // Only a bitmap smaller than the area in both dimensions is refitted: 400x300 on a
                // 1080x2010 area is enlarged, while 1500x800 is kept as loaded because its width
                // already exceeds 1080.
                if (this.originalBitmap.getWidth() < screenWidth && this.originalBitmap.getHeight() < availableHeight) {
                    this.originalBitmap = ImageUtils.fitBitmap(this.originalBitmap, screenWidth, availableHeight);
                }
                this.cropImageView.setImageBitmap(this.originalBitmap);
            } catch (Exception | Error e) {
                e.printStackTrace();
                finish();
                return;
            }
        }
        // Back also finishes without a result, so the caller treats it as a cancel.
        findViewById(IdRes.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.finish();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In this cropper library, getActualCropRect gives the crop window in the source
                // bitmap's pixel coordinates rather than view coordinates, which is why it is
                // divided by the bitmap size below.
                RectF actualCropRect = CropForToolActivity.this.cropImageView.getActualCropRect();
                // Despite their names, width and height hold the left and top fractions, and
                // width2 and height2 the size fractions; for a 1000x800 bitmap and a rect at (250,
                // 200) sized 500x400, all four are 0.25, 0.25, 0.5, 0.5.
                float width = actualCropRect.left / ((float) CropForToolActivity.this.originalBitmap.getWidth());
                float height = actualCropRect.top / ((float) CropForToolActivity.this.originalBitmap.getHeight());
                float width2 = actualCropRect.width() / ((float) CropForToolActivity.this.originalBitmap.getWidth());
                float height2 = actualCropRect.height() / ((float) CropForToolActivity.this.originalBitmap.getHeight());
                // Appends the crop rect, relative to the bitmap size, to the image path
                CropForToolActivity eraserActivity = CropForToolActivity.this;
                // With the example above this yields "path:0.25:0.25:0.5:0.5" (floats printed by
                // Float.toString); the four numbers are always the last four colon-separated
                // fields, so a reader should take them from the end.
                eraserActivity.imagePath = eraserActivity.imagePath + ":" + width + ":" + height + ":" + width2 + ":" + height2;
                Intent intent = new Intent();
                intent.putExtra("imagePath", CropForToolActivity.this.imagePath);
                // -1 is RESULT_OK, the only result code FilterOptionActivity acts on.
                CropForToolActivity.this.setResult(-1, intent);
                CropForToolActivity.this.finish();
            }
        });
        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Custom is the only button that turns the fixed aspect ratio off. Every ratio
                // button turns it on before passing its own pair to setAspectRatio.
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(false);
            }
        });
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(1, 1);
            }
        });
        // The pair is (x, y), width first, so 1, 2 makes a box twice as tall as it is wide and
        // ratio2 is its landscape mirror; the ratio buttons run in order of their first number.
        ratio1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(1, 2);
            }
        });
        ratio2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(2, 1);
            }
        });
        ratio3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(2, 3);
            }
        });
        ratio4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(3, 2);
            }
        });
        ratio5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(3, 4);
            }
        });
        ratio6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                // 3, 5 is portrait; its landscape mirror is ratio10 (5, 3).
                CropForToolActivity.this.cropImageView.setAspectRatio(3, 5);
            }
        });
        ratio7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(4, 3);
            }
        });
        ratio8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(4, 5);
            }
        });
        ratio9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                // 4, 7 has no landscape mirror among these buttons.
                CropForToolActivity.this.cropImageView.setAspectRatio(4, 7);
            }
        });
        ratio10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(5, 3);
            }
        });
        ratio11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(5, 4);
            }
        });
        ratio12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(5, 6);
            }
        });
        ratio13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(5, 7);
            }
        });
        ratio14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                // ratio14 and ratio15 are the 9:16 portrait and 16:9 landscape pair.
                CropForToolActivity.this.cropImageView.setAspectRatio(9, 16);
            }
        });
        ratio15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropForToolActivity.this.cropImageView.setFixedAspectRatio(true);
                CropForToolActivity.this.cropImageView.setAspectRatio(16, 9);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The view's bitmap is cleared before the recycle below, so the view is never left holding
        // a recycled bitmap.
        super.onDestroy();
        if (cropImageView != null) {
            cropImageView.setImageBitmap(null);
            cropImageView = null;
        }
        if (originalBitmap != null) {
            // Recycling frees the pixel memory at once; nothing in this class reads originalBitmap
            // after this.
            originalBitmap.recycle();
            originalBitmap = null;
        }
        headerLayout = null;
        headerText = null;
        // These are only requests to the runtime and may be ignored.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
