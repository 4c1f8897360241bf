/*
 * Lets the user place one shape over a picture and returns the shape's position, size, rotation
 * and flip as JSON to the caller. onCreate loads the picture named in the intent extras into a
 * bitmap, sizes the container to it, and wires the shape grid, touch handlers and buttons. Picking
 * a shape from the grid calls addSticker, which replaces any shape in the sticker view with a new
 * centered one. Shapes past the sixth first go through the premium purchase screen, and
 * onActivityResult adds the remembered shape if a subscription is then active. The done button
 * reads the single shape's data, checks it against the bitmap bounds and finishes with RESULT_OK.
 */
package com.fennotro.stickergallery.masking;

import app.resources.StringResources;
import app.resources.DimenRes;
import app.resources.LayoutRes;
import app.resources.ResId;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.stickergallery.masking.sticker.StickerView;

import app.listener.StickerListListener;

import adapters.StickerAdapter;

import stickers.ShapeSticker;
import stickers.StickerData;

import app.sticker.Sticker;

import app.image.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MaskingActivity extends AppCompatActivity {
    ImageView backImage;

    TextView headerText, subHeaderText;

    ImageButton doneButton;

    RelativeLayout mainParent, relLayout, shapesLayout;

    LinearLayout stickerViewLayout;

    RecyclerView recyclerView;

    StickerAdapter adapter;

    /**
     * imagePath and stickerType come from the "stickerName" and "stickerType" extras and are sent
     * back unchanged in the result; selectedSticker holds the shape picked while a purchase is
     * pending.
     */
    String imagePath, stickerType, selectedSticker;

    StickerView stickerView;

    /**
     * Shared by onCreate, the done handler and onDestroy; its size is the rectangle that a shape's
     * corners are tested against.
     */
    Bitmap bitmap = null;

    ImageButton chooseShapeButton;

    /**
     * Builds the screen in order: full-screen window and hidden action bar, view lookups, picture
     * loading, then listeners. An early finish() followed by return leaves the grid and buttons
     * unwired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutRes.activity_mask_sticker);

        getSupportActionBar().hide();

        imagePath = "";

        backImage = findViewById(ResId.backImage);
        headerText = findViewById(ResId.headertext);
        subHeaderText = findViewById(ResId.headertext1);
        mainParent = findViewById(ResId.mainParent);

        shapesLayout = findViewById(ResId.lay_shapes);
        relLayout = findViewById(ResId.rel_);
        stickerViewLayout = findViewById(ResId.lay_stickerView);

        stickerView = findViewById(ResId.sticker_view);

        doneButton = findViewById(ResId.done);

        chooseShapeButton = findViewById(ResId.btn_bck_choose_shape);
        // Only hides the shape grid when it is showing, swapping the subheader back to the header;
        // unlike the back arrow, it never closes the screen.
        chooseShapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerViewLayout.getVisibility() == View.VISIBLE) {
                    stickerViewLayout.setVisibility(View.GONE);
                    headerText.setVisibility(View.VISIBLE);
                    subHeaderText.setVisibility(View.GONE);
                }

            }
        });

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The usable height leaves 110 dp off the screen height, and the larger of width and
        // height becomes the decode size passed to the loaders.
        int height = metrics.heightPixels - (int) ImageUtils.dpToPx(this, 110.f);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                imagePath = bundle.getString("stickerName");
                stickerType = bundle.getString("stickerType");

                try {
                    // Picks a loader by source: a "Local" path containing a colon goes to
                    // cropBitmap, other "Local" paths to loadDecryptedBitmap, and "Server" paths
                    // load only if hasStickerFile finds them. Any other type gets the ic_loaderror
                    // drawable. A "Server" path that is not found leaves bitmap null.
                    if (stickerType.equals("Local") && imagePath.contains(":"))
                        bitmap = ImageUtils.cropBitmap(this, imagePath);
                    else if (stickerType.equals("Local")) {
                        int size = Math.max(width, height);
                        bitmap = ImageUtils.loadDecryptedBitmap(this, imagePath, size);
                    } else if (stickerType.equals("Server")) {
                        if (hasStickerFile(imagePath)) {
                            int size;
                            size = Math.max(width, height);

                            bitmap = ImageUtils.loadEncodedFileBitmap(this, imagePath, size);
                        }
                    } else {
                        int resId = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                        bitmap = BitmapFactory.decodeResource(getResources(), resId);
                    }
                } catch (Exception | Error e) {
                    int resId = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                    bitmap = BitmapFactory.decodeResource(getResources(), resId);
                }

                // Reached when no loader produced a bitmap, such as a server file that is not on
                // disk; the screen shows a toast and closes without setting a result.
                if (bitmap == null) {
                    Toast.makeText(this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // Only pictures smaller than the usable area on both sides go through fitBitmap. A
                // picture larger on either side stays as decoded.
                if (bitmap.getWidth() < width && bitmap.getHeight() < height)
                    bitmap = ImageUtils.fitBitmap(bitmap, width, height);

                // Posted so it runs once the view is attached; the container then takes the
                // bitmap's exact pixel size before the image is set.
                mainParent.post(new Runnable() {
                    @Override
                    public void run() {
                        mainParent.getLayoutParams().width = bitmap.getWidth();
                        mainParent.getLayoutParams().height = bitmap.getHeight();
                        mainParent.postInvalidate();
                        mainParent.requestLayout();

                        backImage.setImageBitmap(bitmap);

                    }
                });

            } catch (Exception | Error e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }


        recyclerView = findViewById(ResId.recyclerView);
        // The shape grid has three columns. Positions are zero-based, so pos > 5 means the seventh
        // shape onward.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ArrayList<String> list = ImageUtils.listMaskNames();
        adapter = new StickerAdapter(this, list, new StickerListListener() {
            @Override
            public void onStickerSelected(int pos, String image) {
                // Shapes after the first six need the premium purchase
                if (pos > 5) {
                    // Without an active subscription, the pick is stored and the purchase screen
                    // opens with request code 1923, which onActivityResult matches.
                    if (!ImageUtils.hasActiveSubscription(MaskingActivity.this)) {
                        selectedSticker = image;
                        Intent intent = new Intent(MaskingActivity.this, PurchasePremiumActivity.class);
                        intent.putExtra("fromActivity", "NoDialog");
                        startActivityForResult(intent, 1923);
                    } else
                        addSticker(image, "Local");

                } else
                    addSticker(image, "Local");
            }
        });
        recyclerView.setAdapter(adapter);


        setStickerListener();

        // Touches on the outer layout and on the image container clear the current shape
        // selection. Both return false, so the event still reaches other handlers.
        relLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearStickerSelection();
                return false;
            }
        });

        mainParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearStickerSelection();
                return false;
            }
        });


        // Tapping the shapes panel opens the grid and swaps the header for the subheader; the back
        // button and the choose-shape button reverse this.
        shapesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerViewLayout.setVisibility(View.VISIBLE);
                headerText.setVisibility(View.GONE);
                subHeaderText.setVisibility(View.VISIBLE);
            }
        });

        findViewById(ResId.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one shape is required, and zero or several show the add_shape toast. A
                // single sticker that is not a ShapeSticker does nothing.
                if (stickerView.getStickerCount() == 1) {
                    Sticker sticker = stickerView.getStickerAt(0);
                    if (sticker != null && sticker instanceof ShapeSticker) {
                        StickerData itemData = ((ShapeSticker) sticker).getStickerData();
                        Rect mask = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

                        // Top-left and bottom-right corners of the shape
                        int xAxis = (int) (itemData.getPosX() - itemData.getWidth() / 2);
                        // Corners are derived from the center. With posX 300, posY 250, width 200
                        // and height 100, the top-left is (200, 200) and the bottom-right is (400,
                        // 300).
                        int yAxis = (int) (itemData.getPosY() - itemData.getHeight() / 2);
                        int x_width = (xAxis + itemData.getWidth());
                        int y_width = (yAxis + itemData.getHeight());

                        // The area is refused only when neither corner lies inside the bitmap
                        // rectangle, so one corner inside is enough to pass. Rect.contains
                        // excludes the right and bottom edges, so a corner at x equal to the
                        // bitmap width counts as outside.
                        if (!mask.contains(xAxis, yAxis) && !mask.contains(x_width, y_width))
                            Toast.makeText(MaskingActivity.this, getResources().getString(StringResources.not_valid_area), Toast.LENGTH_SHORT).show();
                        else {
                            try {
                                // The JSON keeps the center point rather than the corners, plus
                                // the size, rotation and flip. The caller receives it under the
                                // "field3" extra, alongside the original path and type.
                                JSONObject maskObject = new JSONObject();
                                maskObject.put("StickerName", itemData.getStickerName());
                                maskObject.put("x", itemData.getPosX());
                                maskObject.put("y", itemData.getPosY());
                                maskObject.put("w", itemData.getWidth());
                                maskObject.put("h", itemData.getHeight());
                                maskObject.put("rotation", itemData.getRotation());
                                maskObject.put("flip", itemData.getFlip());

                                Log.i("masking value", " : " + maskObject.toString());


                                Intent intent = new Intent();
                                intent.putExtra("imagePath", imagePath);
                                intent.putExtra("stickerType", stickerType);
                                intent.putExtra("field3", maskObject.toString());
                                setResult(Activity.RESULT_OK, intent);
                                finish();

                            } catch (JSONException e) {
                                // After a JSONException the screen stays open and no result is
                                // set.
                                e.printStackTrace();
                            }
                        }
                    }
                } else
                    Toast.makeText(MaskingActivity.this, getResources().getString(StringResources.add_shape), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Keeps at most one shape: the view is cleared before adding, and the grid closes. The
     * stickerType parameter shadows the field, and every call passes "Local".
     */
    private void addSticker(String fileName, String stickerType) {
        stickerView.removeAllStickers();
        stickerViewLayout.setVisibility(View.GONE);

        int stickerWidth = (int) getResources().getDimension(DimenRes.drawable_sticker_width);
        // The default size is capped at the view's smaller side when it exceeds both, or else at
        // the side it exceeds. With a default of 600 on an 800x400 view, the size becomes 400.
        if (stickerWidth > stickerView.getWidth() && stickerWidth > stickerView.getHeight()) {
            if (stickerView.getWidth() < stickerView.getHeight())
                stickerWidth = stickerView.getWidth();
            else
                stickerWidth = stickerView.getHeight();
        } else if (stickerWidth > stickerView.getWidth())
            stickerWidth = stickerView.getWidth();
        else if (stickerWidth > stickerView.getHeight())
            stickerWidth = stickerView.getHeight();

        // Integer division runs before widening to float, so an 801-pixel view gives a center of
        // 400. Before layout, getWidth and getHeight return zero, which would make both the size
        // and the center zero.
        float xAxis = stickerView.getWidth() / 2;
        float yAxis = stickerView.getHeight() / 2;

        StickerData stickerData = new StickerData();
        stickerData.setType("STICKER");
        stickerData.setStickerName(fileName);
        stickerData.setPosX(xAxis);
        stickerData.setPosY(yAxis);
        stickerData.setWidth(stickerWidth);
        // Shapes start square, with width and height both set to the capped size; opacity 170,
        // scale 1 and rotation 0 are the starting values for the new ShapeSticker.
        stickerData.setHeight(stickerWidth);
        stickerData.setColor(0);
        stickerData.setFlip(0);
        stickerData.setOpacity(170);
        stickerData.setScale(1.f);
        stickerData.setRotation(0.f);
        stickerData.setStickerType(stickerType);

        // The same center, size and rotation go both into the data and into addSticker as the
        // placement.
        PointF location = new PointF();
        location.x = stickerData.getPosX();
        location.y = stickerData.getPosY();

        ShapeSticker stickerView1 = new ShapeSticker(this, stickerData);
        stickerView.addSticker(stickerView1, location, stickerData.getWidth(), stickerData.getHeight(), stickerData.getRotation());
    }

    /**
     * Looks for a file whose full path equals reqFileName in the app's external Pictures/Stickers
     * folder, so a bare file name never matches. When the folder is missing, it is created and the
     * lookup reports false.
     */
    private boolean hasStickerFile(String reqFileName) {

        File imageDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");

        if (!imageDirectory.exists())
            imageDirectory.mkdirs();
        else {

            File[] files = imageDirectory.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (reqFileName.equals(files[i].getPath()))
                        return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the premium purchase screen
        if (requestCode == 1923) {

            // Only a subscription that is active on return adds the remembered shape; a cancelled
            // purchase leaves the sticker view unchanged. adapter.refresh is then called on the
            // grid adapter.
            if (ImageUtils.hasActiveSubscription(this)) {

                addSticker(selectedSticker, "Local");
                adapter.refresh();

            }
        }
    }

    /**
     * Every callback is empty except onTouchOutside, which hides the shape handles and then shows
     * them again.
     */
    void setStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerEdited(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerRemoved(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTapped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickersChanged(boolean areStickersEmpty) {

            }

            @Override
            public void onStickerSelected(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTransformed(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchUp(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onTouchOutside() {

                    stickerView.setHandlesVisible(false);
                    stickerView.setHandlesVisible(true);

            }
        });
    }


    public void clearStickerSelection() {
        // Called from both touch handlers; setting the current sticker to null is skipped if the
        // view was never found.
        if (stickerView != null)
            stickerView.setCurrentSticker(null);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the shape grid when it is open, just like the choose-shape button;
        // only a press with the grid closed leaves the screen.
        if (stickerViewLayout.getVisibility() == View.VISIBLE) {
            stickerViewLayout.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            subHeaderText.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The ImageView drops the bitmap before it is recycled, because a recycled bitmap must not
        // be drawn. The gc and finalization calls are only requests to the runtime.
        if (backImage != null) {
            backImage.setImageBitmap(null);
            backImage = null;
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
