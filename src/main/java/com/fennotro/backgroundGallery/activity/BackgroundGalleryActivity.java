/*
 * Lets the user pick a background in one of several ways and returns that choice to the calling
 * activity. The choices are a library image from category fragments, a picked color, a two-color
 * linear gradient, or a photo from the gallery or camera. onCreate reads the incoming Ratio,
 * Color, Gradient and OpenRatio extras, binds the views and loads CategoryListFragment. Tab clicks
 * go through onClick to selectTab and showPanel. Images from every source are sent to CropActivity
 * with the current ratio; its result sets the static ImageUtils.defaultType, and finishWithResult
 * turns that type into a Profile extra. The fields ratio, gradientColors, gradientOrientation and
 * selectedColor are shared state that finishWithResult reads, so they must be set before it runs.
 */
package com.fennotro.backgroundGallery.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.CategoryAdapter;
import app.listener.CategoryListener;
import app.poster.ImageCategory;
import app.poster.ImageUtils;
import app.poster.PulseAnimation;
import app.resources.ColorResources;
import app.sticker.AnimRes;
import app.res.StringResources;
import app.res.ViewIds;
import background.ui.CategoryListFragment;
import background.ui.StickerListFragment;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.BribeNor.postermaker.R;

import com.google.android.material.snackbar.Snackbar;
import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.defaults.colorpicker.ColorObserver;
import top.defaults.colorpicker.ColorPickerView;

/**
 * Handles the back button and the four tab buttons through its own onClick; every other control
 * gets an anonymous listener.
 */
public class BackgroundGalleryActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout adContainer, parentLayout;
    ScrollView galleryPanel, colorPanel, gradientPanel;
    CategoryAdapter categoryAdapter;
    RelativeLayout backgroundPanel;
    RelativeLayout contentMainLayout, contentListLayout;
    TextView galleryTabText, colorTabText, gradientTabText, titleText;
    LinearLayout galleryTabLayout, colorTabLayout, gradientTabLayout, buttonLayout, textLayout;
    LinearLayout cameraLayout, galleryLayout, backgroundTabLayout;
    ImageView startColorView, endColorView;
    ImageView searchButton;
    RelativeLayout gradientOverlay;
    ColorPickerView colorPicker;
    ImageView selectedColorView;
    TextView ratioText;
    File cameraFile;
    /**
     * Shared PulseAnimation instance; onCreate uses it to pulse textLayout 90 ms after the layout
     * is set.
     */
    private PulseAnimation bannerAd;
    TextView colorDoneView;
    TextView backgroundTabText;
    /**
     * Set together with cameraImagePath by launchCamera. The cameraLauncher callback checks this
     * uri but crops using the path.
     */
    Uri cameraImageUri = null;
    String cameraImagePath = "";
    /**
     * Both permissions are requested in one call; the result callback ignores a denial of write
     * storage.
     */
    private String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public ActivityResultLauncher<String[]> permissionLauncher;
    ActivityResultLauncher<Uri> cameraLauncher;
    /**
     * Name of the empty file the intent-based camera button creates; onActivityResult rebuilds the
     * same path for request 1906.
     */
    String tempFileName = "temp.jpg";
    /**
     * Selection frames iv_1 to iv_4, in the same order as the orientations TOP_BOTTOM, LEFT_RIGHT,
     * TL_BR and TR_BL.
     */
    ImageView[] gradientOptionViews = new ImageView[4];
    ImageView gradientPreview1, gradientPreview2, gradientPreview3, gradientPreview4;
    /**
     * Saved into the Gradient JSON by its enum name, which onCreate reads back with valueOf.
     */
    GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    /**
     * A ratio has the form "a:b-c:d". updateRatioText shows the first part unless it is "0:0", so
     * "3:4-0:0" shows "3:4" and "0:0-9:16" shows "9:16". If openRatio equals "Open", onCreate
     * opens RatioActivity straight away.
     */
    String ratio = "3:4-0:0", openRatio = "Close";
    /**
     * Sent as a hex string in the Color extra, and only when the profile is COLOR.
     */
    private int selectedColor = Color.WHITE;
    /**
     * Built on the first search tap, then shown again on later taps instead of being rebuilt.
     */
    AlertDialog categoryDialog = null;
    /**
     * Always two entries: index 0 is the start color and index 1 the end color. onCreate replaces
     * the whole array when a Gradient extra is present.
     */
    int[] gradientColors = new int[]{Color.parseColor("#FFCCCB"), Color.parseColor("#90ee90")};

    /**
     * "start" edits index 0 and any other value edits index 1. The dialog opens on that side's
     * current color, and cancelling leaves both colors unchanged.
     */
    private void pickColor(String side) {
        int initialColor = side.equals("start") ? gradientColors[0] : gradientColors[1];
        new yuku.ambilwarna.AmbilWarnaDialog(this, initialColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                applyGradientColor(color, side);
            }

            @Override
            public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
            }
        }).show();
    }

    /**
     * The ARGB int makes a round trip through a hex string. For example 0xFFFFCCCB becomes
     * "#ffffcccb", which parseColor reads back as the same ARGB color. The previews are then
     * redrawn so all four thumbnails show the new pair.
     */
    private void applyGradientColor(int color, String side) {

        if (side.equals("start")) {
            gradientColors[0] = color;
            String hexColor = Integer.toHexString(color);
            startColorView.setBackgroundColor(Color.parseColor("#" + hexColor));
        } else {
            gradientColors[1] = color;
            String hexColor = Integer.toHexString(color);
            endColorView.setBackgroundColor(Color.parseColor("#" + hexColor));
        }
        updateGradientPreviews();
    }

    /**
     * Draws the current color pair in the four orientations that the preview click handlers store,
     * each as a 100x100 bitmap, so every thumbnail matches the result that choosing it gives.
     */
    private void updateGradientPreviews() {
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{gradientColors[0], gradientColors[1]});
        d. mutate();
        d.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap bitmap = ImageUtils.drawableToBitmap(d, 100, 100);
        gradientPreview1.setImageBitmap(bitmap);

        d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientColors[0], gradientColors[1]});
        d. mutate();
        d.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bitmap = ImageUtils.drawableToBitmap(d, 100, 100);
        gradientPreview2.setImageBitmap(bitmap);

        d = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{gradientColors[0], gradientColors[1]});
        d. mutate();
        d.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bitmap = ImageUtils.drawableToBitmap(d, 100, 100);
        gradientPreview3.setImageBitmap(bitmap);

        d = new GradientDrawable(GradientDrawable.Orientation.TR_BL, new int[]{gradientColors[0], gradientColors[1]});
        d. mutate();
        d.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bitmap = ImageUtils.drawableToBitmap(d, 100, 100);
        gradientPreview4.setImageBitmap(bitmap);
    }

    /**
     * Splitting on "-" needs a second part whenever the first part is "0:0", because that case
     * shows index 1.
     */
    private void updateRatioText(String selected) {
        String[] ratioTextStr = selected.split("-");

        if (!ratioTextStr[0].equals("0:0")) {
            ratioText.setText(ratioTextStr[0]);
        } else {
            ratioText.setText(ratioTextStr[1]);
        }
    }

    /**
     * Matches a case-insensitive substring against the full static category list, not the
     * adapter's current list. Clearing the query therefore brings back every category, since the
     * empty string matches all names. Does nothing until createCategoryDialog has built the
     * adapter.
     */
    private void filterCategories(String query) {
        if (categoryAdapter == null || CategoryListFragment.categories == null) {
            return;
        }
        ArrayList<ImageCategory> filtered = new ArrayList<>();
        for (ImageCategory category : CategoryListFragment.categories) {
            if (category.name.toLowerCase().contains(query.toLowerCase())) {
                filtered.add(category);
            }
        }
        if (filtered.isEmpty()) {
            categoryAdapter.setCategories(filtered);
        } else {
            categoryAdapter.setCategories(filtered);
        }
    }

    /**
     * Hides all four panels, then shows the one given; passing null leaves all four hidden.
     */
    private void showPanel(View panel) {
        backgroundPanel.setVisibility(View.GONE);
        galleryPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        gradientPanel.setVisibility(View.GONE);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The observer repaints the swatch live while the user drags. selectedColor changes only when
     * Done is tapped, which marks the type COLOR and finishes with an empty name and path.
     */
    private void setupColorPicker() {
        colorPicker.setInitialColor(Color.RED);
        colorPicker.subscribe(new ColorObserver() {
            @Override
            public void onColor(int selectedColor, boolean isInside, boolean isDown) {
                selectedColorView.setBackgroundColor(selectedColor);
            }
        });

        colorDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = colorPicker.getColor();
                ImageUtils.defaultType = ImageUtils.BackgroundType.COLOR;
                finishWithResult("", "");
            }
        });
    }

    /**
     * Binds the gradient editor and the camera button. It paints the swatches from gradientColors,
     * so onCreate must have restored that array from the extras before calling this.
     */
    private void setupViews() {
        startColorView = findViewById(ViewIds.img_start);
        endColorView = findViewById(ViewIds.img_end);
        ImageButton flipButton = findViewById(ViewIds.img_flip);


        gradientPreview1 = findViewById(ViewIds.img_1);
        gradientPreview2 = findViewById(ViewIds.img_3);
        gradientPreview3 = findViewById(ViewIds.img_5);
        gradientPreview4 = findViewById(ViewIds.img_6);

        gradientOptionViews[0] = findViewById(ViewIds.iv_1);
        gradientOptionViews[1] = findViewById(ViewIds.iv_2);
        gradientOptionViews[2] = findViewById(ViewIds.iv_3);
        gradientOptionViews[3] = findViewById(ViewIds.iv_4);

        startColorView.setBackgroundColor(gradientColors[0]);
        endColorView.setBackgroundColor(gradientColors[1]);

        startColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickColor("start");
            }
        });

        endColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickColor("end");
            }
        });

        // Swaps the start and end colors and repaints the swatches and previews; the chosen
        // orientation stays the same.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = gradientColors[0];
                gradientColors[0] = gradientColors[1];
                gradientColors[1] = temp;

                startColorView.setBackgroundColor(gradientColors[0]);
                endColorView.setBackgroundColor(gradientColors[1]);
                updateGradientPreviews();
            }
        });

        // Each preview stores its orientation and highlights its frame. Nothing is returned until
        // the Done button is tapped.
        gradientPreview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                highlightGradientOption(ViewIds.iv_1);
            }
        });

        gradientPreview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                highlightGradientOption(ViewIds.iv_2);
            }
        });

        gradientPreview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientOrientation = GradientDrawable.Orientation.TL_BR;
                highlightGradientOption(ViewIds.iv_3);
            }
        });

        gradientPreview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientOrientation = GradientDrawable.Orientation.TR_BL;
                highlightGradientOption(ViewIds.iv_4);
            }
        });

        // The gradient result is built from whatever colors and orientation are current when Done
        // is tapped.
        RelativeLayout btn_done = findViewById(ViewIds.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageUtils.defaultType = ImageUtils.BackgroundType.GRADIENT;
                finishWithResult("", "");
            }
        });

        // Only hides the gradient overlay; any colors or orientation already chosen are kept.
        RelativeLayout btn_cancel = findViewById(ViewIds.cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientOverlay.setVisibility(View.GONE);
            }
        });

        // Direct camera path. It recreates an empty temp.jpg under the app's Pictures/CameraImage
        // folder and launches capture with request code 1906. If the file cannot be created, the
        // exists check skips the launch without any message.
        RelativeLayout btn_Camera = findViewById(ViewIds.btn_Camera);
        btn_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent camera_image = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File imageFolder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CameraImage");
                if (!imageFolder.exists()) imageFolder.mkdirs();
                cameraFile = new File(imageFolder, tempFileName);
                if (cameraFile.exists()) cameraFile.delete();
                try {
                    cameraFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (cameraFile != null && cameraFile.exists()) {
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", cameraFile);
                    // let every camera app that can handle the intent write into the shared file
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(camera_image, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    camera_image.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    camera_image.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(camera_image, 1906);
                }
            }
        });

        // The first previews and the highlighted frame follow the colors and orientation restored
        // in onCreate.
        updateGradientPreviews();
        highlightOrientation(gradientOrientation);
    }

    /**
     * Sends the image to CropActivity flagged as a user image; request 1908 then finishes with
     * profile USER_IMAGE. Any exception while starting the crop is only logged.
     */
    private void cropUserImage(String imagePath) {
        try {
            Intent cropIntent = new Intent(this, CropActivity.class);
            cropIntent.putExtra("Ratio", ratio);
            cropIntent.putExtra("Image_Path", imagePath);
            cropIntent.putExtra("UserImageIs", true);
            startActivityForResult(cropIntent, 1908);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an orientation to its selection frame. Any orientation other than TOP_BOTTOM,
     * LEFT_RIGHT and TL_BR highlights the fourth frame.
     */
    private void highlightOrientation(GradientDrawable.Orientation orientation) {
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
            highlightGradientOption(ViewIds.iv_1);
        } else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
            highlightGradientOption(ViewIds.iv_2);
        } else if (orientation == GradientDrawable.Orientation.TL_BR) {
            highlightGradientOption(ViewIds.iv_3);

        } else {
            highlightGradientOption(ViewIds.iv_4);
        }
    }

    /**
     * AndroidX requires registerForActivityResult to be called before the activity reaches
     * STARTED, so this runs inside onCreate. A permission grant calls launchCamera, and a saved
     * picture goes on to cropping.
     */
    private void registerLaunchers() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        boolean allGranted = true;
                        // Any denial other than write storage blocks the camera. An empty result
                        // map counts as all granted.
                        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                            if (!entry.getValue() && !Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey())) {
                                allGranted = false;
                            }
                        }

                        if (allGranted) {
                            launchCamera(BackgroundGalleryActivity.this);
                        } else {
                            Snackbar.make(parentLayout, getResources().getString(StringResources.something_wrong), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean isImageSaved) {
                        // On a save, a set uri sends cameraImagePath to crop; otherwise the user
                        // sees a short error toast.
                        if (isImageSaved) {
                            if (cameraImageUri != null) {
                                cropUserImage(cameraImagePath);
                            } else {
                                Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(BackgroundGalleryActivity.this, "" + getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

    }

    /**
     * The ad container is shown only when a mobile or wifi network is connected and ImageUtils
     * reports no subscription.
     */
    public void updateAdVisibility() {
        if (isNetworkConnected() && !ImageUtils.hasSubscription(this)) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog cannot be cancelled, so only the cancel view or picking a category closes it.
     * categoryDialog is assigned on the last line, before any click inside the dialog can reach
     * it.
     */
    public void createCategoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BackgroundGalleryActivity.this);
        builder.setCancelable(false);

        View dialogView = View.inflate(BackgroundGalleryActivity.this, R.layout.dialog_category_search, null);
        builder.setView(dialogView);
        RecyclerView recyclerView = dialogView.findViewById(ViewIds.recyclerView_category);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(BackgroundGalleryActivity.this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // An adapter is created only once, and only when the static category list has entries. If
        // the list is empty, the dialog shows an empty list and filtering does nothing.
        if (categoryAdapter == null && CategoryListFragment.categories != null && CategoryListFragment.categories.size() > 0) {
            categoryAdapter = new CategoryAdapter(BackgroundGalleryActivity.this, CategoryListFragment.categories, new CategoryListener() {
                @Override
                public void onCategorySelected(String categoryName, ArrayList<String> content) {
                    BackgroundGalleryActivity.this.onCategorySelected(categoryName, content);
                    categoryDialog.dismiss();
                }
            });
            recyclerView.setAdapter(categoryAdapter);
        }

        androidx.appcompat.widget.SearchView searchView = dialogView.findViewById(ViewIds.searchView);
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView's default handling in place. Filtering
                // happens on every text change, not on submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterCategories(newText);
                return false;
            }

        });
        ImageView img_Cancel = dialogView.findViewById(ViewIds.cancel);
        img_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });

        categoryDialog = builder.create();
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Builds the result from ImageUtils.defaultType. GRADIENT sends JSON with Orientation, Color1
     * and Color2 and an empty Color. COLOR sends selectedColor as hex without '#', for example
     * white as "ffffffff", and an empty Gradient. The two image types send both empty. A
     * JSONException is caught before setResult runs, and then the activity does not finish.
     */
    public void finishWithResult(String backgroundName, String imagePath) {
        try {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("Ratio", ratio);
            returnIntent.putExtra("BackgroundName", backgroundName);

            if (ImageUtils.defaultType == ImageUtils.BackgroundType.GRADIENT) {
                returnIntent.putExtra("Profile", "GRADIENT");
                JSONObject gradient = new JSONObject();
                // The orientation enum goes into the JSON text by name, for example "TOP_BOTTOM",
                // which valueOf in onCreate can read back.
                gradient.put("Orientation", gradientOrientation);
                gradient.put("Color1", gradientColors[0]);
                gradient.put("Color2", gradientColors[1]);
                returnIntent.putExtra("Gradient", gradient.toString());
                returnIntent.putExtra("Color", "");
            } else {
                if (ImageUtils.defaultType == ImageUtils.BackgroundType.INSIDE_IMAGE) {
                    returnIntent.putExtra("Profile", "INSIDE_IMAGE");
                    returnIntent.putExtra("Color", "");
                } else if (ImageUtils.defaultType == ImageUtils.BackgroundType.USER_IMAGE) {
                    returnIntent.putExtra("Profile", "USER_IMAGE");
                    returnIntent.putExtra("Color", "");
                } else {
                    returnIntent.putExtra("Profile", "COLOR");
                    String hexColor = Integer.toHexString(selectedColor);
                    returnIntent.putExtra("Color", hexColor);
                }
                returnIntent.putExtra("Gradient", "");
            }

            returnIntent.putExtra("Image_Path", imagePath);
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Because && binds tighter than ||, this is true when either the mobile or the wifi
     * NetworkInfo exists and reports CONNECTED.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Sends a library image to crop with UserImageIs false. The crop result then puts its path in
     * BackgroundName under profile INSIDE_IMAGE.
     */
    public void cropLibraryImage(String imagePath) {
        Intent returnIntent = new Intent(BackgroundGalleryActivity.this, CropActivity.class);
        returnIntent.putExtra("Ratio", ratio);
        returnIntent.putExtra("Image_Path", imagePath);
        returnIntent.putExtra("UserImageIs", false);
        startActivityForResult(returnIntent, 1908);
    }

    /**
     * Shows the chosen category's sticker list in the list layout and hides the main layout;
     * onBackPressed reverses this.
     */
    public void onCategorySelected(String categoryName, ArrayList<String> content) {
        titleText.setText(categoryName);
        showFragmentInList(StickerListFragment.class.getName().toString(), null, StickerListFragment.newInstance(categoryName, content));
    }

    /**
     * Only RESULT_OK is handled, so a cancelled child activity leaves this screen as it was.
     * Request codes: 1907 gallery pick, 1906 intent camera, 1908 crop, 1909 ratio, and 1923, which
     * is passed on to the fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1907 && data != null) {

                Uri imageUri = data.getData();
                if (imageUri != null) {
                    // When the uri has no real file path, its content is copied to a file so
                    // CropActivity gets a usable path.
                    String imagePath = ImageUtils.getRealPathFromUri(imageUri, BackgroundGalleryActivity.this);
                    if (imagePath == null) {
                        imagePath = ImageUtils.copyUriToFile(BackgroundGalleryActivity.this, imageUri);
                    }
                    if (imagePath != null) {
                        Intent returnIntent = new Intent(BackgroundGalleryActivity.this, CropActivity.class);
                        returnIntent.putExtra("Ratio", ratio);
                        returnIntent.putExtra("Image_Path", imagePath);
                        returnIntent.putExtra("UserImageIs", true);
                        startActivityForResult(returnIntent, 1908);
                    } else {
                        Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 1906) {
                // The intent data is not read here. The photo's location is rebuilt from the same
                // folder and tempFileName used by the camera button.
                cameraFile = new File(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CameraImage"), tempFileName);
                Uri uriImage = Uri.fromFile(cameraFile);

                if (uriImage != null) {
                    String imagePath = ImageUtils.getRealPathFromUri(uriImage, BackgroundGalleryActivity.this);
                    if (imagePath != null) {
                        Intent returnIntent = new Intent(BackgroundGalleryActivity.this, CropActivity.class);
                        returnIntent.putExtra("Ratio", ratio);
                        returnIntent.putExtra("Image_Path", imagePath);
                        // Like a gallery pick or the launcher-based camera, this capture goes to
                        // crop as a user image, so it returns as USER_IMAGE.
                        returnIntent.putExtra("UserImageIs", true);
                        startActivityForResult(returnIntent, 1908);
                    } else {
                        Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 1908 && data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {

                        // The crop result's flag decides the outcome. A user image puts its path
                        // in Image_Path as USER_IMAGE; a library image puts it in BackgroundName
                        // as INSIDE_IMAGE.
                        boolean userImageIs = bundle.getBoolean("userImageIs");
                        String backgroundName = "";
                        String imagePath = "";

                        if (userImageIs) {
                            imagePath = bundle.getString("imagePath");
                            ImageUtils.defaultType = ImageUtils.BackgroundType.USER_IMAGE;
                        } else {
                            backgroundName = bundle.getString("imagePath");
                            ImageUtils.defaultType = ImageUtils.BackgroundType.INSIDE_IMAGE;
                        }
                        finishWithResult(backgroundName, imagePath);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 1909) {
                try {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The new ratio replaces the field and refreshes the label, so later
                            // crops and the final result use it.
                            ratio = bundle.getString("Ratio");
                            updateRatioText(ratio);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // Ad visibility is checked again before the result is passed to whichever fragment is
            // attached.
            if (requestCode == 1923 && data != null) {

                updateAdVisibility();
                // forward the result to whichever list fragment is currently attached
                CategoryListFragment fragment = (CategoryListFragment) getSupportFragmentManager().findFragmentByTag(CategoryListFragment.class.getName());
                StickerListFragment stickerListFragment = (StickerListFragment) getSupportFragmentManager().findFragmentByTag(StickerListFragment.class.getName());
                if (fragment != null && fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                if (stickerListFragment != null && stickerListFragment.isAdded()) {
                    stickerListFragment.onActivityResult(requestCode, resultCode, data);
                }

            }
        }
    }

    /**
     * While a sticker list is visible, back returns to the category view and resets the title.
     * Otherwise back uses the default handling.
     */
    @Override
    public void onBackPressed() {
        if (contentListLayout.getVisibility() == View.VISIBLE) {
            titleText.setText(getResources().getString(StringResources.choose_background));
            contentMainLayout.setVisibility(View.VISIBLE);
            contentListLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * There are two camera paths: this camera layout asks for permissions through
     * permissionLauncher, while btn_Camera in setupViews starts the capture intent directly.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btn_Color) {
            selectTab(colorTabText, colorTabLayout);
            showPanel(colorPanel);
        } else if (v.getId() == ViewIds.btn_Gradient) {
            selectTab(gradientTabText, gradientTabLayout);
            showPanel(gradientPanel);
        } else if (v.getId() == ViewIds.btn_Backgrounds) {
            showPanel(backgroundPanel);
            selectTab(backgroundTabText, backgroundTabLayout);
        } else if (v.getId() == ViewIds.btn_Gallery) {
            showPanel(galleryPanel);
            selectTab(galleryTabText, galleryTabLayout);
        } else if (v.getId() == ViewIds.galleryLayout) {
            // JniUtils is told a file is being selected before the picker chooser opens; the pick
            // returns under request code 1907.
            JniUtils.setIsSelectingFile(true);
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(photoPickerIntent, getString(StringResources.select_Picture).toString()), 1907);
        } else if (v.getId() == ViewIds.cameraLayout) {
            permissionLauncher.launch(requiredPermissions);
        }
    }

    /**
     * The order matters here. The extras are read before setupViews paints from gradientColors,
     * and ratioText is bound before updateRatioText runs. When extras are present, Color, Gradient
     * and OpenRatio must be non-null strings, because equals is called on each.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_gallery);

        contentMainLayout = findViewById(ViewIds.content_main);
        contentListLayout = findViewById(ViewIds.content_main_List);
        buttonLayout = findViewById(ViewIds.lay_button);
        textLayout = findViewById(ViewIds.lay_text);
        colorPicker = findViewById(ViewIds.colorPicker);
        selectedColorView = findViewById(ViewIds.ivSelectedColor);
        colorDoneView = findViewById(ViewIds.tvColorDone);
        backgroundPanel = findViewById(ViewIds.rLayoutBG);
        galleryPanel = findViewById(ViewIds.rLayoutGallery);
        colorPanel = findViewById(ViewIds.rLayoutColor);
        gradientPanel = findViewById(ViewIds.rLayoutGradient);
        backgroundTabText = findViewById(ViewIds.tvBackgorund);
        galleryTabText = findViewById(ViewIds.tvGallery);
        colorTabText = findViewById(ViewIds.tvColor);
        gradientTabText = findViewById(ViewIds.tvGradient);
        backgroundTabLayout = findViewById(ViewIds.llBackground);
        galleryTabLayout = findViewById(ViewIds.llGallery);
        colorTabLayout = findViewById(ViewIds.llColor);
        gradientTabLayout = findViewById(ViewIds.llGradient);
        cameraLayout = findViewById(ViewIds.cameraLayout);
        galleryLayout = findViewById(ViewIds.galleryLayout);

        Bundle incomingIntent = getIntent().getExtras();
        if (incomingIntent != null) {
            ratio = incomingIntent.getString("Ratio");
            String color = incomingIntent.getString("Color");
            String gradient = incomingIntent.getString("Gradient");
            openRatio = incomingIntent.getString("OpenRatio");

            // A stored hex string such as "ff0000ff" is parsed as "#ff0000ff".
            if (!color.equals("")) {
                selectedColor = Color.parseColor("#" + color);
            }

            try {
                if (!gradient.equals("")) {
                    JSONObject gradientObj = new JSONObject(gradient);
                    // A malformed Gradient JSON or an unknown orientation name is caught, which
                    // leaves any values already set in place.
                    gradientOrientation = GradientDrawable.Orientation.valueOf(gradientObj.getString("Orientation"));
                    gradientColors = new int[]{gradientObj.getInt("Color1"), gradientObj.getInt("Color2")};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Loads the category list into content_main with no back stack entry.
        replaceFragment(CategoryListFragment.class.getName(), null, null);

        adContainer = findViewById(ViewIds.adContainerView);
        gradientOverlay = findViewById(ViewIds.lay_Gradient);
        parentLayout = findViewById(ViewIds.parentL);

        titleText = findViewById(ViewIds.tv_title);

        ImageView back = findViewById(ViewIds.back);
        back.setOnClickListener(this);
        RelativeLayout btn_Color = findViewById(ViewIds.btn_Color);
        btn_Color.setOnClickListener(this);
        RelativeLayout btn_Gradient = findViewById(ViewIds.btn_Gradient);
        btn_Gradient.setOnClickListener(this);
        RelativeLayout btn_Backgrounds = findViewById(ViewIds.btn_Backgrounds);
        btn_Backgrounds.setOnClickListener(this);
        RelativeLayout btn_Gallery = findViewById(ViewIds.btn_Gallery);
        btn_Gallery.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);

        // the overlay swallows all touches so the views underneath stay inactive
        gradientOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        setupViews();
        ratioText = findViewById(ViewIds.text_ratio);
        updateRatioText(ratio);
        RelativeLayout btn_ratio = findViewById(ViewIds.btn_ratio);
        btn_ratio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ratioIntent = new Intent(BackgroundGalleryActivity.this, RatioActivity.class);
                startActivityForResult(ratioIntent, 1909);
            }
        });
        searchButton = findViewById(ViewIds.img_search);

        // The search button's visibility is decided once, here in onCreate, and is not updated
        // later.
        if (isNetworkConnected()) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog that is already showing is left alone; otherwise the existing dialog is
                // reused, or one is built the first time.
                if (categoryDialog != null && !categoryDialog.isShowing()) {
                    categoryDialog.show();
                } else if (categoryDialog == null) {
                    createCategoryDialog();
                    categoryDialog.show();
                }
            }
        });

        bannerAd = PulseAnimation.getInstance();

        textLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerAd.pulse(textLayout, null);
            }
        }, 90);

        // With OpenRatio set to "Open", the ratio picker opens at once, and its result comes back
        // as request 1909.
        if (openRatio.equals("Open")) {
            Intent ratioIntent = new Intent(BackgroundGalleryActivity.this, RatioActivity.class);
            startActivityForResult(ratioIntent, 1909);
        }

        setupColorPicker();
        registerLaunchers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Every launcher-based capture overwrites the same fixed file name. The uri and path are
     * stored in fields because the cameraLauncher callback reads them later.
     */
    public void launchCamera(Context context) {
        File externalStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFolder = new File(externalStorageDir, "CameraImage");
        if (!imageFolder.exists()) {
            imageFolder.mkdirs();
        }
        String imageFileName = "CAMERA_IMG123.jpg";
        File imageFile = new File(imageFolder, imageFileName);
        cameraImageUri = FileProvider.getUriForFile(BackgroundGalleryActivity.this, getPackageName() + ".provider", imageFile);
        cameraImagePath = imageFile.getPath();
        cameraLauncher.launch(cameraImageUri);
    }

    /**
     * Resets all four tabs to gray text and the plain border, then highlights the pair given.
     * Passing null for either argument leaves every tab unselected.
     */
    private void selectTab(TextView selectedText, LinearLayout selectedLayout) {

        backgroundTabText.setTextColor(ContextCompat.getColor(this, ColorResources.gray_color));
        galleryTabText.setTextColor(ContextCompat.getColor(this, ColorResources.gray_color));
        colorTabText.setTextColor(ContextCompat.getColor(this, ColorResources.gray_color));
        gradientTabText.setTextColor(ContextCompat.getColor(this, ColorResources.gray_color));

        backgroundTabLayout.setBackgroundResource(R.drawable.button_border);
        galleryTabLayout.setBackgroundResource(R.drawable.button_border);
        colorTabLayout.setBackgroundResource(R.drawable.button_border);
        gradientTabLayout.setBackgroundResource(R.drawable.button_border);

        if (selectedText != null && selectedLayout != null) {
            selectedText.setTextColor(ContextCompat.getColor(this, ColorResources.white));
            selectedLayout.setBackgroundResource(R.drawable.button_border1);

        }
    }

    /**
     * Removes any fragment with the same tag, then creates one from the class name in tag and puts
     * it into content_main. A non-null newstack adds a back stack entry under that name.
     * commitAllowingStateLoss avoids an exception if state has already been saved.
     */
    public void replaceFragment(String tag, String newstack, Bundle bundle) {
        Fragment queryFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (queryFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(queryFragment).commit();
        }

        Fragment fragment = Fragment.instantiate(this, tag, bundle);
        if (newstack != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right).replace(ViewIds.content_main, fragment, tag).addToBackStack(newstack).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right).replace(ViewIds.content_main, fragment, tag).commitAllowingStateLoss();
        }
        contentMainLayout.setVisibility(View.VISIBLE);
        contentListLayout.setVisibility(View.GONE);
    }

    /**
     * Works like replaceFragment but targets content_main_List and shows the list layout instead
     * of the main layout.
     */
    public void showFragmentInList(String tag, String newStack, Bundle bundle) {
        Fragment queryFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (queryFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(queryFragment).commit();
        }


        Fragment fragment = Fragment.instantiate(this, tag, bundle);
        if (newStack != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right).replace(ViewIds.content_main_List, fragment, tag).addToBackStack(newStack).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right).replace(ViewIds.content_main_List, fragment, tag).commitAllowingStateLoss();
        }
        contentMainLayout.setVisibility(View.GONE);
        contentListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Compares view ids, gives only the matching frame the selection border and clears the rest.
     * An id outside the four frames clears all of them.
     */
    public void highlightGradientOption(int selectedId) {
        for (int i = 0; i < gradientOptionViews.length; i++) {
            if (gradientOptionViews[i].getId() == selectedId) {
                gradientOptionViews[i].setBackgroundResource(R.drawable.border_selection);
            } else {
                gradientOptionViews[i].setBackgroundResource(0);
            }
        }
    }

}
